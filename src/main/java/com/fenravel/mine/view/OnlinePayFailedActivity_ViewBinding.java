/*
 * Connects OnlinePayFailedActivity's online_service and back_home views to its onViewClicked
 * through debounced click listeners, and detaches them on unbind. When only the activity is given,
 * the views are looked up under its window decor view. The two view fields exist only so unbind
 * can reach the views again.
 */
package com.fenravel.mine.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenravel.mine.R;

public class OnlinePayFailedActivity_ViewBinding implements Unbinder {
  private OnlinePayFailedActivity target;

  private View view326;

  private View view679;

  @UiThread
  public OnlinePayFailedActivity_ViewBinding(OnlinePayFailedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnlinePayFailedActivity_ViewBinding(final OnlinePayFailedActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is not present under the source view.
    view = Utils.findRequiredView(source, R.id.online_service, "method 'onViewClicked'");
    view326 = view;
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
    // A second unbind throws. After the first, both listeners are removed and the view references
    // are dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view326.setOnClickListener(null);
    view326 = null;
    view679.setOnClickListener(null);
    view679 = null;
  }
}
