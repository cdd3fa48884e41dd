/*
 * Binds UploadTransferVoucherActivity's fields to views in its layout and sends clicks on image
 * and sure to the one onViewClicked handler, which tells them apart by view id. unbind clears all
 * of this, and only once.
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
import com.fenravel.mine.widgets.ItemCompanyInfo;

public class UploadTransferVoucherActivity_ViewBinding implements Unbinder {
  private UploadTransferVoucherActivity target;

  private View view2131427766;

  private View view2131428323;

  @UiThread
  public UploadTransferVoucherActivity_ViewBinding(UploadTransferVoucherActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadTransferVoucherActivity_ViewBinding(final UploadTransferVoucherActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, if the id is missing or the view has
    // the wrong type.
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    // image is both a field and a click target, so the view is found once, cast for the field and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.image, "field 'image' and method 'onViewClicked'");
    target.image = Utils.castView(view, R.id.image, "field 'image'", DJImageView.class);
    view2131427766 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on so the handler can check its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure, "field 'sure' and method 'onViewClicked'");
    target.sure = Utils.castView(view, R.id.sure, "field 'sure'", TextView.class);
    view2131428323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", ItemCompanyInfo.class);
    target.bankName = Utils.findRequiredViewAsType(source, R.id.bank_name, "field 'bankName'", ItemCompanyInfo.class);
    target.bankAccount = Utils.findRequiredViewAsType(source, R.id.bank_account, "field 'bankAccount'", ItemCompanyInfo.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fields be nulled after this.target is cleared, and the null check
    // makes a second unbind fail.
    UploadTransferVoucherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tips = null;
    target.image = null;
    target.sure = null;
    target.name = null;
    target.bankName = null;
    target.bankAccount = null;

    // The listeners are removed so the views no longer hold references to the activity.
    view2131427766.setOnClickListener(null);
    view2131427766 = null;
    view2131428323.setOnClickListener(null);
    view2131428323 = null;
  }
}
