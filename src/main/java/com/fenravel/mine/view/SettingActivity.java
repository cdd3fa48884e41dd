package com.fenravel.mine.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.chat.EMClient;
import com.valdenex.common.UserManager;
import com.valdenex.common.activity.BaseTitleActivity;
import com.valdenex.common.bean.LogoutEvent;
import com.valdenex.common.bean.User;
import com.valdenex.common.event.CloseAppEvent;
import com.valdenex.core.basemvp.BasePresenter;
import com.fenravel.mine.R;
import com.fenravel.mine.R2;

import org.greenrobot.eventbus.EventBus;

/**
 * Settings, opened with no extras: changing the phone number, setting the password and logging
 * out.
 */
public class SettingActivity extends BaseTitleActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCommonTitle("设置");
    }

    @Override
    @Nullable
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R2.id.modify_mobile, R2.id.set_password, R2.id.logout})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.modify_mobile) {
            startActivity(new Intent(this, ModifyMobileActivity.class));
        } else if (id == R.id.set_password) {
            startActivity(new Intent(this, SetPasswordActivity.class));
        } else if (id == R.id.logout) {
            logout();
        }
    }

    /**
     * Signs out of chat and locally, then tells the tabs. A lawyer's shell has no logged-out
     * state, so, as on a forced sign-out, it is closed for the user shell.
     */
    private void logout() {
        User user = UserManager.getInstance().getUser();
        EMClient.getInstance().logout(true);
        UserManager.getInstance().logout();
        if (user != null && user.isLawyer()) {
            EventBus.getDefault().post(new CloseAppEvent());
        }
        EventBus.getDefault().post(new LogoutEvent());
        finish();
    }
}
