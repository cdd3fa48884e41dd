/*
 * Connects SetPasswordActivity's annotated fields to views found by id under a root view and sends
 * clicks on four of them to its onViewClicked handler. Each lookup fails fast if a view is missing
 * or of the wrong type. The clickable views are kept so unbind can detach their listeners. unbind
 * clears the activity's view fields and those listeners, and calling it a second time throws.
 */
package com.fenravel.mine.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenravel.mine.R;

public class SetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind and used as the marker that the bindings are still live.
   */
  private SetPasswordActivity target;

  /**
   * The send-code, confirm and two eye views are held in these four fields only so unbind can
   * remove their click listeners.
   */
  private View view2;

  private View view3;

  private View view4;

  private View view5;

  @UiThread
  public SetPasswordActivity_ViewBinding(SetPasswordActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPasswordActivity_ViewBinding(final SetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", EditText.class);
    target.pwd = Utils.findRequiredViewAsType(source, R.id.pwd, "field 'pwd'", EditText.class);
    target.iconPwdCorrect = Utils.findRequiredViewAsType(source, R.id.icon_pwd_correct, "field 'iconPwdCorrect'", ImageView.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", ImageView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img3, "field 'img3'", ImageView.class);
    target.stronglyTips = Utils.findRequiredViewAsType(source, R.id.strongly_tips, "field 'stronglyTips'", TextView.class);
    target.pwdStrongly = Utils.findRequiredViewAsType(source, R.id.pwd_strongly, "field 'pwdStrongly'", LinearLayout.class);
    target.pwdAgain = Utils.findRequiredViewAsType(source, R.id.pwd_again, "field 'pwdAgain'", EditText.class);
    target.errorTips = Utils.findRequiredViewAsType(source, R.id.error_tips, "field 'errorTips'", TextView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    // Clickable views are found first and then cast to the field type, so one lookup serves both
    // the field and the listener.
    view = Utils.findRequiredView(source, R.id.send_code, "field 'sendCode' and method 'onViewClicked'");
    target.sendCode = Utils.castView(view, R.id.send_code, "field 'sendCode'", TextView.class);
    view2 = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself, so very
    // rapid repeat taps are dropped. All four views call the same handler, which tells them apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onViewClicked'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", TextView.class);
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.show_password, "field 'showPassword' and method 'onViewClicked'");
    target.showPassword = Utils.castView(view, R.id.show_password, "field 'showPassword'", TextView.class);
    view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.show_password_again, "field 'showPasswordAgain' and method 'onViewClicked'");
    target.showPasswordAgain = Utils.castView(view, R.id.show_password_again, "field 'showPasswordAgain'", TextView.class);
    view5 = view;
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
    SetPasswordActivity target = this.target;
    // A second unbind finds target null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mobile = null;
    target.pwd = null;
    target.iconPwdCorrect = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.stronglyTips = null;
    target.pwdStrongly = null;
    target.pwdAgain = null;
    target.errorTips = null;
    target.code = null;
    target.sendCode = null;
    target.confirm = null;
    target.showPassword = null;
    target.showPasswordAgain = null;

    // Removing the listeners drops the activity reference that each anonymous listener holds.
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
    view5.setOnClickListener(null);
    view5 = null;
  }
}
