/*
 * Binds ImagePreviewFragment's image field to the R.id.image view. unbind clears both the field
 * and the stored target, so a second unbind throws IllegalStateException.
 */
package com.valdenex.common.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdenex.common.R;
import com.valdenex.core.imageload.DJPhotoView;

public class ImagePreviewFragment_ViewBinding implements Unbinder {
  private ImagePreviewFragment target;

  @UiThread
  public ImagePreviewFragment_ViewBinding(ImagePreviewFragment target, View source) {
    this.target = target;

    // Throws if the layout has no R.id.image view or that view is not a DJPhotoView.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", DJPhotoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImagePreviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes any later unbind fail.
    this.target = null;

    target.image = null;
  }
}
