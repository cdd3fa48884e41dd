/*
 * Connects UploadEntrustmentAgreementActivity's tips, image and sure fields to views in the
 * layout, and sends clicks on image and sure to onViewClicked. The one-argument constructor binds
 * against the window's decor view; the two-argument one looks up each id in the given root and
 * throws if a view is missing or has the wrong type. unbind may run only once: it clears the
 * target's fields and the click listeners, and a second call throws.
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

public class UploadEntrustmentAgreementActivity_ViewBinding implements Unbinder {
  private UploadEntrustmentAgreementActivity target;

  /**
   * Kept so that unbind can remove the click listener from the image view.
   */
  private View imageView;

  /**
   * Kept so that unbind can remove the click listener from the sure view.
   */
  private View sureView;

  @UiThread
  public UploadEntrustmentAgreementActivity_ViewBinding(
      UploadEntrustmentAgreementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadEntrustmentAgreementActivity_ViewBinding(
      final UploadEntrustmentAgreementActivity target, View source) {
    this.target = target;

    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.image, "field 'image' and method 'onViewClicked'");
    target.image = Utils.castView(view, R.id.image, "field 'image'", DJImageView.class);
    imageView = view;
    // The debouncing listener filters out rapid repeat taps before onViewClicked runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure, "field 'sure' and method 'onViewClicked'");
    target.sure = Utils.castView(view, R.id.sure, "field 'sure'", TextView.class);
    sureView = view;
    // Both views share onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadEntrustmentAgreementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so that any later unbind call hits the null check above and
    // throws.
    this.target = null;

    target.tips = null;
    target.image = null;
    target.sure = null;

    imageView.setOnClickListener(null);
    imageView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
