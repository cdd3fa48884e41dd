/*
 * Connects HonorAndLicenseActivity's recyclerview and empty_view to its fields by id, and clears
 * both fields on unbind. The default constructor looks the views up under the activity's decor
 * view, so the layout must already be set.
 */
package com.fenravel.lawyer.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenravel.lawyer.R;

public class HonorAndLicenseActivity_ViewBinding implements Unbinder {
  private HonorAndLicenseActivity target;

  @UiThread
  public HonorAndLicenseActivity_ViewBinding(HonorAndLicenseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HonorAndLicenseActivity_ViewBinding(HonorAndLicenseActivity target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HonorAndLicenseActivity target = this.target;
    // target is cleared first, so a repeated unbind throws instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the two bound fields are reset; no listeners were attached, so there is nothing else to
    // detach.
    target.recyclerview = null;
    target.emptyView = null;
  }
}
