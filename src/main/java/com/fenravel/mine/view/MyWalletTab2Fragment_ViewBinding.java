/*
 * Wires MyWalletTab2Fragment's view fields to the views under a given layout root and undoes this
 * on unbind. The constructor looks up each required view by id and assigns it to the fragment. It
 * also attaches a debounced click listener to the month view that forwards to onViewClicked. That
 * view is kept in a field so unbind can remove the listener.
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

public class MyWalletTab2Fragment_ViewBinding implements Unbinder {
  private MyWalletTab2Fragment target;

  private View view5b7;

  @UiThread
  public MyWalletTab2Fragment_ViewBinding(final MyWalletTab2Fragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, and names the field
    // in the message.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.cash = Utils.findRequiredViewAsType(source, R.id.cash, "field 'cash'", TextView.class);
    view = Utils.findRequiredView(source, R.id.month, "field 'month' and method 'onViewClicked'");
    target.month = Utils.castView(view, R.id.month, "field 'month'", TextView.class);
    view5b7 = view;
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
    MyWalletTab2Fragment target = this.target;
    // A second unbind call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.cash = null;
    target.month = null;
    target.in = null;
    target.out = null;

    // The listener is removed before the reference is dropped, so later clicks no longer reach the
    // fragment.
    view5b7.setOnClickListener(null);
    view5b7 = null;
  }
}
