/*
 * Binds XMWeatherIndex's icon, title and content views by id and clears them on unbind;
 * ButterKnife.bind(this) in XMWeatherIndex looks up this class by its name. The one-argument
 * constructor uses the view itself as the place to search.
 */
package com.fenravel.home.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenravel.home.R;

public class XMWeatherIndex_ViewBinding implements Unbinder {
  private XMWeatherIndex target;

  @UiThread
  public XMWeatherIndex_ViewBinding(XMWeatherIndex target) {
    this(target, target);
  }

  @UiThread
  public XMWeatherIndex_ViewBinding(XMWeatherIndex target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or of another type, quoting the field text
    // in the message.
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XMWeatherIndex target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mTitle = null;
    target.mContent = null;
  }
}
