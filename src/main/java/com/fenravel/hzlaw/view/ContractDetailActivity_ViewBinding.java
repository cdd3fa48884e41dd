/*
 * Connects each view field of ContractDetailActivity to its view in the layout and sends clicks on
 * the vip and buy_now views to the activity's onClick. The constructor fills the fields and sets
 * the listeners; unbind clears both and can run only once.
 */
package com.fenravel.hzlaw.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdenex.core.imageload.DJImageView;
import com.fenravel.hzlaw.R;

public class ContractDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Setting it to null there marks the bindings as cleared, so a second unbind
   * throws.
   */
  private ContractDetailActivity target;

  /**
   * Kept so that unbind can remove the click listener that the constructor set on this view.
   */
  private View vipClickView;

  private View buyNowClickView;

  @UiThread
  public ContractDetailActivity_ViewBinding(ContractDetailActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContractDetailActivity_ViewBinding(final ContractDetailActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is absent or the view has another type, and the description string names
    // the field in the message.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", DJImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.contractType = Utils.findRequiredViewAsType(source, R.id.contract_type, "field 'contractType'", TextView.class);
    target.industryType = Utils.findRequiredViewAsType(source, R.id.industry_type, "field 'industryType'", TextView.class);
    target.contractKey = Utils.findRequiredViewAsType(source, R.id.contract_key, "field 'contractKey'", TextView.class);
    target.createTime = Utils.findRequiredViewAsType(source, R.id.create_time, "field 'createTime'", TextView.class);
    target.updateTime = Utils.findRequiredViewAsType(source, R.id.update_time, "field 'updateTime'", TextView.class);
    target.author = Utils.findRequiredViewAsType(source, R.id.author, "field 'author'", TextView.class);
    target.textPrice = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'textPrice'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    // The vip view is both a field and a click target, so it is found once as a plain View, then
    // cast for the field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.vip, "field 'vip' and method 'onClick'");
    target.vip = Utils.castView(view, R.id.vip, "field 'vip'", TextView.class);
    vipClickView = view;
    // The debouncing listener ignores a repeated click that arrives in quick succession before it
    // calls doClick, so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.vipLayout = Utils.findRequiredViewAsType(source, R.id.vip_layout, "field 'vipLayout'", ConstraintLayout.class);
    target.saleCount = Utils.findRequiredViewAsType(source, R.id.sale_count, "field 'saleCount'", TextView.class);
    target.vipTips = Utils.findRequiredViewAsType(source, R.id.vip_tips, "field 'vipTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buy_now, "field 'buyNow' and method 'onClick'");
    target.buyNow = Utils.castView(view, R.id.buy_now, "field 'buyNow'", TextView.class);
    buyNowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.freeText = Utils.findRequiredViewAsType(source, R.id.free_text, "field 'freeText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContractDetailActivity target = this.target;
    // A second call throws instead of clearing bindings that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity no longer holds its views after unbind.
    target.image = null;
    target.name = null;
    target.contractType = null;
    target.industryType = null;
    target.contractKey = null;
    target.createTime = null;
    target.updateTime = null;
    target.author = null;
    target.textPrice = null;
    target.price = null;
    target.vip = null;
    target.vipLayout = null;
    target.saleCount = null;
    target.vipTips = null;
    target.buyNow = null;
    target.freeText = null;

    // Removing the listeners stops the views from holding this binding and, through it, the
    // activity.
    vipClickView.setOnClickListener(null);
    vipClickView = null;
    buyNowClickView.setOnClickListener(null);
    buyNowClickView = null;
  }
}
