/*
 * Connects AgreeDialog's cancel, sure, text1 and text2 views to its onClick method. The
 * constructor finds each view under the given source, keeps it in a field and sets a debouncing
 * click listener that forwards the tapped view. unbind clears those listeners and references and
 * may run only once.
 */
package com.valdenex.common.widgets;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdenex.common.R;

public class AgreeDialog_ViewBinding implements Unbinder {
  private AgreeDialog target;

  private View view2131427423;
  private View view2131427700;
  private View view2131427713;
  private View view2131427714;

  @UiThread
  public AgreeDialog_ViewBinding(AgreeDialog target) {
    // Searches the dialog's window decor view, so the content view must already be set, as
    // AgreeDialog.onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgreeDialog_ViewBinding(final AgreeDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id; the description string names the method
    // in that error.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
    view2131427423 = view;
    // DebouncingOnClickListener drops a repeat tap that arrives too soon after the first, so a
    // rapid double tap runs onClick once.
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

    view = Utils.findRequiredView(source, R.id.text1, "method 'onClick'");
    view2131427713 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text2, "method 'onClick'");
    view2131427714 = view;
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
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners stops taps from reaching the dialog after unbind.
    view2131427423.setOnClickListener(null);
    view2131427423 = null;
    view2131427700.setOnClickListener(null);
    view2131427700 = null;

    view2131427713.setOnClickListener(null);
    view2131427713 = null;
    view2131427714.setOnClickListener(null);
    view2131427714 = null;
  }
}
