/*
 * ButterKnife binding for NewsListActivity. It assigns smart, viewPager and search, and routes
 * taps on the back view to onClick through a debouncing listener, keeping that view in view1660.
 * The one-argument constructor searches the window's decor view, covering the whole activity
 * layout. unbind clears the fields and the listener, and throws if it is called twice.
 */
package com.fenravel.home.view;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.fenravel.home.R;

public class NewsListActivity_ViewBinding implements Unbinder {
  private NewsListActivity target;

  private View view1660;

  @UiThread
  public NewsListActivity_ViewBinding(NewsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsListActivity_ViewBinding(final NewsListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException, naming the quoted field, when the id is missing or
    // the view has the wrong type.
    target.smart = Utils.findRequiredViewAsType(source, R.id.smart, "field 'smart'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    // The back view is held so unbind can detach its listener after the fields are cleared.
    view1660 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so the null check above rejects any second unbind.
    this.target = null;

    target.smart = null;
    target.viewPager = null;
    target.search = null;

    // Removing the listener frees its captured reference to the activity along with the view.
    view1660.setOnClickListener(null);
    view1660 = null;
  }
}
