/*
 * Binds the single image field of a LawyerInviteCodeActivity from a root view and clears it on
 * unbind; the one-argument constructor uses the window's decor view as that root.
 */
package com.fenravel.mine.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdenex.core.imageload.DJImageView;
import com.fenravel.mine.R;

public class LawyerInviteCodeActivity_ViewBinding implements Unbinder {
  private LawyerInviteCodeActivity target;

  @UiThread
  public LawyerInviteCodeActivity_ViewBinding(LawyerInviteCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LawyerInviteCodeActivity_ViewBinding(LawyerInviteCodeActivity target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", DJImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LawyerInviteCodeActivity target = this.target;
    // Throws on a second unbind, since target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
  }
}
