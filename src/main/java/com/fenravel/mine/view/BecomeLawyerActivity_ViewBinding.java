/*
 * Binds each annotated field of BecomeLawyerActivity to its view found under a root view, and
 * sends clicks on the region row, both photos and the apply button to onViewClicked. Views are
 * looked up as required, so a missing id or a view of the wrong type fails at bind time with the
 * field name in the message. The four clickable views are kept in fields so unbind can detach
 * their listeners. unbind then clears every bound field and throws if it is called a second time.
 */
package com.fenravel.mine.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.fenravel.mine.widgets.ItemCompanyAuthorization;

public class BecomeLawyerActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as already cleared.
   */
  private BecomeLawyerActivity target;

  /**
   * Kept only so unbind can remove the click listeners it set.
   */
  private View areaClickView;
  private View imageLicenseClickView;
  private View imageLawyerClickView;
  private View applyClickView;

  @UiThread
  public BecomeLawyerActivity_ViewBinding(BecomeLawyerActivity target) {
    // With no root given, the window's decor view is used, so the whole window is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BecomeLawyerActivity_ViewBinding(final BecomeLawyerActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is not found or the view cannot be cast; the quoted text names the field in
    // the error.
    target.account = Utils.findRequiredViewAsType(source, R.id.account, "field 'account'", ItemCompanyAuthorization.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", ItemCompanyAuthorization.class);
    target.no = Utils.findRequiredViewAsType(source, R.id.no, "field 'no'", ItemCompanyAuthorization.class);
    // A clickable view is found as a plain View and then cast, so the same reference gets both the
    // field and the listener.
    view = Utils.findRequiredView(source, R.id.area, "field 'area' and method 'onViewClicked'");
    target.area = Utils.castView(view, R.id.area, "field 'area'", ItemCompanyAuthorization.class);
    areaClickView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap triggers
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_license, "field 'imageLicense' and method 'onViewClicked'");
    target.imageLicense = Utils.castView(view, R.id.image_license, "field 'imageLicense'", DJImageView.class);
    imageLicenseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_lawyer, "field 'imageLawyer' and method 'onViewClicked'");
    target.imageLawyer = Utils.castView(view, R.id.image_lawyer, "field 'imageLawyer'", DJImageView.class);
    imageLawyerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", EditText.class);
    target.textLength = Utils.findRequiredViewAsType(source, R.id.text_length, "field 'textLength'", TextView.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", ItemCompanyAuthorization.class);
    view = Utils.findRequiredView(source, R.id.apply, "field 'apply' and method 'onViewClicked'");
    target.apply = Utils.castView(view, R.id.apply, "field 'apply'", TextView.class);
    applyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iconTips = Utils.findRequiredViewAsType(source, R.id.icon_tips, "field 'iconTips'", ImageView.class);
    target.textTips = Utils.findRequiredViewAsType(source, R.id.text_tips, "field 'textTips'", TextView.class);
    target.imgTips = Utils.findRequiredViewAsType(source, R.id.img_tips, "field 'imgTips'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BecomeLawyerActivity target = this.target;
    // A second unbind fails here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the activity holding no references to its views.
    target.account = null;
    target.name = null;
    target.no = null;
    target.area = null;
    target.imageLicense = null;
    target.imageLawyer = null;
    target.recyclerview = null;
    target.description = null;
    target.textLength = null;
    target.mobile = null;
    target.apply = null;
    target.iconTips = null;
    target.textTips = null;
    target.imgTips = null;

    // Listeners are removed before the references are dropped, because each listener holds the
    // activity.
    areaClickView.setOnClickListener(null);
    areaClickView = null;
    imageLicenseClickView.setOnClickListener(null);
    imageLicenseClickView = null;
    imageLawyerClickView.setOnClickListener(null);
    imageLawyerClickView = null;
    applyClickView.setOnClickListener(null);
    applyClickView = null;
  }
}
