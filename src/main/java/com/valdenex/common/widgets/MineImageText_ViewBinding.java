/*
 * Links MineImageText's image and text fields to the ImageView and TextView with ids image and
 * text under a source view. The single-argument constructor searches inside the target itself;
 * unbind nulls both fields and the target, so a second unbind throws IllegalStateException.
 */
package com.valdenex.common.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdenex.common.R;

public class MineImageText_ViewBinding implements Unbinder {
  private MineImageText target;

  @UiThread
  public MineImageText_ViewBinding(MineImageText target) {
    this(target, target);
  }

  @UiThread
  public MineImageText_ViewBinding(MineImageText target, View source) {
    this.target = target;

    // Throws at bind time if either view is missing or of the wrong class.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineImageText target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.text = null;
  }
}
