/*
 * Wires a BuyItemFragment to its layout: it looks up required views by id in the source view,
 * assigns six of them to the fragment's fields, and sends clicks on three views to the fragment's
 * single onViewClicked handler through debouncing listeners. The three clickable views are also
 * kept in this object's fields so that unbind can detach their listeners. Unbind may run once; a
 * second call throws IllegalStateException.
 */
package com.fenravel.mine.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenravel.mine.R;

public class BuyItemFragment_ViewBinding implements Unbinder {
  private BuyItemFragment target;

  /**
   * Held only so unbind can remove the listener from the vip text view; downloadView and
   * buyPackageView follow the same pattern.
   */
  private View vipTextView;

  private View downloadView;

  private View buyPackageView;

  @UiThread
  public BuyItemFragment_ViewBinding(final BuyItemFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    // vip_text is both a bound field and a click source, so it is fetched once as a plain View and
    // then cast, and the same reference receives the listener.
    view = Utils.findRequiredView(source, R.id.vip_text, "field 'vipText' and method 'onViewClicked'");
    target.vipText = Utils.castView(view, R.id.vip_text, "field 'vipText'", TextView.class);
    vipTextView = view;
    // All three listeners call the same onViewClicked with the tapped view, so the fragment has to
    // tell them apart by that view's id. DebouncingOnClickListener drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.confirmPay = Utils.findRequiredViewAsType(source, R.id.confirm_pay, "field 'confirmPay'", TextView.class);
    target.discount = Utils.findRequiredViewAsType(source, R.id.discount, "field 'discount'", TextView.class);
    target.discountLayout = Utils.findRequiredViewAsType(source, R.id.discount_layout, "field 'discountLayout'", LinearLayout.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    // download and buy_package have no field on the fragment; they are looked up only to attach a
    // click listener.
    view = Utils.findRequiredView(source, R.id.download, "method 'onViewClicked'");
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_package, "method 'onViewClicked'");
    buyPackageView = view;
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
    BuyItemFragment target = this.target;
    // target is cleared before the fields, so a repeated unbind fails here instead of nulling the
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.vipText = null;
    target.confirmPay = null;
    target.discount = null;
    target.discountLayout = null;
    target.price = null;

    vipTextView.setOnClickListener(null);
    vipTextView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
    buyPackageView.setOnClickListener(null);
    buyPackageView = null;
  }
}
