/*
 * Attaches click handling on the settings screen: the modify_mobile, set_password and logout views
 * each get a debounced listener that forwards to the activity's onViewClicked, which tells them
 * apart by id. No activity fields are set; the views are kept here so unbind can remove their
 * listeners.
 */
package com.fenravel.mine.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenravel.mine.R;

/**
 * Binds SettingActivity's views and click handlers; unbind() releases them.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Held only so unbind can detach the listener; the activity has no field for this view.
   */
  private View viewModifyMobile;

  private View viewSetPassword;

  private View viewLogout;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.modify_mobile, "method 'onViewClicked'");
    viewModifyMobile = view;
    // ButterKnife's debouncing listener drops clicks that arrive before the main thread runs its
    // posted re-enable, so a quick double tap on logout runs once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_password, "method 'onViewClicked'");
    viewSetPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout, "method 'onViewClicked'");
    viewLogout = view;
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
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listeners.
    viewModifyMobile.setOnClickListener(null);
    viewModifyMobile = null;
    viewSetPassword.setOnClickListener(null);
    viewSetPassword = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
  }
}
