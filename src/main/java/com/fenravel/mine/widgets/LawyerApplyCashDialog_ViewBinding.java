/*
 * Wires a LawyerApplyCashDialog to its layout: the money TextView and the image view go into the
 * dialog's fields, and image, cancel and apply each route their clicks to the dialog's onClick.
 * The three clicked views are kept so unbind() can detach their listeners; unbind() works only
 * once.
 */
package com.fenravel.mine.widgets;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdenex.core.imageload.DJImageView;
import com.fenravel.mine.R;

/**
 * Binds LawyerApplyCashDialog's views and click handlers; unbind() releases them.
 */
public class LawyerApplyCashDialog_ViewBinding implements Unbinder {
  private LawyerApplyCashDialog target;

  private View viewImage;

  private View viewCancel;

  private View viewApply;

  @UiThread
  public LawyerApplyCashDialog_ViewBinding(LawyerApplyCashDialog target) {
    // The dialog's content lives under the window's decor view, so binding needs setContentView to
    // have run, as the dialog's onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LawyerApplyCashDialog_ViewBinding(final LawyerApplyCashDialog target, View source) {
    this.target = target;

    View view;
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image, "field 'image' and method 'onClick'");
    // image is both a field and a click target, so one lookup serves both.
    target.image = Utils.castView(view, R.id.image, "field 'image'", DJImageView.class);
    viewImage = view;
    // Debouncing ignores further clicks on any debounced view until the main thread has handled
    // this one, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.apply, "method 'onClick'");
    viewApply = view;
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
    LawyerApplyCashDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.money = null;
    target.image = null;

    viewImage.setOnClickListener(null);
    viewImage = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewApply.setOnClickListener(null);
    viewApply = null;
  }
}
