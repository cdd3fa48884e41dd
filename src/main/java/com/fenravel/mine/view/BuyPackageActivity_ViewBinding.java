/*
 * Connects BuyPackageActivity's tab strip and view pager fields to the views with those ids, and
 * clears them again in unbind. The one-argument constructor searches the activity's whole decor
 * view.
 */
package com.fenravel.mine.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.fenravel.mine.R;

/**
 * Binds BuyPackageActivity's views; unbind() releases them.
 */
public class BuyPackageActivity_ViewBinding implements Unbinder {
  private BuyPackageActivity target;

  @UiThread
  public BuyPackageActivity_ViewBinding(BuyPackageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyPackageActivity_ViewBinding(BuyPackageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and names
    // the field in the message.
    target.smart = Utils.findRequiredViewAsType(source, R.id.smart, "field 'smart'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyPackageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any second unbind call fail at the check above.
    this.target = null;

    target.smart = null;
    target.viewPager = null;
  }
}
