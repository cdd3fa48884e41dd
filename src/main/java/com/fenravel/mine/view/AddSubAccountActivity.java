/*
 * Collects a new sub-account's department, name, job, mobile, SMS code and password, and submits
 * them as one map through the addSubAccount call. The send_code button requests an SMS code for
 * the entered mobile and then locks itself behind a 60-second countdown held in the timer field.
 * The sure button runs the form checks before addAccount. ButterKnife fills in the views in
 * onCreate, and onDestroy cancels any running countdown.
 */
package com.fenravel.mine.view;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valdenex.common.activity.BaseTitleActivity;
import com.valdenex.common.http.Api;
import com.valdenex.common.widgets.CustomTransformer;
import com.valdenex.core.basemvp.BasePresenter;
import com.fenravel.mine.R;
import com.fenravel.mine.R2;
import com.fenravel.mine.widgets.ItemCompanyAuthorization;

import java.util.Date;
import java.util.HashMap;

public class AddSubAccountActivity extends BaseTitleActivity {

    @BindView(R2.id.apartment)
    ItemCompanyAuthorization apartment;
    @BindView(R2.id.name)
    ItemCompanyAuthorization name;
    @BindView(R2.id.job)
    ItemCompanyAuthorization job;
    @BindView(R2.id.mobile)
    ItemCompanyAuthorization mobile;
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.code)
    EditText code;
    @BindView(R2.id.send_code)
    TextView sendCode;
    @BindView(R2.id.pwd)
    ItemCompanyAuthorization pwd;
    @BindView(R2.id.pwd_again)
    ItemCompanyAuthorization pwdAgain;
    @BindView(R2.id.sure)
    TextView sure;

    /**
     * The single live countdown, null until the first successful send and replaced on each later
     * one.
     */
    private CountDownTimer timer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_sub_account;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCommonTitle("添加子账户");
    }

    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every BindView field stays null until this runs, so no view may be touched earlier in
        // onCreate.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps onTick and onFinish from writing to sendCode after the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @OnClick({R2.id.send_code, R2.id.sure})
    public void onClick(View view) {
        int id = view.getId();
        // The annotation lists R2 ids while this branch compares against R ids, because
        // ButterKnife needs constant ids in library modules; both name the same views.
        if (id == R.id.send_code) {
            sendCode();
        } else if (id == R.id.sure) {
            // Checks run in form order and stop at the first failure, so at most one toast shows
            // per tap. The password must be set and match its repeat.
            if (TextUtils.isEmpty(apartment.getContent())) {
                ToastUtils.showShort("请输入部门");
                return;
            }

            if (TextUtils.isEmpty(name.getContent())) {
                ToastUtils.showShort("请输入姓名");
                return;
            }

            if (TextUtils.isEmpty(job.getContent())) {
                ToastUtils.showShort("请输入职位");
                return;
            }

            if (TextUtils.isEmpty(mobile.getContent())) {
                ToastUtils.showShort("请输入手机号");
                return;
            }

            if (TextUtils.isEmpty(pwd.getContent())) {
                ToastUtils.showShort("请输入密码");
                return;
            }

            // pwd is already known to be non-empty here, so this also rejects an empty repeat.
            if (!TextUtils.equals(pwd.getContent(), pwdAgain.getContent())) {
                ToastUtils.showShort("两次密码不一致，请重新输入");
                return;
            }

            addAccount();
        }
    }

    private void addAccount() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", mobile.getContent());
        map.put("password", pwd.getContent());
        map.put("nickname", name.getContent());
        map.put("department", apartment.getContent());
        map.put("position", job.getContent());
        // The code box is read as typed, so an empty box sends an empty string.
        map.put("smsCode", code.getText().toString());

        Api.get().addSubAccount(map)
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    // A non-zero result code leaves the form open; the isFinishing check stops a
                    // late response from showing a toast or finishing an activity that is already
                    // closing.
                    if (result.code == 0 && !isFinishing()) {
                        ToastUtils.showShort("子账户添加成功");
                        finish();
                    }
                });
    }

    private void sendCode() {
        String phone = mobile.getContent();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号");
            return;
        }

        if (RegexUtils.isMobileSimple(phone)) {
            // The button is disabled before the request so repeated taps can't send several codes;
            // the else branch and the error handler turn it back on.
            sendCode.setEnabled(false);
            Api.get().sendSmsCode(phone)
                    .compose(new CustomTransformer<>())
                    .subscribe(result -> {
                        if (result.code == 0 && !isFinishing()) {
                            // The send time, in milliseconds, is stored under login_code_time in
                            // shared preferences.
                            SPUtils.getInstance().put("login_code_time",
                                    TimeUtils.date2Millis(new Date()));
                            startCountDownTimer(60000);
                            code.requestFocus();
                        } else {
                            sendCode.setEnabled(true);
                        }
                    }, throwable -> sendCode.setEnabled(true));
        } else {
            ToastUtils.showShort("手机号格式不正确");
        }
    }

    private void startCountDownTimer(long value) {
        if (timer != null) {
            // Cancelling the previous timer keeps two countdowns from writing to the same label.
            timer.cancel();
        }
        timer = new CountDownTimer(value, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendCode.setEnabled(false);
                // Integer division truncates, so 45800 ms left shows 45; disabling the button
                // again on each tick keeps it off for the whole countdown.
                sendCode.setText("已发送(" + millisUntilFinished / 1000+")");
            }

            @Override
            public void onFinish() {
                // After a successful send, the button is re-enabled only here, with a retry label.
                sendCode.setEnabled(true);
                sendCode.setText("重新获取");
            }
        };
        timer.start();
    }
}
