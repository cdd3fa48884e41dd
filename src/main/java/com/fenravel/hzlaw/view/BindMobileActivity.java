/*
 * Validates a phone number, requests an SMS code for it and then registers the phone against the
 * WeChat ids in the intent. sendCode and bind check the phone the same way. A successful send
 * starts a 60-second timer that keeps the send button off, and onDestroy cancels that timer. A
 * successful registration is handed to LoginActivity.onLoginSuccess, which stores the user and
 * finishes this screen.
 */
package com.fenravel.hzlaw.view;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valdenex.common.activity.BaseTitleActivity;
import com.valdenex.common.http.Api;
import com.valdenex.common.widgets.CustomTransformer;
import com.valdenex.core.basemvp.BasePresenter;
import com.fenravel.hzlaw.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Binds a phone number to an openid that has no account yet (extras openid, unionid and type
 * from the WeChat login). registerWithOpenID answers with the user, who is then logged in as by
 * LoginActivity, going on to the route in the "path" extra if one was given.
 */
@Route(path = "/main/bind_mobile")
public class BindMobileActivity extends BaseTitleActivity {

    private EditText mobile;
    private EditText code;
    private TextView sendCode;
    /**
     * Null until the first successful send; a new timer is made on every later successful send.
     */
    private CountDownTimer countDownTimer;
    /**
     * Blocks a second code request while one is in flight. It is cleared when the answer arrives.
     */
    private boolean isSending = false;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCommonTitle("绑定手机号");
        mobile = findViewById(R.id.mobile);
        code = findViewById(R.id.code);
        sendCode = findViewById(R.id.send_code);
        sendCode.setOnClickListener(v -> sendCode());
        findViewById(R.id.confirm).setOnClickListener(v -> bind());
    }

    /**
     * Empty and badly formed numbers are rejected before the in-flight check, so only a valid
     * request sets isSending.
     */
    private void sendCode() {
        String phone = mobile.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtils.showShort("手机号格式不正确");
            return;
        }
        if (isSending) return;
        isSending = true;
        addDisposable(Api.get().sendSmsCode(phone)
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    // The flag is cleared on the error path too, and also when the code is
                    // non-zero, so any failed send can be retried at once.
                    isSending = false;
                    // The countdown starts only for a zero code, and not once the screen is
                    // finishing.
                    if (result.code == 0 && !isFinishing()) {
                        startCountDownTimer();
                        code.requestFocus();
                    }
                }, throwable -> isSending = false));
    }

    private void startCountDownTimer() {
        // 60 s with a 1 s tick; the button stays off until onFinish.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendCode.setEnabled(false);
                // Seconds are truncated, so 59400 ms left shows 59.
                sendCode.setText("已发送(" + (millisUntilFinished / 1000) + ")");
            }

            @Override
            public void onFinish() {
                // Re-enables sending once the 60 s run out.
                sendCode.setEnabled(true);
                sendCode.setText("重新获取");
            }
        }.start();
    }

    private void bind() {
        String phone = mobile.getText().toString();
        String codeString = code.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtils.showShort("手机号格式不正确");
            return;
        }
        // The code is checked only after the phone passes both checks.
        if (TextUtils.isEmpty(codeString)) {
            ToastUtils.showShort("请输入验证码");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("code", codeString);
        // The route declares both ids; a WeChat login may know only the openid.
        putIfNotEmpty(map, "openid", getIntent().getStringExtra("openid"));
        putIfNotEmpty(map, "unionid", getIntent().getStringExtra("unionid"));
        // Without a type extra, the WeChat type is sent.
        map.put("type", getIntent().getIntExtra("type", LoginActivity.OPENID_TYPE_WECHAT));
        addDisposable(Api.get().registerWithOpenID(map)
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    if (result.code == 0 && !isFinishing()) {
                        // A fresh empty Bundle means the route in path opens without extras.
                        LoginActivity.onLoginSuccess(this, result.data, getIntent().getStringExtra("path"), new Bundle());
                    }
                }));
    }

    private static void putIfNotEmpty(Map<String, Object> map, String key, String value) {
        // TextUtils.isEmpty treats null and an empty string alike, so either one leaves the key
        // out.
        if (!TextUtils.isEmpty(value)) {
            map.put(key, value);
        }
    }

    @Override
    protected void onDestroy() {
        // The timer exists only if a send succeeded; cancelling it stops ticks on a destroyed
        // screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        // Requests go straight through Api, so no presenter is created.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_bind_mobile;
    }
}
