/*
 * Binds every @BindView field of SpecialFragment to its view under the given root and routes the
 * five @OnClick views to onViewClicked. The constructor looks each view up as required and casts
 * it, and it wraps the clicks in ButterKnife's DebouncingOnClickListener so that quick repeat taps
 * are ignored. unbind reverses this work: it clears every field, detaches the listeners and drops
 * its own reference to the fragment. A second unbind therefore throws.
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

import com.valdenex.core.imageload.DJImageView;
import com.fenravel.mine.R;

/**
 * Holds the clickable views so that unbind can detach their listeners later.
 */
public class SpecialFragment_ViewBinding implements Unbinder {
  private SpecialFragment target;

  private View vipTextView;

  private View downloadView;

  private View buyPackageView;

  private View detailsView;

  private View closeView;

  @UiThread
  public SpecialFragment_ViewBinding(final SpecialFragment target, View source) {
    this.target = target;

    View view;
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", DJImageView.class);
    target.packageContent = Utils.findRequiredViewAsType(source, R.id.package_content, "field 'packageContent'", TextView.class);
    target.packagePrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'packagePrice'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerview'", RecyclerView.class);
    // vip_text is both a bound field and a click target, so it is found once, cast for the field,
    // and kept for the listener.
    view = Utils.findRequiredView(source, R.id.vip_text, "field 'vipText' and method 'onViewClicked'");
    target.vipText = Utils.castView(view, R.id.vip_text, "field 'vipText'", TextView.class);
    this.vipTextView = view;
    vipTextView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.confirmPay = Utils.findRequiredViewAsType(source, R.id.confirm_pay, "field 'confirmPay'", TextView.class);
    target.discount = Utils.findRequiredViewAsType(source, R.id.discount, "field 'discount'", TextView.class);
    target.discountLayout = Utils.findRequiredViewAsType(source, R.id.discount_layout, "field 'discountLayout'", LinearLayout.class);
    // detailLayout is looked up without a cast because its field is a plain View.
    target.detailLayout = Utils.findRequiredView(source, R.id.layout_detail, "field 'detailLayout'");
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    target.dialog_total = Utils.findRequiredViewAsType(source, R.id.total, "field 'dialog_total'", TextView.class);
    target.dialog_reduce = Utils.findRequiredViewAsType(source, R.id.reduce, "field 'dialog_reduce'", TextView.class);
    target.vipReduce = Utils.findRequiredViewAsType(source, R.id.vip_reduce, "field 'vipReduce'", TextView.class);
    target.dialog_result = Utils.findRequiredViewAsType(source, R.id.result, "field 'dialog_result'", TextView.class);
    // These four views are only click targets, so they are stored here and not on the fragment.
    downloadView = Utils.findRequiredView(source, R.id.download, "method 'onViewClicked'");
    downloadView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    buyPackageView = Utils.findRequiredView(source, R.id.buy_package, "method 'onViewClicked'");
    buyPackageView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    detailsView = Utils.findRequiredView(source, R.id.details, "method 'onViewClicked'");
    detailsView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    closeView = Utils.findRequiredView(source, R.id.close, "method 'onViewClicked'");
    closeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialFragment target = this.target;
    // target is cleared on the next line, so a repeated unbind fails here rather than writing null
    // to fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.packageContent = null;
    target.packagePrice = null;
    target.recyclerview = null;
    target.vipText = null;
    target.confirmPay = null;
    target.discount = null;
    target.discountLayout = null;
    target.detailLayout = null;
    target.text2 = null;
    target.dialog_total = null;
    target.dialog_reduce = null;
    target.vipReduce = null;
    target.dialog_result = null;

    // Removing the listeners ends the hold that each anonymous listener keeps on the fragment
    // through target.
    vipTextView.setOnClickListener(null);
    vipTextView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
    buyPackageView.setOnClickListener(null);
    buyPackageView = null;
    detailsView.setOnClickListener(null);
    detailsView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
