/*
 * Binds the viewPager field of an ImagePreviewActivity to the ViewPager with id viewPager, which
 * by default is looked up under the window's decor view. unbind sets the field back to null. A
 * second call to unbind throws instead.
 */
package com.valdenex.common.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdenex.common.R;

public class ImagePreviewActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs. Null afterwards marks the bindings as already cleared.
   */
  private ImagePreviewActivity target;

  @UiThread
  public ImagePreviewActivity_ViewBinding(ImagePreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImagePreviewActivity_ViewBinding(ImagePreviewActivity target, View source) {
    this.target = target;

    // Fails at bind time if the layout has no such id or the view is not a ViewPager, so the field
    // is never left silently null.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImagePreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
