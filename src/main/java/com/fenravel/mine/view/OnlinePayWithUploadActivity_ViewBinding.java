/*
 * Binds click handling for OnlinePayWithUploadActivity. Debounced listeners on go_order_list and
 * back_home forward each click to onViewClicked, and unbind removes them. The one-argument
 * constructor uses the activity's window decor view as the search root, and the views are held
 * only so their listeners can be cleared later.
 */
package com.fenravel.mine.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenravel.mine.R;

public class OnlinePayWithUploadActivity_ViewBinding implements Unbinder {
  private OnlinePayWithUploadActivity target;

  private View view7ca;

  private View view679;

  @UiThread
  public OnlinePayWithUploadActivity_ViewBinding(OnlinePayWithUploadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnlinePayWithUploadActivity_ViewBinding(final OnlinePayWithUploadActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the id, so both buttons are required.
    view = Utils.findRequiredView(source, R.id.go_order_list, "method 'onViewClicked'");
    view7ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_home, "method 'onViewClicked'");
    view679 = view;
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
    // Calling unbind a second time throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7ca.setOnClickListener(null);
    view7ca = null;
    view679.setOnClickListener(null);
    view679 = null;
  }
}
