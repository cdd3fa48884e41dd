/*
 * Attaches AuthorizationDialog's title field and its two buttons. It finds text_title, back_home
 * and go_authorise in the source view, routes button taps to onViewClicked through debouncing
 * listeners, and stores the buttons so unbind can remove those listeners and clear the field.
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

public class AuthorizationDialog_ViewBinding implements Unbinder {
  private AuthorizationDialog target;

  private View view1231;

  private View view1232;

  @UiThread
  public AuthorizationDialog_ViewBinding(AuthorizationDialog target) {
    // Searches from the dialog window's decor view, so the dialog's content view must exist first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthorizationDialog_ViewBinding(final AuthorizationDialog target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted field name if text_title is absent or not a TextView.
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_home, "method 'onViewClicked'");
    view1231 = view;
    // The debouncing listener ignores rapid repeat taps, and only then is onViewClicked called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_authorise, "method 'onViewClicked'");
    view1232 = view;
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
    AuthorizationDialog target = this.target;
    // target is nulled on the first unbind, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;

    // Removing both listeners ends their reference to the dialog.
    view1231.setOnClickListener(null);
    view1231 = null;
    view1232.setOnClickListener(null);
    view1232 = null;
  }
}
