/*
 * Connects ShareDialog's six share and cancel views to its onViewClicked: the constructor finds
 * each view by id under the given root and attaches a debouncing click listener, keeping each view
 * in a field so unbind can detach it later. All six ids must exist in the layout, and the binding
 * can be cleared only once.
 */
package com.valdenex.common.widgets;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdenex.common.R;

public class ShareDialog_ViewBinding implements Unbinder {
  private ShareDialog target;

  private View view2131427769;

  private View view2131427541;

  private View view2131427627;

  private View view2131427628;

  private View view2131427549;

  private View view2131427669;

  @UiThread
  public ShareDialog_ViewBinding(ShareDialog target) {
    // Looks up views under the window's decor view, so the dialog's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.wechat, "method 'onViewClicked'");
    view2131427769 = view;
    // Every listener forwards to the same onViewClicked, which tells the buttons apart by view id;
    // the debouncing base class drops repeat taps that arrive before it re-enables itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.moments, "method 'onViewClicked'");
    view2131427541 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq, "method 'onViewClicked'");
    view2131427627 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qzone, "method 'onViewClicked'");
    view2131427628 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more, "method 'onViewClicked'");
    view2131427549 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_cancel, "method 'onViewClicked'");
    view2131427669 = view;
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
    // Nulling target first makes a second unbind fail here; removing the listeners afterwards
    // stops the views from holding a reference to the dialog.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131427769.setOnClickListener(null);
    view2131427769 = null;
    view2131427541.setOnClickListener(null);
    view2131427541 = null;
    view2131427627.setOnClickListener(null);
    view2131427627 = null;
    view2131427628.setOnClickListener(null);
    view2131427628 = null;
    view2131427549.setOnClickListener(null);
    view2131427549 = null;
    view2131427669.setOnClickListener(null);
    view2131427669 = null;
  }
}
