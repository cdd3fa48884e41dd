/*
 * Connects a MineFragment to the views of its inflated layout and routes clicks back to it. The
 * constructor looks up each view by id under a root view and stores it in the fragment's fields.
 * It attaches a debouncing click listener to eighteen of those views, all forwarding to the single
 * target.onClick(View). The binding keeps its own reference to every view that got a listener,
 * because twelve of them (lawyer_fee through my_service) have no field on the fragment. unbind()
 * reverses this once: it nulls the fragment's fields, then detaches each listener through those
 * references.
 */
package com.fenravel.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdenex.common.widgets.CommonToolbar;
import com.valdenex.common.widgets.MineImageText;
import com.valdenex.core.imageload.DJImageView;
import com.fenravel.mine.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() uses null here to detect that the bindings
   * were already cleared.
   */
  private MineFragment target;

  /**
   * Each view field below holds a view that was given a click listener, so unbind() can still
   * remove that listener after the fragment's own fields have been nulled.
   */
  private View viewAvatar;

  private View viewVipLayout;

  private View viewLogin;

  private View viewLoginLayout;

  private View viewWallet;

  private View viewShareItem1;

  private View viewLawyerFee;

  private View viewInviteCustomer;

  private View viewInviteLawyer;

  private View viewOnlineService;

  private View viewCaseFee;

  private View viewSetting;

  private View viewOrders;

  private View viewMyCustomer;

  private View viewHistory;

  private View viewMyBusinessOrder;

  private View viewYuyue;

  private View viewMyService;

  /**
   * Must run on the UI thread after the layout is inflated under source, and every id looked up
   * here must exist there. The Utils lookups throw IllegalStateException naming the quoted field
   * or method when a view is missing or has the wrong type.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    target.customToolbar = Utils.findRequiredViewAsType(source, R.id.custom_toolbar, "field 'customToolbar'", CommonToolbar.class);
    // Scratch variable reused for each clickable view: it is assigned inside the lookup
    // expression, stored in the matching binding field, then given its listener.
    View view;
    // castView checks the found view against DJImageView, while the local view keeps the uncast
    // reference for the listener and the viewAvatar field.
    target.avatar = Utils.castView(view = Utils.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'onClick'"), R.id.avatar, "field 'avatar'", DJImageView.class);
    viewAvatar = view;
    // DebouncingOnClickListener drops a click that arrives before an earlier accepted click has
    // been released on the main thread. Its flag is shared by all such listeners, so a fast double
    // tap across two of these views also reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.vipTime = Utils.findRequiredViewAsType(source, R.id.vip_time, "field 'vipTime'", TextView.class);
    // vipLayout is stored as a plain View, so no type check is applied to it.
    view = Utils.findRequiredView(source, R.id.vip_layout, "field 'vipLayout' and method 'onClick'");
    target.vipLayout = view;
    viewVipLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.login = Utils.castView(view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onClick'"), R.id.login, "field 'login'", TextView.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.loginLayout = Utils.castView(view = Utils.findRequiredView(source, R.id.login_layout, "field 'loginLayout' and method 'onClick'"), R.id.login_layout, "field 'loginLayout'", LinearLayout.class);
    viewLoginLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // statusView and the layout views after it are only looked up; they get no click handling, so
    // unbind() only nulls their fragment fields.
    target.statusView = Utils.findRequiredView(source, R.id.status_view, "field 'statusView'");
    target.wallet = Utils.findRequiredView(source, R.id.wallet, "field 'wallet' and method 'onClick'");
    // This block reads the view back through target.wallet instead of the local view, but the
    // result is the same. viewWallet must still be kept, because unbind() nulls target.wallet
    // before it clears the listeners.
    viewWallet = target.wallet;
    target.wallet.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layoutShare = Utils.findRequiredView(source, R.id.layout_share, "field 'layoutShare'");
    target.layoutBottom = Utils.findRequiredView(source, R.id.layout_bottom, "field 'layoutBottom'");
    target.thirdLayout = Utils.findRequiredView(source, R.id.layout_third, "field 'thirdLayout'");
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", ImageView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img3, "field 'img3'", ImageView.class);
    target.img4 = Utils.findRequiredViewAsType(source, R.id.img4, "field 'img4'", ImageView.class);
    target.img5 = Utils.findRequiredViewAsType(source, R.id.img5, "field 'img5'", ImageView.class);
    target.layoutDelegate = Utils.findRequiredView(source, R.id.layout_delegate, "field 'layoutDelegate'");
    target.shareItem1 = Utils.castView(view = Utils.findRequiredView(source, R.id.share_item1, "field 'shareItem1' and method 'onClick'"), R.id.share_item1, "field 'shareItem1'", MineImageText.class);
    viewShareItem1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.cash = Utils.findRequiredViewAsType(source, R.id.cash, "field 'cash'", TextView.class);
    target.fajiaCoin = Utils.findRequiredViewAsType(source, R.id.fajia_coin, "field 'fajiaCoin'", TextView.class);
    // The eleven mItem views are bound by type only and receive no listener here.
    target.mItem1 = Utils.findRequiredViewAsType(source, R.id.item1, "field 'mItem1'", MineImageText.class);
    target.mItem2 = Utils.findRequiredViewAsType(source, R.id.item2, "field 'mItem2'", MineImageText.class);
    target.mItem3 = Utils.findRequiredViewAsType(source, R.id.item3, "field 'mItem3'", MineImageText.class);
    target.mItem4 = Utils.findRequiredViewAsType(source, R.id.item4, "field 'mItem4'", MineImageText.class);
    target.mItem5 = Utils.findRequiredViewAsType(source, R.id.item5, "field 'mItem5'", MineImageText.class);
    target.mItem6 = Utils.findRequiredViewAsType(source, R.id.item6, "field 'mItem6'", MineImageText.class);
    target.mItem7 = Utils.findRequiredViewAsType(source, R.id.item7, "field 'mItem7'", MineImageText.class);
    target.mItem8 = Utils.findRequiredViewAsType(source, R.id.item8, "field 'mItem8'", MineImageText.class);
    target.mItem9 = Utils.findRequiredViewAsType(source, R.id.item9, "field 'mItem9'", MineImageText.class);
    target.mItem10 = Utils.findRequiredViewAsType(source, R.id.item10, "field 'mItem10'", MineImageText.class);
    target.mItem11 = Utils.findRequiredViewAsType(source, R.id.item11, "field 'mItem11'", MineImageText.class);
    // From here on each view is bound only for its click, with no fragment field, so the binding's
    // own field is the only reference unbind() can use to detach the listener.
    view = Utils.findRequiredView(source, R.id.lawyer_fee, "method 'onClick'");
    viewLawyerFee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_customer, "method 'onClick'");
    viewInviteCustomer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_lawyer, "method 'onClick'");
    viewInviteLawyer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.online_service, "method 'onClick'");
    viewOnlineService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.case_fee, "method 'onClick'");
    viewCaseFee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting, "method 'onClick'");
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.orders, "method 'onClick'");
    viewOrders = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_customer, "method 'onClick'");
    viewMyCustomer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.history, "method 'onClick'");
    viewHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_business_order, "method 'onClick'");
    viewMyBusinessOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.yuyue, "method 'onClick'");
    viewYuyue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_service, "method 'onClick'");
    viewMyService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so a second unbind() call hits the check above and throws
    // instead of running on null fields.
    this.target = null;

    target.customToolbar = null;
    target.avatar = null;
    target.name = null;
    target.vipTime = null;
    target.vipLayout = null;
    target.login = null;
    target.loginLayout = null;
    target.statusView = null;
    target.wallet = null;
    target.layoutShare = null;
    target.layoutBottom = null;
    target.thirdLayout = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.img4 = null;
    target.img5 = null;
    target.layoutDelegate = null;
    target.shareItem1 = null;
    target.cash = null;
    target.fajiaCoin = null;
    target.mItem1 = null;
    target.mItem2 = null;
    target.mItem3 = null;
    target.mItem4 = null;
    target.mItem5 = null;
    target.mItem6 = null;
    target.mItem7 = null;
    target.mItem8 = null;
    target.mItem9 = null;
    target.mItem10 = null;
    target.mItem11 = null;

    // Each anonymous listener captured target, so removing the listeners stops these views from
    // keeping the fragment reachable. The binding's view fields are then dropped as well.
    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
    viewVipLayout.setOnClickListener(null);
    viewVipLayout = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewLoginLayout.setOnClickListener(null);
    viewLoginLayout = null;
    viewWallet.setOnClickListener(null);
    viewWallet = null;
    viewShareItem1.setOnClickListener(null);
    viewShareItem1 = null;
    viewLawyerFee.setOnClickListener(null);
    viewLawyerFee = null;
    viewInviteCustomer.setOnClickListener(null);
    viewInviteCustomer = null;
    viewInviteLawyer.setOnClickListener(null);
    viewInviteLawyer = null;
    viewOnlineService.setOnClickListener(null);
    viewOnlineService = null;
    viewCaseFee.setOnClickListener(null);
    viewCaseFee = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewOrders.setOnClickListener(null);
    viewOrders = null;
    viewMyCustomer.setOnClickListener(null);
    viewMyCustomer = null;
    viewHistory.setOnClickListener(null);
    viewHistory = null;
    viewMyBusinessOrder.setOnClickListener(null);
    viewMyBusinessOrder = null;
    viewYuyue.setOnClickListener(null);
    viewYuyue = null;
    viewMyService.setOnClickListener(null);
    viewMyService = null;
  }
}
