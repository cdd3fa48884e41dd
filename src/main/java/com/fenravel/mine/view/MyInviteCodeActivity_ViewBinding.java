/*
 * Binds MyInviteCodeActivity's image field to the view with id image, searched in the window's
 * decor view or in a given root view. unbind clears the field, and a second unbind throws
 * IllegalStateException.
 */
package com.fenravel.mine.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdenex.core.imageload.DJImageView;
import com.fenravel.mine.R;

public class MyInviteCodeActivity_ViewBinding implements Unbinder {
  private MyInviteCodeActivity target;

  @UiThread
  public MyInviteCodeActivity_ViewBinding(MyInviteCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyInviteCodeActivity_ViewBinding(MyInviteCodeActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a DJImageView. The quoted name appears in the
    // error message.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", DJImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInviteCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
  }
}
