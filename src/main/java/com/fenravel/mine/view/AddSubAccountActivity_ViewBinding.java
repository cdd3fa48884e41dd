/*
 * Connects AddSubAccountActivity's fields to the views of its layout and routes clicks on
 * send_code and sure to its onClick. The constructor looks up each view by id under a root view,
 * casts it to the field's type and assigns it. unbind later clears those fields and detaches the
 * two click listeners, and it can run only once per binding.
 */
package com.fenravel.mine.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenravel.mine.R;
import com.fenravel.mine.widgets.ItemCompanyAuthorization;

public class AddSubAccountActivity_ViewBinding implements Unbinder {
  private AddSubAccountActivity target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners.
   */
  private View sendCodeClickView;

  private View sureClickView;

  @UiThread
  public AddSubAccountActivity_ViewBinding(AddSubAccountActivity target) {
    // When no root is given, the window's decor view is searched, which covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddSubAccountActivity_ViewBinding(final AddSubAccountActivity target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of another type, throws, and the quoted text names the field in the
    // message.
    target.apartment = Utils.findRequiredViewAsType(source, R.id.apartment, "field 'apartment'", ItemCompanyAuthorization.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", ItemCompanyAuthorization.class);
    target.job = Utils.findRequiredViewAsType(source, R.id.job, "field 'job'", ItemCompanyAuthorization.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", ItemCompanyAuthorization.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send_code, "field 'sendCode' and method 'onClick'");
    target.sendCode = Utils.castView(view, R.id.send_code, "field 'sendCode'", TextView.class);
    sendCodeClickView = view;
    // DebouncingOnClickListener drops clicks that follow too closely, so a double tap does not run
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.pwd = Utils.findRequiredViewAsType(source, R.id.pwd, "field 'pwd'", ItemCompanyAuthorization.class);
    target.pwdAgain = Utils.findRequiredViewAsType(source, R.id.pwd_again, "field 'pwdAgain'", ItemCompanyAuthorization.class);
    view = Utils.findRequiredView(source, R.id.sure, "field 'sure' and method 'onClick'");
    target.sure = Utils.castView(view, R.id.sure, "field 'sure'", TextView.class);
    sureClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSubAccountActivity target = this.target;
    // target is nulled right after this check, so a second unbind call always throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.apartment = null;
    target.name = null;
    target.job = null;
    target.mobile = null;
    target.title = null;
    target.code = null;
    target.sendCode = null;
    target.pwd = null;
    target.pwdAgain = null;
    target.sure = null;

    // Removing the listeners means the views no longer reference the activity through these
    // anonymous classes.
    sendCodeClickView.setOnClickListener(null);
    sendCodeClickView = null;
    sureClickView.setOnClickListener(null);
    sureClickView = null;
  }
}
