/*
 * Binds a dialog's checkbox, scroll view and two clickable views, the 'sure' TextView and the
 * 'close' ImageView, whose debounced listeners both forward to the dialog's onViewClicked. Unbind
 * nulls the four fields, then removes the two listeners through views kept here.
 */
package com.fenravel.mine.widgets;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdenex.common.widgets.MyOverScrolledScrollView;
import com.fenravel.mine.R;

/**
 * Binds BuyTipsDialog's views and click handlers; unbind() releases them.
 */
public class BuyTipsDialog_ViewBinding implements Unbinder {
  private BuyTipsDialog target;

  private View viewSure;

  private View viewClose;

  @UiThread
  public BuyTipsDialog_ViewBinding(BuyTipsDialog target) {
    // Uses the dialog window's decor view, so the dialog's content must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyTipsDialog_ViewBinding(final BuyTipsDialog target, View source) {
    this.target = target;

    View view;
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    // One lookup serves both the field and the click handler; castView then checks the type and
    // throws if 'sure' is not a TextView.
    view = Utils.findRequiredView(source, R.id.sure, "field 'sure' and method 'onViewClicked'");
    target.sure = Utils.castView(view, R.id.sure, "field 'sure'", TextView.class);
    viewSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onViewClicked'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", MyOverScrolledScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyTipsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkbox = null;
    target.sure = null;
    target.close = null;
    target.scrollView = null;

    // The listeners are removed through viewSure and viewClose because the target's fields were
    // nulled just above.
    viewSure.setOnClickListener(null);
    viewSure = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
