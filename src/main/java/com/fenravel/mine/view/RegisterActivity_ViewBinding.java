/*
 * Connects RegisterActivity to its layout. The constructor finds each view by id, casts it and
 * stores it in the activity's fields, then attaches a click listener that forwards to
 * onViewClicked for the six clickable ids. Those clickable views are also kept in this binding's
 * own fields so unbind can remove their listeners. unbind clears every field it set and may run
 * only once; a second call throws.
 */
package com.fenravel.mine.view;

import android.view.View;
import android.widget.CheckBox;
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

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, where null marks the binding as already released.
   */
  private RegisterActivity target;

  /**
   * The six click targets are held here only so unbind can detach their listeners; policy and
   * agreement have no field in the activity.
   */
  private View sendCodeView;

  private View confirmView;

  private View showPasswordView;

  private View showPasswordAgainView;

  private View policyView;

  private View agreementView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the search root, so every view id in the activity layout is
    // reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", EditText.class);
    target.pwd = Utils.findRequiredViewAsType(source, R.id.pwd, "field 'pwd'", EditText.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.iconPwdCorrect = Utils.findRequiredViewAsType(source, R.id.icon_pwd_correct, "field 'iconPwdCorrect'", ImageView.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", ImageView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img3, "field 'img3'", ImageView.class);
    target.stronglyTips = Utils.findRequiredViewAsType(source, R.id.strongly_tips, "field 'stronglyTips'", TextView.class);
    target.pwdStrongly = Utils.findRequiredViewAsType(source, R.id.pwd_strongly, "field 'pwdStrongly'", LinearLayout.class);
    target.pwdAgain = Utils.findRequiredViewAsType(source, R.id.pwd_again, "field 'pwdAgain'", EditText.class);
    target.errorTips = Utils.findRequiredViewAsType(source, R.id.error_tips, "field 'errorTips'", TextView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    // A view that has both a field and a click handler is found once with findRequiredView and
    // then cast separately for the field.
    view = Utils.findRequiredView(source, R.id.send_code, "field 'sendCode' and method 'onViewClicked'");
    target.sendCode = Utils.castView(view, R.id.send_code, "field 'sendCode'", TextView.class);
    sendCodeView = view;
    // DebouncingOnClickListener ignores further clicks on any such listener until a posted
    // runnable re-enables them on the main thread, then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onViewClicked'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.show_password, "field 'showPassword' and method 'onViewClicked'");
    target.showPassword = Utils.castView(view, R.id.show_password, "field 'showPassword'", TextView.class);
    showPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.show_password_again, "field 'showPasswordAgain' and method 'onViewClicked'");
    target.showPasswordAgain = Utils.castView(view, R.id.show_password_again, "field 'showPasswordAgain'", TextView.class);
    showPasswordAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.shareId = Utils.findRequiredViewAsType(source, R.id.share_id, "field 'shareId'", EditText.class);
    // Policy and agreement are click-only: no activity field is set, and the view is kept only for
    // unbind.
    view = Utils.findRequiredView(source, R.id.policy, "method 'onViewClicked'");
    policyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agreement, "method 'onViewClicked'");
    agreementView = view;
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
    RegisterActivity target = this.target;
    // Checking and clearing target first makes a repeated unbind fail fast instead of touching
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the view tree.
    target.mobile = null;
    target.pwd = null;
    target.checkbox = null;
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
    target.shareId = null;

    // Removing the listeners releases the anonymous classes, each of which holds the activity as
    // target.
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    showPasswordView.setOnClickListener(null);
    showPasswordView = null;
    showPasswordAgainView.setOnClickListener(null);
    showPasswordAgainView = null;
    policyView.setOnClickListener(null);
    policyView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
  }
}
