/*
 * Binds HomeNewsFragment's tab strip, pager and status-bar spacer from its inflated view, and
 * clears those three fields on unbind. The constructor throws if an id is missing or a view has
 * the wrong class. A second unbind throws because the first one nulls target.
 */
package com.fenravel.home.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.fenravel.home.R;

public class HomeNewsFragment_ViewBinding implements Unbinder {
  private HomeNewsFragment target;

  @UiThread
  public HomeNewsFragment_ViewBinding(HomeNewsFragment target, View source) {
    this.target = target;

    target.smart = Utils.findRequiredViewAsType(source, R.id.smart, "field 'smart'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.statusView = Utils.findRequiredView(source, R.id.status_view, "field 'statusView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeNewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smart = null;
    target.viewPager = null;
    target.statusView = null;
  }
}
