/*
 * Routes clicks on the cancel and sure views of a StartTimerDialog to its onClick through
 * debouncing listeners, and unbind removes them again. The single-argument constructor searches
 * the window's decor view, so it needs the layout set first.
 */
package com.valdenex.common.widgets;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdenex.common.R;

public class StartTimerDialog_ViewBinding implements Unbinder {
  private StartTimerDialog target;

  private View view2131427423;

  private View view2131427700;

  @UiThread
  public StartTimerDialog_ViewBinding(StartTimerDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartTimerDialog_ViewBinding(final StartTimerDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, naming onClick in its error
    // message.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
    view2131427423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure, "method 'onClick'");
    view2131427700 = view;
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
    // Throws on a second call, since the first nulls target; clearing the listeners drops their
    // references to the dialog.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131427423.setOnClickListener(null);
    view2131427423 = null;
    view2131427700.setOnClickListener(null);
    view2131427700 = null;
  }
}
