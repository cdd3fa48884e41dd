/*
 * Wires the cancel and sure views of UnbindAccountDialog to its onViewClicked method with
 * debounced listeners, keeping both views so unbind can detach them. The one-argument constructor
 * searches the dialog window's decor view, so the content view must already be set or the required
 * lookups throw. unbind works once; a second call throws IllegalStateException.
 */
package com.valdenex.common.widgets;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdenex.common.R;

public class UnbindAccountDialog_ViewBinding implements Unbinder {
  private UnbindAccountDialog target;

  /**
   * Held only so unbind can remove this view's listener.
   */
  private View view2131427423;

  private View view2131427700;

  @UiThread
  public UnbindAccountDialog_ViewBinding(UnbindAccountDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnbindAccountDialog_ViewBinding(final UnbindAccountDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
    view2131427423 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap calls onViewClicked once.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners drops the click closures, which hold the dialog.
    view2131427423.setOnClickListener(null);
    view2131427423 = null;
    view2131427700.setOnClickListener(null);
    view2131427700 = null;
  }
}
