/*
 * Connects MyBusinessOrderActivity's annotated fields to views in its layout and sends clicks on
 * the start-date row, the end-date row and the back icon to onViewClicked. The constructor finds
 * each view under the given root, stores it in the activity and keeps the three clickable views in
 * its own fields. unbind later nulls the activity's fields, removes those listeners and drops the
 * activity reference, and it may run only once.
 */
package com.fenravel.mine.view;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenravel.mine.R;

public class MyBusinessOrderActivity_ViewBinding implements Unbinder {
  private MyBusinessOrderActivity target;

  private View view9c5;

  private View view9f2;

  private View view9de;

  @UiThread
  public MyBusinessOrderActivity_ViewBinding(MyBusinessOrderActivity target) {
    // When no root is given, the window's decor view is searched, and that covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBusinessOrderActivity_ViewBinding(final MyBusinessOrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.leftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'leftImage'", AppCompatImageView.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'startTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.start_layout, "field 'startLayout' and method 'onViewClicked'");
    target.startLayout = Utils.castView(view, R.id.start_layout, "field 'startLayout'", LinearLayout.class);
    view9f2 = view;
    // DebouncingOnClickListener ignores repeat clicks delivered before the main thread's next
    // pass, so a quick double tap opens only one date picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.endTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'endTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.end_layout, "field 'endLayout' and method 'onViewClicked'");
    target.endLayout = Utils.castView(view, R.id.end_layout, "field 'endLayout'", LinearLayout.class);
    view9c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerview'", RecyclerView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", EditText.class);
    // back_icon has a click handler but no field, so it is found with findRequiredView and never
    // cast.
    view = Utils.findRequiredView(source, R.id.back_icon, "method 'onViewClicked'");
    view9de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBusinessOrderActivity target = this.target;
    // target is nulled before anything else, so a second unbind fails at once with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftImage = null;
    target.startTime = null;
    target.startLayout = null;
    target.endTime = null;
    target.endLayout = null;
    target.recyclerview = null;
    target.username = null;

    // Removing the listeners stops the views from holding the activity through the captured
    // target.
    view9f2.setOnClickListener(null);
    view9f2 = null;
    view9c5.setOnClickListener(null);
    view9c5 = null;
    view9de.setOnClickListener(null);
    view9de = null;
  }
}
