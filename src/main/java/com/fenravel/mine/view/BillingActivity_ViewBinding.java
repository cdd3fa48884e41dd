/*
 * Binds BillingActivity's fields to views found by id under a root view, and attaches debounced
 * click listeners to the download, the two image and the commit views, each forwarding to
 * onViewClicked. A missing view or one of the wrong type makes binding fail, and the quoted
 * description names the field. The one-argument constructor uses the activity window's decor view
 * as the root. unbind clears every field and listener and may run once.
 */
package com.fenravel.mine.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdenex.core.imageload.DJImageView;
import com.fenravel.mine.R;
import com.fenravel.mine.widgets.ItemCompanyAuthorization;
import com.fenravel.mine.widgets.ItemCompanyInfo;

public class BillingActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind; null marks the bindings as already cleared.
   */
  private BillingActivity target;

  /**
   * view908, view533, view781 and view725 hold the download, agreement image, voucher image and
   * commit views, so unbind can remove their listeners.
   */
  private View view908;

  private View view533;

  private View view781;

  private View view725;

  @UiThread
  public BillingActivity_ViewBinding(BillingActivity target) {
    // The decor view is the window's top view, so any id in the activity's layout can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BillingActivity_ViewBinding(final BillingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds the view and casts it, and throws if the view is absent or of
    // another type.
    target.orderNo = Utils.findRequiredViewAsType(source, R.id.order_no, "field 'orderNo'", TextView.class);
    target.orderPrice = Utils.findRequiredViewAsType(source, R.id.order_price, "field 'orderPrice'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", ItemCompanyInfo.class);
    target.bankName = Utils.findRequiredViewAsType(source, R.id.bank_name, "field 'bankName'", ItemCompanyInfo.class);
    target.bankAccount = Utils.findRequiredViewAsType(source, R.id.bank_account, "field 'bankAccount'", ItemCompanyInfo.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", ItemCompanyInfo.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", ItemCompanyInfo.class);
    target.socialCode = Utils.findRequiredViewAsType(source, R.id.social_code, "field 'socialCode'", ItemCompanyInfo.class);
    // Clickable views are looked up, cast, remembered for unbind, and then given a listener.
    view = Utils.findRequiredView(source, R.id.download, "field 'download' and method 'onViewClicked'");
    target.download = Utils.castView(view, R.id.download, "field 'download'", TextView.class);
    view908 = view;
    // The debouncing listener drops rapid repeated clicks, so a quick double tap does not run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_agreement, "field 'imageAgreement' and method 'onViewClicked'");
    target.imageAgreement = Utils.castView(view, R.id.image_agreement, "field 'imageAgreement'", DJImageView.class);
    view533 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_voucher, "field 'imageVoucher' and method 'onViewClicked'");
    target.imageVoucher = Utils.castView(view, R.id.image_voucher, "field 'imageVoucher'", DJImageView.class);
    view781 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These fields have no click handler and only need the lookup and cast.
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", ItemCompanyAuthorization.class);
    target.receiverName = Utils.findRequiredViewAsType(source, R.id.receiver_name, "field 'receiverName'", ItemCompanyAuthorization.class);
    target.receiverMobile = Utils.findRequiredViewAsType(source, R.id.receiver_mobile, "field 'receiverMobile'", ItemCompanyAuthorization.class);
    target.receiverAddress = Utils.findRequiredViewAsType(source, R.id.receiver_address, "field 'receiverAddress'", ItemCompanyAuthorization.class);
    view = Utils.findRequiredView(source, R.id.commit, "field 'commit' and method 'onViewClicked'");
    target.commit = Utils.castView(view, R.id.commit, "field 'commit'", TextView.class);
    view725 = view;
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
    BillingActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a later call sees null and fails at the check above.
    this.target = null;

    target.orderNo = null;
    target.orderPrice = null;
    target.name = null;
    target.bankName = null;
    target.bankAccount = null;
    target.mobile = null;
    target.address = null;
    target.socialCode = null;
    target.download = null;
    target.imageAgreement = null;
    target.imageVoucher = null;
    target.email = null;
    target.receiverName = null;
    target.receiverMobile = null;
    target.receiverAddress = null;
    target.commit = null;

    // Removing the listeners drops the views' references back to the activity through the click
    // handlers.
    view908.setOnClickListener(null);
    view908 = null;
    view533.setOnClickListener(null);
    view533 = null;
    view781.setOnClickListener(null);
    view781 = null;
    view725.setOnClickListener(null);
    view725 = null;
  }
}
