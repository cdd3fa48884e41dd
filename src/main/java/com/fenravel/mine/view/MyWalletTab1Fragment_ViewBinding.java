/*
 * Connects MyWalletTab1Fragment to its inflated view. It finds the six required views and stores
 * them in the fragment's fields, and for withdraw and month it also attaches debounced listeners
 * that forward to onViewClicked. unbind nulls every field and removes both listeners; calling it
 * twice throws.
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

public class MyWalletTab1Fragment_ViewBinding implements Unbinder {
  private MyWalletTab1Fragment target;

  private View view2131428550;

  private View view2131427972;

  @UiThread
  public MyWalletTab1Fragment_ViewBinding(final MyWalletTab1Fragment target, View source) {
    this.target = target;

    View view;
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.cash = Utils.findRequiredViewAsType(source, R.id.cash, "field 'cash'", TextView.class);
    // withdraw and month are both fields and click targets, so one lookup is cast into the field
    // and also kept for removing the listener.
    view = Utils.findRequiredView(source, R.id.withdraw, "field 'withdraw' and method 'onViewClicked'");
    target.withdraw = Utils.castView(view, R.id.withdraw, "field 'withdraw'", TextView.class);
    view2131428550 = view;
    // Debouncing drops a second click that arrives too soon after the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.month, "field 'month' and method 'onViewClicked'");
    target.month = Utils.castView(view, R.id.month, "field 'month'", TextView.class);
    view2131427972 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.in = Utils.findRequiredViewAsType(source, R.id.in, "field 'in'", TextView.class);
    target.out = Utils.findRequiredViewAsType(source, R.id.out, "field 'out'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWalletTab1Fragment target = this.target;
    // Clearing target first turns a repeated unbind into this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.cash = null;
    target.withdraw = null;
    target.month = null;
    target.in = null;
    target.out = null;

    view2131428550.setOnClickListener(null);
    view2131428550 = null;
    view2131427972.setOnClickListener(null);
    view2131427972 = null;
  }
}
