/*
 * Attaches ApplyCashDialog's views and click handling. The constructor looks up money, image,
 * account and name by id in the source view and stores them on the dialog. It also routes taps on
 * image, cancel and apply to the dialog's onClick through debouncing listeners. unbind reverses
 * this once, clearing the dialog's view fields and removing the three listeners.
 */
package com.fenravel.mine.widgets;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdenex.core.imageload.DJImageView;
import com.fenravel.mine.R;

public class ApplyCashDialog_ViewBinding implements Unbinder {
  private ApplyCashDialog target;

  /**
   * The three clickable views are kept only so unbind can detach their listeners.
   */
  private View view1243;

  private View view1237;

  private View view1234;

  @UiThread
  public ApplyCashDialog_ViewBinding(ApplyCashDialog target) {
    // Uses the dialog window's decor view as the search root, so the content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyCashDialog_ViewBinding(final ApplyCashDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    // The image view is both a bound field and a click target, so it is found once, cast for the
    // field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.image, "field 'image' and method 'onClick'");
    target.image = Utils.castView(view, R.id.image, "field 'image'", DJImageView.class);
    view1243 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.account = Utils.findRequiredViewAsType(source, R.id.account, "field 'account'", EditText.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
    view1237 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.apply, "method 'onClick'");
    view1234 = view;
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
    ApplyCashDialog target = this.target;
    // The first unbind nulls target, so a second call fails here instead of clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.money = null;
    target.image = null;
    target.account = null;
    target.name = null;

    // Removing the listeners drops their references to the dialog.
    view1243.setOnClickListener(null);
    view1243 = null;
    view1237.setOnClickListener(null);
    view1237 = null;
    view1234.setOnClickListener(null);
    view1234 = null;
  }
}
