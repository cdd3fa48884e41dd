/*
 * Wires LawyerMineFragment's views in the ButterKnife style. The constructor looks up each
 * required view in the inflated root, assigns the ten annotated fields on the fragment, and
 * attaches a debouncing listener that forwards clicks to the fragment's single onClick. Each view
 * given a listener is kept in a field so unbind can detach it later. unbind runs once, after which
 * both the fragment's fields and this object's references are null.
 */
package com.fenravel.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdenex.common.widgets.CommonToolbar;
import com.valdenex.core.imageload.DJImageView;
import com.fenravel.message.R;

public class LawyerMineFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks this binding as already released.
   */
  private LawyerMineFragment target;

  /**
   * Each view held from here on received a click listener, and keeping it lets unbind remove that
   * listener.
   */
  private View walletView;

  private View statusTextView;

  private View onlineServiceView;

  private View helpView;

  private View aboutUsView;

  private View inviteCustomerView;

  private View inviteLawyerView;

  private View lawyerFeeView;

  private View caseFeeView;

  private View telephoneView;

  private View inviteCodeView;

  private View item1View;

  private View item2View;

  private View item3View;

  private View item4View;

  private View item5View;

  private View item6View;

  private View settingView;

  /**
   * Runs on the UI thread with source as the fragment's layout root. Each required lookup fails
   * with an exception carrying its description string when the id is absent, so a layout missing
   * any of these ids cannot be bound.
   */
  @UiThread
  public LawyerMineFragment_ViewBinding(LawyerMineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one step, for fields that take no click.
    target.customToolbar = Utils.findRequiredViewAsType(source, R.id.custom_toolbar, "field 'customToolbar'", CommonToolbar.class);
    target.statusView = Utils.findRequiredView(source, R.id.status_view, "field 'statusView'");
    // Views that are both a field and a click target are found once and then cast, so the same
    // instance gets both the field and the listener.
    view = Utils.findRequiredView(source, R.id.wallet, "field 'wallet' and method 'onClick'");
    target.wallet = Utils.castView(view, R.id.wallet, "field 'wallet'", LinearLayout.class);
    walletView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not fire
    // onClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener uses the constructor's target parameter, not the field, so clicks reach the
        // fragment until unbind removes the listener.
        target.onClick(p0);
      }
    });
    target.cash = Utils.findRequiredViewAsType(source, R.id.cash, "field 'cash'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", DJImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.orgName = Utils.findRequiredViewAsType(source, R.id.org_name, "field 'orgName'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    view = Utils.findRequiredView(source, R.id.status, "field 'status' and method 'onClick'");
    target.status = Utils.castView(view, R.id.status, "field 'status'", TextView.class);
    statusTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.fajiaCoin = Utils.findRequiredViewAsType(source, R.id.fajia_coin, "field 'fajiaCoin'", TextView.class);
    // Click-only ids get no fragment field, so only this object keeps the view.
    view = Utils.findRequiredView(source, R.id.online_service, "method 'onClick'");
    onlineServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help, "method 'onClick'");
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_us, "method 'onClick'");
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_customer, "method 'onClick'");
    inviteCustomerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_lawyer, "method 'onClick'");
    inviteLawyerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lawyer_fee, "method 'onClick'");
    lawyerFeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.case_fee, "method 'onClick'");
    caseFeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.telephone, "method 'onClick'");
    telephoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_code, "method 'onClick'");
    inviteCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item1, "method 'onClick'");
    item1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item2, "method 'onClick'");
    item2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item3, "method 'onClick'");
    item3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item4, "method 'onClick'");
    item4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item5, "method 'onClick'");
    item5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item6, "method 'onClick'");
    item6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The settings row is the last binding; the toolbar's own settings icon is wired in the
    // fragment, not here.
    view = Utils.findRequiredView(source, R.id.setting, "method 'onClick'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LawyerMineFragment target = this.target;
    // A second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other steps, so the guard above also trips if a later step fails.
    this.target = null;

    // Nulls the fragment's bound fields so the fragment no longer holds the old view tree.
    target.customToolbar = null;
    target.statusView = null;
    target.wallet = null;
    target.cash = null;
    target.avatar = null;
    target.name = null;
    target.orgName = null;
    target.description = null;
    target.status = null;
    target.fajiaCoin = null;

    // Each listener is detached before its reference is dropped, so no view keeps a listener
    // pointing back into the fragment.
    walletView.setOnClickListener(null);
    walletView = null;
    statusTextView.setOnClickListener(null);
    statusTextView = null;
    onlineServiceView.setOnClickListener(null);
    onlineServiceView = null;
    helpView.setOnClickListener(null);
    helpView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    inviteCustomerView.setOnClickListener(null);
    inviteCustomerView = null;
    inviteLawyerView.setOnClickListener(null);
    inviteLawyerView = null;
    lawyerFeeView.setOnClickListener(null);
    lawyerFeeView = null;
    caseFeeView.setOnClickListener(null);
    caseFeeView = null;
    telephoneView.setOnClickListener(null);
    telephoneView = null;
    inviteCodeView.setOnClickListener(null);
    inviteCodeView = null;
    item1View.setOnClickListener(null);
    item1View = null;
    item2View.setOnClickListener(null);
    item2View = null;
    item3View.setOnClickListener(null);
    item3View = null;
    item4View.setOnClickListener(null);
    item4View = null;
    item5View.setOnClickListener(null);
    item5View = null;
    item6View.setOnClickListener(null);
    item6View = null;
    // The settings row is the last of the eighteen views released, matching the order they were
    // bound.
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
