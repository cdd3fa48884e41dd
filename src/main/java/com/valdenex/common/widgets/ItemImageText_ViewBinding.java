/*
 * Binds ItemImageText's image and text fields to the views with ids image and text under a source
 * view, and clears them in unbind. The one-argument constructor uses the target itself as the
 * source; unbind works once, and a second call throws IllegalStateException.
 */
package com.valdenex.common.widgets;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdenex.common.R;
import com.valdenex.core.imageload.DJImageView;

public class ItemImageText_ViewBinding implements Unbinder {
  private ItemImageText target;

  @UiThread
  public ItemImageText_ViewBinding(ItemImageText target) {
    this(target, target);
  }

  @UiThread
  public ItemImageText_ViewBinding(ItemImageText target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // change fails at bind time.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", DJImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemImageText target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.text = null;
  }
}
