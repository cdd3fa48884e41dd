/*
 * Connects two layouts on the payment-channel screen to fields of SelectPayChannelActivity and
 * sends both of their clicks to its single onViewClicked handler, which gets the clicked view and
 * must tell the two apart by id. The constructor looks the views up under the given root, by
 * default the window's decor view, and unbind undoes each step.
 */
package com.fenravel.mine.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenravel.mine.R;

public class SelectPayChannelActivity_ViewBinding implements Unbinder {
  private SelectPayChannelActivity target;

  /**
   * Kept apart from the target's fields so unbind can still detach the listeners after those
   * fields are cleared.
   */
  private View onlinePayClickView;
  private View offlinePayClickView;

  @UiThread
  public SelectPayChannelActivity_ViewBinding(SelectPayChannelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectPayChannelActivity_ViewBinding(final SelectPayChannelActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.online_pay, "field 'onlinePay' and method 'onViewClicked'");
    target.onlinePay = Utils.castView(view, R.id.online_pay, "field 'onlinePay'", LinearLayout.class);
    onlinePayClickView = view;
    // The debouncing listener drops a repeated click that arrives while the previous one is still
    // being dispatched, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.offline_pay, "field 'offlinePay' and method 'onViewClicked'");
    target.offlinePay = Utils.castView(view, R.id.offline_pay, "field 'offlinePay'", LinearLayout.class);
    offlinePayClickView = view;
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
    SelectPayChannelActivity target = this.target;
    // A second unbind call fails here instead of clearing views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.onlinePay = null;
    target.offlinePay = null;

    onlinePayClickView.setOnClickListener(null);
    onlinePayClickView = null;
    offlinePayClickView.setOnClickListener(null);
    offlinePayClickView = null;
  }
}
