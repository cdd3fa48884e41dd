/*
 * Binds a FillInformationActivity's views by id from a root view into its fields and wires the
 * submit button to onViewClicked; unbind reverses both. The submit view is also kept in
 * view7f0b03e0 so unbind can detach its listener after the activity's fields are cleared, and
 * target doubles as the flag that the binding is still live.
 */
package com.fenravel.mine.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenravel.mine.R;
import com.fenravel.mine.widgets.ItemCompanyAuthorization;

public class FillInformationActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  private FillInformationActivity target;

  private View view7f0b03e0;

  @UiThread
  public FillInformationActivity_ViewBinding(FillInformationActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set, or each required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FillInformationActivity_ViewBinding(final FillInformationActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source or the view is not of the stated
    // class; the quoted string names the field in that error.
    target.iconTips = Utils.findRequiredViewAsType(source, R.id.icon_tips, "field 'iconTips'", ImageView.class);
    target.textTips = Utils.findRequiredViewAsType(source, R.id.text_tips, "field 'textTips'", TextView.class);
    target.imgTips = Utils.findRequiredViewAsType(source, R.id.img_tips, "field 'imgTips'", LinearLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", ItemCompanyAuthorization.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", ItemCompanyAuthorization.class);
    target.bankName = Utils.findRequiredViewAsType(source, R.id.bank_name, "field 'bankName'", ItemCompanyAuthorization.class);
    target.bankAccount = Utils.findRequiredViewAsType(source, R.id.bank_account, "field 'bankAccount'", ItemCompanyAuthorization.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
    view7f0b03e0 = view;
    // The debouncing listener drops rapid repeat clicks, so a fast double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.layoutFill = Utils.findRequiredViewAsType(source, R.id.layout_fill, "field 'layoutFill'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FillInformationActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconTips = null;
    target.textTips = null;
    target.imgTips = null;
    target.name = null;
    target.mobile = null;
    target.bankName = null;
    target.bankAccount = null;
    target.submit = null;
    target.layoutFill = null;

    // Detaching the listener drops the anonymous class's captured reference to the activity.
    view7f0b03e0.setOnClickListener(null);
    view7f0b03e0 = null;
  }
}
