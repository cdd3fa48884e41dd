/*
 * Attaches AuthFailDialog's remark field and its two click targets. It finds remark, reapply and
 * cancel by id in the source view, sends taps on the two buttons to onViewClicked through
 * debouncing listeners, and keeps those buttons so unbind can clear them.
 */
package com.fenravel.mine.widgets;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenravel.mine.R;

public class AuthFailDialog_ViewBinding implements Unbinder {
  private AuthFailDialog target;

  private View view1240;

  private View view1237;

  @UiThread
  public AuthFailDialog_ViewBinding(AuthFailDialog target) {
    // The decor view of the dialog's window is the lookup root, which needs the content view to be
    // set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthFailDialog_ViewBinding(final AuthFailDialog target, View source) {
    this.target = target;

    View view;
    // Throws if remark is missing from the layout or is not a TextView.
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
    // reapply is only a click target, not a field, so it is kept in a local variable for unbind.
    view = Utils.findRequiredView(source, R.id.reapply, "method 'onViewClicked'");
    view1240 = view;
    // The debouncing listener drops rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
    view1237 = view;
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
    AuthFailDialog target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.remark = null;

    // Detaching the listeners releases their hold on the dialog.
    view1240.setOnClickListener(null);
    view1240 = null;
    view1237.setOnClickListener(null);
    view1237 = null;
  }
}
