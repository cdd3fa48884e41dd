/*
 * Wires a SelectAddressDialog to its layout: the constructor looks up the three WheelView fields
 * by id and routes clicks on the cancel and sure views to the dialog's onViewClicked, and unbind
 * undoes both. The binding must be created after the dialog's content view exists, and unbind may
 * run only once.
 */
package com.valdenex.common.widgets;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.contrarywind.view.WheelView;
import com.valdenex.common.R;

public class SelectAddressDialog_ViewBinding implements Unbinder {
  private SelectAddressDialog target;

  private View view2131427423;

  private View view2131427700;

  @UiThread
  public SelectAddressDialog_ViewBinding(SelectAddressDialog target) {
    // Uses the window's decor view as the lookup root, so getWindow must already return a window
    // with the layout set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectAddressDialog_ViewBinding(final SelectAddressDialog target, View source) {
    this.target = target;

    View view;
    target.provinceWheel = Utils.findRequiredViewAsType(source, R.id.province_wheel, "field 'provinceWheel'", WheelView.class);
    target.cityWheel = Utils.findRequiredViewAsType(source, R.id.city_wheel, "field 'cityWheel'", WheelView.class);
    target.areaWheel = Utils.findRequiredViewAsType(source, R.id.area_wheel, "field 'areaWheel'", WheelView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
    view2131427423 = view;
    // The debouncing listener collapses rapid repeated taps, so a double tap reaches onViewClicked
    // once instead of twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure, "method 'onViewClicked'");
    view2131427700 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAddressDialog target = this.target;
    // A second unbind fails here because the first nulled target; copying it to a local before
    // that lets the remaining lines clear its fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.provinceWheel = null;
    target.cityWheel = null;
    target.areaWheel = null;

    view2131427423.setOnClickListener(null);
    view2131427423 = null;
    view2131427700.setOnClickListener(null);
    view2131427700 = null;
  }
}
