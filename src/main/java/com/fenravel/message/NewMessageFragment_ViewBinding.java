/*
 * Binds NewMessageFragment's views: each required view is found by id in the inflated layout and
 * stored in its fragment field. Taps on the service and system rows are forwarded to onClick
 * through debouncing listeners. Both clickable views are kept in fields so their listeners can be
 * removed later. unbind clears every field and throws on a second call.
 */
package com.fenravel.message;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdenex.common.widgets.CommonToolbar;

public class NewMessageFragment_ViewBinding implements Unbinder {
  private NewMessageFragment target;

  /**
   * Keeps the system_layout view so that unbind can detach its listener.
   */
  private View view2131428166;

  /**
   * Keeps the service_layout view, which serves as both a bound field and a tap target.
   */
  private View view2131428087;

  @UiThread
  public NewMessageFragment_ViewBinding(final NewMessageFragment target, View source) {
    this.target = target;

    View view;
    // A missing id makes the lookup throw IllegalStateException quoting the field description, so
    // a layout that lacks a required view fails at bind time.
    target.statusView = Utils.findRequiredView(source, R.id.status_view, "field 'statusView'");
    target.customToolbar = Utils.findRequiredViewAsType(source, R.id.custom_toolbar, "field 'customToolbar'", CommonToolbar.class);
    target.systemMessage = Utils.findRequiredViewAsType(source, R.id.system_message, "field 'systemMessage'", TextView.class);
    target.systemTime = Utils.findRequiredViewAsType(source, R.id.system_time, "field 'systemTime'", TextView.class);
    target.serviceMessage = Utils.findRequiredViewAsType(source, R.id.service_message, "field 'serviceMessage'", TextView.class);
    target.serviceTime = Utils.findRequiredViewAsType(source, R.id.service_time, "field 'serviceTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.service_layout, "field 'serviceLayout' and method 'onClick'");
    target.serviceLayout = Utils.castView(view, R.id.service_layout, "field 'serviceLayout'", ConstraintLayout.class);
    view2131428087 = view;
    // The debouncing listener suppresses rapid repeat taps before forwarding them to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.system_layout, "method 'onClick'");
    view2131428166 = view;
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
    NewMessageFragment target = this.target;
    // target is nulled on the first call, so calling again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusView = null;
    target.customToolbar = null;
    target.systemMessage = null;
    target.systemTime = null;
    target.serviceMessage = null;
    target.serviceTime = null;
    target.serviceLayout = null;
    target.refreshLayout = null;

    view2131428087.setOnClickListener(null);
    view2131428087 = null;
    view2131428166.setOnClickListener(null);
    view2131428166 = null;
  }
}
