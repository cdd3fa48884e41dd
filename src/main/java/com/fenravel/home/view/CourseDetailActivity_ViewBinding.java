/*
 * Binds the course detail activity's views to its fields and makes a tap on the buy button call
 * onViewClicked. unbind clears those fields and the button's listener again. The one-argument
 * constructor searches from the window's decor view; the two-argument one accepts any root view.
 * unbind may run only once: a second call throws.
 */
package com.fenravel.home.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdenex.core.imageload.DJImageView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.fenravel.home.R;

public class CourseDetailActivity_ViewBinding implements Unbinder {
  private CourseDetailActivity target;

  /**
   * The buy button is kept here only so that unbind can detach its click listener.
   */
  private View view7f0b0075;

  @UiThread
  public CourseDetailActivity_ViewBinding(CourseDetailActivity target) {
    // Searches from the decor view, so the activity's content view must already be set, or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseDetailActivity_ViewBinding(final CourseDetailActivity target, View source) {
    this.target = target;

    View view;
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", DJImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.textHot = Utils.findRequiredViewAsType(source, R.id.text_hot, "field 'textHot'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.smart = Utils.findRequiredViewAsType(source, R.id.smart_tab, "field 'smart'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // One lookup serves both the buy field and the click method; the description string names both
    // in the error if the view is missing.
    view = Utils.findRequiredView(source, R.id.buy, "field 'buy' and method 'onViewClicked'");
    target.buy = Utils.castView(view, R.id.buy, "field 'buy'", TextView.class);
    view7f0b0075 = view;
    // The debouncing listener drops a second tap that arrives before the first is handled, so a
    // quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetailActivity target = this.target;
    // Stops a second unbind from clearing fields that another binding may have set again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.title = null;
    target.textHot = null;
    target.type = null;
    target.smart = null;
    target.viewPager = null;
    target.buy = null;

    // Detaching the listener stops the button from keeping a reference to the activity through the
    // anonymous listener.
    view7f0b0075.setOnClickListener(null);
    view7f0b0075 = null;
  }
}
