package com.fenravel.hzlaw.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valdenex.common.UserManager;
import com.valdenex.common.activity.BaseTitleActivity;
import com.valdenex.common.bean.LoginWithOpenidBean;
import com.valdenex.common.bean.User;
import com.valdenex.common.event.LoginImEvent;
import com.valdenex.common.http.Api;
import com.valdenex.common.widgets.CustomTransformer;
import com.valdenex.core.basemvp.BasePresenter;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.fenravel.hzlaw.R;
import com.fenravel.mine.view.RegisterActivity;
import com.fenravel.mine.view.SetPasswordActivity;
import com.fenravel.pay.PayUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Login by phone and password or by phone and SMS code, or through WeChat. After a login the
 * route in the "path" extra (the one that asked for a login) opens with its extras; without one
 * the screen just closes. A lawyer lands on the lawyer's main screen instead.
 */
@Route(path = "/main/login")
public class LoginActivity extends BaseTitleActivity {

    /**
     * Auth code and openid of a WeChat login, handed back by WXEntryActivity.
     */
    public static final String EXTRA_WX_CODE = "wxCode";
    public static final String EXTRA_WX_OPENID = "wxOpenid";
    /**
     * type of an openid from WeChat, as sent to the server and to BindMobileActivity.
     */
    static final int OPENID_TYPE_WECHAT = 1;
    private static final int REQUEST_REGISTER = 1;

    private EditText mobile;
    private EditText pwd;
    private EditText code;
    private TextView sendCode;
    private TextView loginType;
    private View pwdLayout;
    private View codeLayout;
    /**
     * true while the SMS-code form is shown, false for the password form.
     */
    private boolean codeLogin = false;
    private CountDownTimer countDownTimer;
    /**
     * Blocks a second code request while one is in flight. It is cleared when the answer arrives.
     */
    private boolean isSending = false;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCommonTitle("登录");
        mobile = findViewById(R.id.mobile);
        pwd = findViewById(R.id.pwd);
        code = findViewById(R.id.code);
        sendCode = findViewById(R.id.send_code);
        loginType = findViewById(R.id.login_type);
        pwdLayout = findViewById(R.id.pwd_layout);
        codeLayout = findViewById(R.id.code_layout);
        showLoginType();

        loginType.setOnClickListener(v -> {
            codeLogin = !codeLogin;
            showLoginType();
        });
        sendCode.setOnClickListener(v -> sendCode());
        findViewById(R.id.confirm).setOnClickListener(v -> login());
        findViewById(R.id.register).setOnClickListener(v ->
                startActivityForResult(new Intent(this, RegisterActivity.class), REQUEST_REGISTER));
        // data=true tells SetPasswordActivity it was opened from the login screen.
        findViewById(R.id.forget_pwd).setOnClickListener(v ->
                startActivity(new Intent(this, SetPasswordActivity.class).putExtra("data", true)));
        findViewById(R.id.wechat).setOnClickListener(v -> loginWithWeChat());
    }

    private void showLoginType() {
        pwdLayout.setVisibility(codeLogin ? View.GONE : View.VISIBLE);
        codeLayout.setVisibility(codeLogin ? View.VISIBLE : View.GONE);
        loginType.setText(codeLogin ? "密码登录" : "验证码登录");
    }

    private void login() {
        String phone = mobile.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtils.showShort("手机号格式不正确");
            return;
        }
        if (codeLogin) {
            String codeString = code.getText().toString();
            if (TextUtils.isEmpty(codeString)) {
                ToastUtils.showShort("请输入验证码");
                return;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("mobile", phone);
            map.put("code", codeString);
            addDisposable(Api.get().codeLogin(map)
                    .compose(new CustomTransformer<>())
                    .subscribe(result -> {
                        if (result.code == 0 && !isFinishing()) {
                            onLoginSuccess(result.data);
                        }
                    }));
        } else {
            String pwdString = pwd.getText().toString();
            if (TextUtils.isEmpty(pwdString)) {
                ToastUtils.showShort("请输入密码");
                return;
            }
            loginWithPwd(phone, pwdString);
        }
    }

    private void loginWithPwd(String phone, String password) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("password", password);
        addDisposable(Api.get().loginWithPwd(map)
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    if (result.code == 0 && !isFinishing()) {
                        onLoginSuccess(result.data);
                    }
                }));
    }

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
        // The countdown starts only on a zero result code, so a failed send can be retried.
        addDisposable(Api.get().sendSmsCode(phone)
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    isSending = false;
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
                sendCode.setText("已发送(" + (millisUntilFinished / 1000) + ")");
            }

            @Override
            public void onFinish() {
                sendCode.setEnabled(true);
                sendCode.setText("重新获取");
            }
        }.start();
    }

    private void loginWithWeChat() {
        IWXAPI api = PayUtil.getWxApi(this);
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShort("请先安装微信");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "login";
        api.sendReq(req);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the WeChat answer comes back this way; the original intent keeps "path".
        String wxCode = intent.getStringExtra(EXTRA_WX_CODE);
        if (!TextUtils.isEmpty(wxCode)) {
            loginWithOpenID(wxCode, intent.getStringExtra(EXTRA_WX_OPENID));
        }
    }

    /**
     * Logs in with the WeChat account. The server answers with the user, or with no data when the
     * openid has no account yet; then BindMobileActivity registers it with a phone number.
     */
    private void loginWithOpenID(String wxCode, String openid) {
        Map<String, Object> map = new HashMap<>();
        map.put("code", wxCode);
        if (!TextUtils.isEmpty(openid)) {
            map.put("openid", openid);
        }
        map.put("type", OPENID_TYPE_WECHAT);
        addDisposable(Api.get().loginWithOpenID(map)
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    if (result.code != 0 || isFinishing()) {
                        return;
                    }
                    LoginWithOpenidBean user = result.data;
                    if (user != null) {
                        onLoginSuccess(user);
                    } else {
                        ARouter.getInstance().build("/main/bind_mobile")
                                .withString("path", getIntent().getStringExtra("path"))
                                .withString("openid", openid)
                                .withInt("type", OPENID_TYPE_WECHAT)
                                .navigation();
                        finish();
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RegisterActivity hands back the new phone and password and leaves the login to us.
        if (requestCode == REQUEST_REGISTER && resultCode == RESULT_OK && data != null) {
            String phone = data.getStringExtra("phone");
            String password = data.getStringExtra("password");
            mobile.setText(phone);
            codeLogin = false;
            showLoginType();
            pwd.setText(password);
            loginWithPwd(phone, password);
        }
    }

    private void onLoginSuccess(User user) {
        onLoginSuccess(this, user, getIntent().getStringExtra("path"), getRouteExtras(getIntent()));
    }

    /**
     * Stores the user, lets the chat side know, then opens the route in path (with its extras) or
     * just closes the screen. A lawyer goes to the lawyer's main screen in a new task.
     */
    static void onLoginSuccess(Activity activity, User user, String path, Bundle extras) {
        UserManager.getInstance().saveUser(user);
        EventBus.getDefault().post(new LoginImEvent());
        ToastUtils.showShort("登录成功");
        if (user.isLawyer()) {
            activity.startActivity(new Intent(activity, MainLawyerActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        } else if (!TextUtils.isEmpty(path)) {
            ARouter.getInstance().build(path).with(extras).navigation(activity);
        }
        activity.finish();
    }

    /**
     * The extras the interrupted route was given (NavigationCallbackImpl passes them on), without
     * the login screen's own "path".
     */
    private static Bundle getRouteExtras(Intent intent) {
        Bundle extras = intent.getExtras() == null ? new Bundle() : new Bundle(intent.getExtras());
        extras.remove("path");
        return extras;
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_login;
    }
}
