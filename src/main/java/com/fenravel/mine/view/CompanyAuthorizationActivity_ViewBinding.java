/*
 * Connects CompanyAuthorizationActivity to its layout. Each annotated field is looked up by id and
 * cast to its declared type, and four clickable views are wired through DebouncingOnClickListener
 * to onViewClicked. The views that carry listeners are kept in fields so that unbind can detach
 * them. unbind clears every reference and may run only once.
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

import com.valdenex.core.imageload.DJImageView;
import com.fenravel.mine.R;
import com.fenravel.mine.widgets.ItemCompanyAuthorization;

public class CompanyAuthorizationActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private CompanyAuthorizationActivity target;

  /**
   * Holds a view that carries a click listener so unbind can remove it. The download view has no
   * matching field on the activity.
   */
  private View view2131427769;

  private View view2131427771;

  private View view2131427589;

  private View view2131427646;

  @UiThread
  public CompanyAuthorizationActivity_ViewBinding(CompanyAuthorizationActivity target) {
    // Uses the window's decor view as the search root, so every id must be present in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyAuthorizationActivity_ViewBinding(final CompanyAuthorizationActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws at once, quoting the given description, if the id is missing or
    // the view has the wrong type.
    target.imgTips = Utils.findRequiredViewAsType(source, R.id.img_tips, "field 'imgTips'", LinearLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", ItemCompanyAuthorization.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", ItemCompanyAuthorization.class);
    target.socialCode = Utils.findRequiredViewAsType(source, R.id.social_code, "field 'socialCode'", ItemCompanyAuthorization.class);
    // This view is both a field and a click target, so it is found once, cast, and then given the
    // listener.
    view = Utils.findRequiredView(source, R.id.image_license, "field 'imageLicense' and method 'onViewClicked'");
    target.imageLicense = Utils.castView(view, R.id.image_license, "field 'imageLicense'", DJImageView.class);
    view2131427771 = view;
    // DebouncingOnClickListener filters rapid repeated clicks before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bankName = Utils.findRequiredViewAsType(source, R.id.bank_name, "field 'bankName'", ItemCompanyAuthorization.class);
    target.bankAccount = Utils.findRequiredViewAsType(source, R.id.bank_account, "field 'bankAccount'", ItemCompanyAuthorization.class);
    view = Utils.findRequiredView(source, R.id.image_authorization, "field 'imageAuthorization' and method 'onViewClicked'");
    target.imageAuthorization = Utils.castView(view, R.id.image_authorization, "field 'imageAuthorization'", DJImageView.class);
    view2131427769 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commit, "field 'commit' and method 'onViewClicked'");
    target.commit = Utils.castView(view, R.id.commit, "field 'commit'", TextView.class);
    view2131427589 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iconTips = Utils.findRequiredViewAsType(source, R.id.icon_tips, "field 'iconTips'", ImageView.class);
    target.textTips = Utils.findRequiredViewAsType(source, R.id.text_tips, "field 'textTips'", TextView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    target.companyMobile = Utils.findRequiredViewAsType(source, R.id.company_mobile, "field 'companyMobile'", ItemCompanyAuthorization.class);
    target.companyAddress = Utils.findRequiredViewAsType(source, R.id.company_address, "field 'companyAddress'", ItemCompanyAuthorization.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", ItemCompanyAuthorization.class);
    // Bound for clicks only; no activity field is assigned.
    view = Utils.findRequiredView(source, R.id.download, "method 'onViewClicked'");
    view2131427646 = view;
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
    CompanyAuthorizationActivity target = this.target;
    // A second call throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding references to the views.
    target.imgTips = null;
    target.name = null;
    target.username = null;
    target.socialCode = null;
    target.imageLicense = null;
    target.bankName = null;
    target.bankAccount = null;
    target.imageAuthorization = null;
    target.commit = null;
    target.iconTips = null;
    target.textTips = null;
    target.tips = null;
    target.companyMobile = null;
    target.companyAddress = null;
    target.email = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // back into the activity.
    view2131427771.setOnClickListener(null);
    view2131427771 = null;
    view2131427769.setOnClickListener(null);
    view2131427769 = null;
    view2131427589.setOnClickListener(null);
    view2131427589 = null;
    view2131427646.setOnClickListener(null);
    view2131427646 = null;
  }
}
