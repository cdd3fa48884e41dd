/*
 * Binds a ModifyMobileActivity's fields from a root view and routes clicks on the send-code,
 * send-bind-code, bind and next views to its onClick, passing the clicked view so the activity can
 * branch on its id. Each clickable view is also kept in its own field here so unbind can clear the
 * activity's fields and then detach every listener. The one-argument constructor takes the
 * window's decor view as the root.
 */
package com.fenravel.mine.view;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenravel.mine.R;

public class ModifyMobileActivity_ViewBinding implements Unbinder {
  private ModifyMobileActivity target;

  /**
   * This and the three view fields below exist only so unbind can remove the click listeners; each
   * is set once in the constructor.
   */
  private View sendCodeView;

  private View sendBindCodeView;

  private View bindView;

  private View nextView;

  @UiThread
  public ModifyMobileActivity_ViewBinding(ModifyMobileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyMobileActivity_ViewBinding(final ModifyMobileActivity target, View source) {
    this.target = target;

    View view;
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    // One required lookup both fills the sendCode field and supplies the view for the listener, so
    // a missing id fails with a message naming both.
    view = Utils.findRequiredView(source, R.id.send_code, "field 'sendCode' and method 'onClick'");
    target.sendCode = Utils.castView(view, R.id.send_code, "field 'sendCode'", TextView.class);
    sendCodeView = view;
    // Debounced so rapid repeat taps reach onClick once; p0 is the clicked view, which onClick
    // tests by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.modifyLayout = Utils.findRequiredViewAsType(source, R.id.modify_layout, "field 'modifyLayout'", LinearLayout.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", EditText.class);
    target.bindCode = Utils.findRequiredViewAsType(source, R.id.bind_code, "field 'bindCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send_bind_code, "field 'sendBindCode' and method 'onClick'");
    target.sendBindCode = Utils.castView(view, R.id.send_bind_code, "field 'sendBindCode'", TextView.class);
    sendBindCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind, "field 'bind' and method 'onClick'");
    target.bind = Utils.castView(view, R.id.bind, "field 'bind'", TextView.class);
    bindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.setLayout = Utils.findRequiredViewAsType(source, R.id.set_layout, "field 'setLayout'", LinearLayout.class);
    // next has a listener but no field in the activity, so its view is kept only in nextView and
    // unbind has no activity field to clear for it.
    view = Utils.findRequiredView(source, R.id.next, "method 'onClick'");
    nextView = view;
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
    ModifyMobileActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tips = null;
    target.code = null;
    target.sendCode = null;
    target.modifyLayout = null;
    target.mobile = null;
    target.bindCode = null;
    target.sendBindCode = null;
    target.bind = null;
    target.setLayout = null;

    // Detaching each listener drops the anonymous class's captured reference to the activity.
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    sendBindCodeView.setOnClickListener(null);
    sendBindCodeView = null;
    bindView.setOnClickListener(null);
    bindView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
