/*
 * Wires an UploadFormDialog to its layout: the money EditText and the image view go into the
 * dialog's fields, and image, cancel and upload route their clicks to the dialog's onClick. The
 * clicked views are kept only so unbind() can remove their listeners; a second unbind() throws.
 */
package com.fenravel.mine.widgets;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdenex.core.imageload.DJImageView;
import com.fenravel.mine.R;

/**
 * Binds UploadFormDialog's views and click handlers; unbind() releases them.
 */
public class UploadFormDialog_ViewBinding implements Unbinder {
  private UploadFormDialog target;

  private View viewImage;

  private View viewCancel;

  private View viewUpload;

  @UiThread
  public UploadFormDialog_ViewBinding(UploadFormDialog target) {
    // Dialog content sits under the window's decor view, so this works only after setContentView,
    // which the dialog's onCreate calls before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadFormDialog_ViewBinding(final UploadFormDialog target, View source) {
    this.target = target;

    View view;
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", EditText.class);
    view = Utils.findRequiredView(source, R.id.image, "field 'image' and method 'onClick'");
    target.image = Utils.castView(view, R.id.image, "field 'image'", DJImageView.class);
    viewImage = view;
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
    view = Utils.findRequiredView(source, R.id.upload, "method 'onClick'");
    viewUpload = view;
    // Debouncing drops further clicks on debounced views until the main thread has handled this
    // one, so a double tap on upload hands the amount to the listener once.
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
    UploadFormDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that a repeat call fails at the check above.
    this.target = null;

    target.money = null;
    target.image = null;

    viewImage.setOnClickListener(null);
    viewImage = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewUpload.setOnClickListener(null);
    viewUpload = null;
  }
}
