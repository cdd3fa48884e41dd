/*
 * Connects UserInfoActivity's annotated fields to views in its layout and sends clicks on five of
 * those views to onViewClicked; unbind undoes both. The one-argument constructor searches the
 * window's decor view, and lookups throw if a required view is missing or has the wrong type. Each
 * clickable view is also kept in its own field so unbind can remove its listener.
 * DebouncingOnClickListener suppresses rapid repeated clicks.
 */
package com.fenravel.mine.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdenex.core.imageload.DJImageView;
import com.fenravel.mine.R;
import com.fenravel.mine.widgets.MineItemInfo;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null once unbind runs; a second unbind then throws.
   */
  private UserInfoActivity target;

  /**
   * Clickable views kept only so unbind can clear their listeners.
   */
  private View viewLayoutAvatar;
  private View viewNickName;
  private View viewCity;
  private View viewBirthday;
  private View viewSex;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", DJImageView.class);
    // A view that is both a field and a click source is found once, then cast separately for the
    // field.
    view = Utils.findRequiredView(source, R.id.layout_avatar, "field 'layoutAvatar' and method 'onViewClicked'");
    target.layoutAvatar = Utils.castView(view, R.id.layout_avatar, "field 'layoutAvatar'", LinearLayout.class);
    viewLayoutAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nick_name, "field 'nickName' and method 'onViewClicked'");
    target.nickName = Utils.castView(view, R.id.nick_name, "field 'nickName'", MineItemInfo.class);
    viewNickName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // role only gets bound; it has no click handler.
    target.role = Utils.findRequiredViewAsType(source, R.id.role, "field 'role'", MineItemInfo.class);
    view = Utils.findRequiredView(source, R.id.city, "field 'mItemCity' and method 'onViewClicked'");
    target.mItemCity = Utils.castView(view, R.id.city, "field 'mItemCity'", MineItemInfo.class);
    viewCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.birthday, "field 'birthday' and method 'onViewClicked'");
    target.birthday = Utils.castView(view, R.id.birthday, "field 'birthday'", MineItemInfo.class);
    viewBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sex, "field 'sex' and method 'onViewClicked'");
    target.sex = Utils.castView(view, R.id.sex, "field 'sex'", MineItemInfo.class);
    viewSex = view;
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
    // target is cleared first, so a repeated call fails at the check above; the fields are then
    // nulled and the listeners removed so the views no longer reference the activity.
    UserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userAvatar = null;
    target.layoutAvatar = null;
    target.nickName = null;
    target.role = null;
    target.mItemCity = null;
    target.birthday = null;
    target.sex = null;

    viewLayoutAvatar.setOnClickListener(null);
    viewLayoutAvatar = null;
    viewNickName.setOnClickListener(null);
    viewNickName = null;
    viewCity.setOnClickListener(null);
    viewCity = null;
    viewBirthday.setOnClickListener(null);
    viewBirthday = null;
    viewSex.setOnClickListener(null);
    viewSex = null;
  }
}
