/*
 * ButterKnife binding for ItemOrgInfoBackUp. It fills viewFlipper from the source view and clears
 * it again on unbind. The one-argument constructor uses the widget itself as the source, which
 * matches ButterKnife.bind(this).
 */
package com.fenravel.home.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdenex.common.widgets.ViewsFlipper;
import com.fenravel.home.R;

public class ItemOrgInfoBackUp_ViewBinding implements Unbinder {
  private ItemOrgInfoBackUp target;

  @UiThread
  public ItemOrgInfoBackUp_ViewBinding(ItemOrgInfoBackUp target) {
    this(target, target);
  }

  @UiThread
  public ItemOrgInfoBackUp_ViewBinding(ItemOrgInfoBackUp target, View source) {
    this.target = target;

    // Throws if no view with this id exists or if it is not a ViewsFlipper; the quoted text names
    // the field in that error.
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.view_flipper, "field 'viewFlipper'", ViewsFlipper.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemOrgInfoBackUp target = this.target;
    // The target is nulled before the field is cleared, so a second unbind fails here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewFlipper = null;
  }
}
