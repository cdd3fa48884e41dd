/*
 * ButterKnife binding for ItemOrgInfo. It assigns viewFlipper from the source view, throwing when
 * the id is absent or has the wrong type, and nulls it on unbind. The one-argument constructor
 * treats the target view as its own source.
 */
package com.fenravel.home.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdenex.common.widgets.ViewsFlipper;
import com.fenravel.home.R;

public class ItemOrgInfo_ViewBinding implements Unbinder {
  private ItemOrgInfo target;

  @UiThread
  public ItemOrgInfo_ViewBinding(ItemOrgInfo target) {
    this(target, target);
  }

  @UiThread
  public ItemOrgInfo_ViewBinding(ItemOrgInfo target, View source) {
    this.target = target;

    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.view_flipper, "field 'viewFlipper'", ViewsFlipper.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemOrgInfo target = this.target;
    // This check makes unbind single-use; calling it again after the target is cleared raises
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewFlipper = null;
  }
}
