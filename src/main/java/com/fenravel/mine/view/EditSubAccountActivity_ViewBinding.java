/*
 * Binds the views of EditSubAccountActivity. Three ItemCompanyAuthorization rows and the sure
 * TextView are looked up under a root view and stored in the activity's fields, and taps on sure
 * go to the activity's onClick. unbind undoes this and can run only once per binding.
 */
package com.fenravel.mine.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenravel.mine.R;
import com.fenravel.mine.widgets.ItemCompanyAuthorization;

public class EditSubAccountActivity_ViewBinding implements Unbinder {
  private EditSubAccountActivity target;

  private View view7f0b03e3;

  @UiThread
  public EditSubAccountActivity_ViewBinding(EditSubAccountActivity target) {
    // With no root given, the window's decor view is used, so the activity's content must be set
    // before this runs or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditSubAccountActivity_ViewBinding(final EditSubAccountActivity target, View source) {
    this.target = target;

    View view;
    target.apartment = Utils.findRequiredViewAsType(source, R.id.apartment, "field 'apartment'", ItemCompanyAuthorization.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", ItemCompanyAuthorization.class);
    target.job = Utils.findRequiredViewAsType(source, R.id.job, "field 'job'", ItemCompanyAuthorization.class);
    view = Utils.findRequiredView(source, R.id.sure, "field 'sure' and method 'onClick'");
    target.sure = Utils.castView(view, R.id.sure, "field 'sure'", TextView.class);
    // The clicked view is kept so unbind can remove its listener.
    view7f0b03e3 = view;
    // The debouncing listener filters rapid repeated taps before calling onClick.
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
    EditSubAccountActivity target = this.target;
    // A second call fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.apartment = null;
    target.name = null;
    target.job = null;
    target.sure = null;

    view7f0b03e3.setOnClickListener(null);
    view7f0b03e3 = null;
  }
}
