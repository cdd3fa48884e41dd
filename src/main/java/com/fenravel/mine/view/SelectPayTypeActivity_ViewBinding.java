/*
 * Binds SelectPayTypeActivity for ButterKnife.bind(this). It fills the activity's nine @BindView
 * fields from the root view and wires four clickable views to the activity's onClick. It also
 * wires the root view itself to onViewClicked. unbind releases the fields and then the listeners,
 * and the object cannot be reused afterwards.
 */
package com.fenravel.mine.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenravel.mine.R;

public class SelectPayTypeActivity_ViewBinding implements Unbinder {
  private SelectPayTypeActivity target;

  private View rlWechatView;
  private View rlAliView;
  private View checkedFlView;
  private View payNowView;
  /**
   * Holds the root view so the click listener set on it for onViewClicked can be removed in
   * unbind.
   */
  private View viewSource;

  @UiThread
  public SelectPayTypeActivity_ViewBinding(SelectPayTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectPayTypeActivity_ViewBinding(final SelectPayTypeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type, so layout edits must keep these ids and types.
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.checkedWeixin = Utils.findRequiredViewAsType(source, R.id.checked_weixin, "field 'checkedWeixin'", AppCompatImageView.class);
    target.checkedAli = Utils.findRequiredViewAsType(source, R.id.checked_ali, "field 'checkedAli'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_wechat, "field 'rlWechat' and method 'onClick'");
    target.rlWechat = Utils.castView(view, R.id.rl_wechat, "field 'rlWechat'", RelativeLayout.class);
    rlWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_ali, "field 'rlAli' and method 'onClick'");
    target.rlAli = Utils.castView(view, R.id.rl_ali, "field 'rlAli'", RelativeLayout.class);
    rlAliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlFl = Utils.findRequiredViewAsType(source, R.id.rl_fl, "field 'rlFl'", RelativeLayout.class);
    target.textFl = Utils.findRequiredViewAsType(source, R.id.text_fl, "field 'textFl'", TextView.class);
    // The activity's refreshView may later replace this listener with a toast-only one when coins
    // are short; unbind clears whichever listener is set then.
    view = Utils.findRequiredView(source, R.id.checked_fl, "field 'checkedFl' and method 'onClick'");
    target.checkedFl = Utils.castView(view, R.id.checked_fl, "field 'checkedFl'", AppCompatImageView.class);
    checkedFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textFlAmount = Utils.findRequiredViewAsType(source, R.id.text_fl_amount, "field 'textFlAmount'", TextView.class);
    // pay_now has no field in the activity, only a click handler, so just the view is kept here
    // for unbinding.
    view = Utils.findRequiredView(source, R.id.pay_now, "method 'onClick'");
    payNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Wires the whole root view: a tap that no clickable child takes reaches onViewClicked, which
    // ignores it.
    view = source;
    viewSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPayTypeActivity target = this.target;
    // Unbinding twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.price = null;
    target.checkedWeixin = null;
    target.checkedAli = null;
    target.rlWechat = null;
    target.rlAli = null;
    target.rlFl = null;
    target.textFl = null;
    target.checkedFl = null;
    target.textFlAmount = null;

    // Listeners are removed through the views kept in this object, not through the target's
    // fields, which were set to null just above.
    rlWechatView.setOnClickListener(null);
    rlWechatView = null;
    rlAliView.setOnClickListener(null);
    rlAliView = null;
    checkedFlView.setOnClickListener(null);
    checkedFlView = null;
    payNowView.setOnClickListener(null);
    payNowView = null;
    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
