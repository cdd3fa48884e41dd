/*
 * Binds the course home fragment's nine view fields and routes taps on four header views to the
 * fragment's shared onClick. unbind nulls every field, detaches all four listeners and throws if
 * called a second time. Views are looked up from the root passed in, which for a fragment is its
 * own inflated layout.
 */
package com.fenravel.home.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdenex.core.imageload.DJImageView;
import com.google.android.material.internal.FlowLayout;
import com.fenravel.home.R;
import com.youth.banner.Banner;

public class CourseFragment_ViewBinding implements Unbinder {
  private CourseFragment target;

  /**
   * Each of these four views is kept only so that unbind can remove its click listener.
   */
  private View view7f0b0156;

  private View view7f0b0157;

  private View view7f0b0114;

  private View view7f0b00fb;

  /**
   * There is only a constructor with an explicit root, because a fragment's views live in its own
   * inflated layout, not in a window.
   */
  @UiThread
  public CourseFragment_ViewBinding(final CourseFragment target, View source) {
    this.target = target;

    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.recyclerviewNews = Utils.findRequiredViewAsType(source, R.id.recyclerview_news, "field 'recyclerviewNews'", RecyclerView.class);
    target.recyclerviewCourse = Utils.findRequiredViewAsType(source, R.id.recyclerview_course, "field 'recyclerviewCourse'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    // Looked up as a plain View because the fragment only changes its layout params.
    target.statusView = Utils.findRequiredView(source, R.id.status_view, "field 'statusView'");
    target.imgCourse = Utils.findRequiredViewAsType(source, R.id.img_course, "field 'imgCourse'", DJImageView.class);
    target.courseTitle = Utils.findRequiredViewAsType(source, R.id.course_title, "field 'courseTitle'", TextView.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'flowLayout'", FlowLayout.class);
    target.textHot = Utils.findRequiredViewAsType(source, R.id.text_hot, "field 'textHot'", TextView.class);
    // The click-only views have no field on the fragment; every listener forwards the tapped view,
    // so onClick can tell them apart by id.
    view = Utils.findRequiredView(source, R.id.more_course, "method 'onClick'");
    view7f0b0156 = view;
    // The debouncing listener keeps a quick double tap from running onClick twice, for example
    // opening two copies of a page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_news, "method 'onClick'");
    view7f0b0157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_course, "method 'onClick'");
    view7f0b0114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_vip, "method 'onClick'");
    view7f0b00fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseFragment target = this.target;
    // A second unbind fails here instead of calling setOnClickListener on the already-cleared
    // views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.recyclerviewNews = null;
    target.recyclerviewCourse = null;
    target.refreshLayout = null;
    target.statusView = null;
    target.imgCourse = null;
    target.courseTitle = null;
    target.flowLayout = null;
    target.textHot = null;

    // Removing the listeners stops these views from holding the fragment through the anonymous
    // classes.
    view7f0b0156.setOnClickListener(null);
    view7f0b0156 = null;
    view7f0b0157.setOnClickListener(null);
    view7f0b0157 = null;
    view7f0b0114.setOnClickListener(null);
    view7f0b0114 = null;
    view7f0b00fb.setOnClickListener(null);
    view7f0b00fb = null;
  }
}
