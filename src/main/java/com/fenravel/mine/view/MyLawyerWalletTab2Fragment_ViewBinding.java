/*
 * Connects MyLawyerWalletTab2Fragment's fields to the views under a given root and sends month
 * clicks to onViewClicked. Each lookup fails if the id is missing or the view has another type.
 * The month view is kept so that unbind can remove its listener. unbind clears every bound field
 * and throws if it is called twice.
 */
package com.fenravel.mine.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenravel.mine.R;

public class MyLawyerWalletTab2Fragment_ViewBinding implements Unbinder {
  private MyLawyerWalletTab2Fragment target;

  private View view7f0b0284;

  @UiThread
  public MyLawyerWalletTab2Fragment_ViewBinding(final MyLawyerWalletTab2Fragment target,
      View source) {
    this.target = target;

    View view;
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.cash = Utils.findRequiredViewAsType(source, R.id.cash, "field 'cash'", TextView.class);
    view = Utils.findRequiredView(source, R.id.month, "field 'month' and method 'onViewClicked'");
    target.month = Utils.castView(view, R.id.month, "field 'month'", TextView.class);
    view7f0b0284 = view;
    // The debouncing listener drops clicks that arrive in a quick burst, so one tap shows the
    // picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.in = Utils.findRequiredViewAsType(source, R.id.in, "field 'in'", TextView.class);
    target.out = Utils.findRequiredViewAsType(source, R.id.out, "field 'out'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyLawyerWalletTab2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.cash = null;
    target.month = null;
    target.in = null;
    target.out = null;

    // The listener is removed before the view is dropped, so the view no longer reaches the
    // fragment.
    view7f0b0284.setOnClickListener(null);
    view7f0b0284 = null;
  }
}
