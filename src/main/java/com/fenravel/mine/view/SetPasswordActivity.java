/*
 * Screen that lets a user set or change a password using a phone number, an SMS verification code
 * and the password typed twice. Text watchers on the four inputs keep the confirm button enabled
 * only while all four are non-empty. The password watchers also drive a length icon, a three-bar
 * strength meter and a mismatch hint. Tapping send validates the number, requests a code and, on a
 * zero result code, starts a 60-second countdown on the button. Tapping confirm checks that the
 * two passwords match, posts the form and closes the screen on success; the countdown timer is
 * shared state that onDestroy cancels.
 */
package com.fenravel.mine.view;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valdenex.common.MyTextWatcher;
import com.valdenex.common.UserManager;
import com.valdenex.common.activity.BaseTitleActivity;
import com.valdenex.common.bean.User;
import com.valdenex.common.http.Api;
import com.valdenex.common.widgets.CustomTransformer;
import com.valdenex.core.basemvp.BasePresenter;
import com.fenravel.mine.R;
import com.fenravel.mine.R2;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 设置和修改密码
 */

public class SetPasswordActivity extends BaseTitleActivity {
    @BindView(R2.id.mobile)
    EditText mobile;
    @BindView(R2.id.pwd)
    EditText pwd;
    @BindView(R2.id.icon_pwd_correct)
    ImageView iconPwdCorrect;
    @BindView(R2.id.img1)
    ImageView img1;
    @BindView(R2.id.img2)
    ImageView img2;
    @BindView(R2.id.img3)
    ImageView img3;
    @BindView(R2.id.strongly_tips)
    TextView stronglyTips;
    @BindView(R2.id.pwd_strongly)
    LinearLayout pwdStrongly;
    @BindView(R2.id.pwd_again)
    EditText pwdAgain;
    @BindView(R2.id.error_tips)
    TextView errorTips;
    @BindView(R2.id.code)
    EditText code;
    @BindView(R2.id.send_code)
    TextView sendCode;
    @BindView(R2.id.confirm)
    TextView confirm;
    @BindView(R2.id.show_password)
    TextView showPassword;
    @BindView(R2.id.show_password_again)
    TextView showPasswordAgain;

    /**
     * Latches to true the first time the password length falls within 6..16 and is never reset.
     * From then on, out-of-range lengths show the error icon and the strength meter stays visible;
     * before that, short input shows no icon at all.
     */
    private boolean startCalculate = false;
    private boolean isFromLogin = false;//是否是从登录界面跳过来的
    /**
     * Holds the running code countdown so a new send can cancel the old one and onDestroy can stop
     * it.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The "data" extra is a boolean; when it is absent the screen behaves as if it was not
        // opened from login.
        isFromLogin = getIntent().getBooleanExtra("data", false);

        User user = UserManager.getInstance().getUser();
        if (user != null && !TextUtils.isEmpty(user.getMobile())) {
            mobile.setText(user.getMobile());
        }
        // The number field is editable only when opened from login; otherwise it stays locked to
        // the stored user's number. If there is no stored number it is empty and locked, so
        // sending a code fails validation.
        mobile.setEnabled(isFromLogin);
        /***************监听手机号码输入框******************/
        mobile.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                checkBtn();
            }
        });

        /***************监听验证码输入框******************/
        code.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                checkBtn();
            }
        });

        /***************监听第二次密码输入框******************/
        pwdAgain.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                String pwdAgainStr = pwdAgain.getText().toString();
                if (!TextUtils.isEmpty(pwdAgainStr)) {
                    showPasswordAgain.setVisibility(View.VISIBLE);
                } else {
                    showPasswordAgain.setVisibility(View.GONE);
                }
                // The mismatch hint is only refreshed while the first password is non-empty; with
                // that field empty the hint keeps whatever state it last had.
                String pwdStr = pwd.getText().toString();
                if (!TextUtils.isEmpty(pwdStr)) {
                    if (TextUtils.isEmpty(pwdAgainStr) || !TextUtils.equals(pwdAgainStr, pwdStr)) {
                        errorTips.setVisibility(View.VISIBLE);
                    } else {
                        errorTips.setVisibility(View.GONE);
                    }
                }
                checkBtn();
            }
        });

        /***************监听密码输入框******************/
        pwd.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                String pwdStr = pwd.getText().toString();
                if (!TextUtils.isEmpty(pwdStr)) {
                    showPassword.setVisibility(View.VISIBLE);
                    // Length rule is 6 to 16 characters inclusive, e.g. "abc12" (5) does not pass
                    // and "abc123" (6) does.
                    if (pwdStr.length() >= 6 && pwdStr.length() <= 16) {
                        startCalculate = true;
                        iconPwdCorrect.setVisibility(View.VISIBLE);
                        iconPwdCorrect.setBackgroundResource(R.drawable.icon_tips_correct);
                    } else {
                        if (startCalculate) {
                            iconPwdCorrect.setVisibility(View.VISIBLE);
                            iconPwdCorrect.setBackgroundResource(R.drawable.icon_tips_error);
                        }
                    }
                } else {
                    showPassword.setVisibility(View.GONE);
                }
                // Also runs when the field has just been cleared; then strength is 0, no case
                // matches and the bars keep their previous colors.
                if (startCalculate) {
                    pwdStrongly.setVisibility(View.VISIBLE);
                    // E.g. "abc123" has digits and letters, so strength is 2 and two bars turn
                    // orange; "abc123!" adds a special character for 3.
                    int strength = getPasswordStrongth(pwdStr);
                    switch (strength) {
                        case 1://弱
                            stronglyTips.setText("弱");
                            img1.setBackgroundColor(Color.parseColor("#FE9E6F"));
                            img2.setBackgroundColor(Color.parseColor("#D8D8D8"));
                            img3.setBackgroundColor(Color.parseColor("#D8D8D8"));
                            break;
                        case 2://中
                            stronglyTips.setText("中");
                            img1.setBackgroundColor(Color.parseColor("#FE9E6F"));
                            img2.setBackgroundColor(Color.parseColor("#FE9E6F"));
                            img3.setBackgroundColor(Color.parseColor("#D8D8D8"));
                            break;
                        case 3://强
                            stronglyTips.setText("强");
                            img1.setBackgroundColor(Color.parseColor("#FE9E6F"));
                            img2.setBackgroundColor(Color.parseColor("#FE9E6F"));
                            img3.setBackgroundColor(Color.parseColor("#FE9E6F"));
                            break;
                    }
                }
                checkBtn();
            }
        });
    }

    /**
     * Only emptiness is checked here; whether the two passwords match is checked when confirm is
     * clicked.
     */
    private void checkBtn() {
        boolean mobileEmpty = TextUtils.isEmpty(mobile.getText().toString());
        boolean pwdEmpty = TextUtils.isEmpty(pwd.getText().toString());
        boolean pwdAgainEmpty = TextUtils.isEmpty(pwdAgain.getText().toString());
        boolean codeEmpty = TextUtils.isEmpty(code.getText().toString());
        confirm.setEnabled(!mobileEmpty
                && !pwdEmpty
                && !pwdAgainEmpty
                && !codeEmpty);
    }

    /**
     * Counts how many of three character classes appear (digits, Latin letters, special
     * characters), giving 0 to 3; length plays no part.
     */
    private int getPasswordStrongth(String password) {
        int strong = 0;
        if (hasDigit(password)) strong++;
        if (hasChar(password)) strong++;
        if (specialCharacters(password)) strong++;
        return strong;
    }

    //是否包含数字
    private boolean hasDigit(String s) {
        // matches() needs the whole string to match, so the leading and trailing .* let a digit
        // appear anywhere.
        String regex = ".*\\d+.*";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(s);
        return matcher.matches();
    }

    //是否包含字母
    private boolean hasChar(String s) {
        String regex = ".*[a-zA-Z]+.*";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(s);
        return matcher.matches();
    }

    //是否包含特殊字符
    private boolean specialCharacters(String s) {
        // Matches a single character from the listed set, or a newline, carriage return or tab;
        // find() below succeeds on the first such character anywhere in the string.
        String regex = "[ _`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~\uff01@#\u00a5%\u2026\u2026&*\uff08\uff09\u2014\u2014+|{}\u3010\u3011\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c\u3001\uff1f]|\n|\r|\t";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(s);
        return matcher.find();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields and the click handler once the base onCreate has run.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick and onFinish calls that would touch the send button
        // after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; network calls go straight through Api.
        return null;
    }

    @OnClick({R2.id.send_code, R2.id.confirm, R2.id.show_password, R2.id.show_password_again})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.send_code) {//获取验证码
            sendCode();

        } else if (id == R.id.confirm) {//设置
            String password = pwd.getText().toString();
            String passwordAgain = pwdAgain.getText().toString();
            // Catches a mismatch that the button state does not prevent, since checkBtn only
            // requires both fields to be non-empty.
            if (!TextUtils.equals(password, passwordAgain)) {
                ToastUtils.showShort("两次密码不一致，请重新输入");
                return;
            }
            setPassword();
        } else if (id == R.id.show_password) {//是否显示密码
            // Flips between plain and masked text; the eye icon follows the new state.
            isPwdShow = !isPwdShow;
            if (isPwdShow) {
                showPassword.setBackgroundResource(R.drawable.icon_eye_open);
                pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                showPassword.setBackgroundResource(R.drawable.icon_eye_shut);
                pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }

        } else if (id == R.id.show_password_again) {//是否显示密码
            isPwdShowAgain = !isPwdShowAgain;
            if (isPwdShowAgain) {
                showPasswordAgain.setBackgroundResource(R.drawable.icon_eye_open);
                pwdAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                showPasswordAgain.setBackgroundResource(R.drawable.icon_eye_shut);
                pwdAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }

        }
    }
    /**
     * Visibility state of each password field, starting false; each tap on its eye button flips
     * it.
     */
    private boolean isPwdShow = false;
    private boolean isPwdShowAgain = false;

    /**
     * 发送验证码
     */
    private void sendCode() {
        String mobileStr = mobile.getText().toString();
        if (TextUtils.isEmpty(mobileStr)) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        // Rejects numbers that fail the library's simple mobile-number pattern before any request
        // is made.
        if (!RegexUtils.isMobileSimple(mobileStr)) {
            ToastUtils.showShort("手机号格式不正确");
            return;
        }
        //发送验证码的网络请求
        Api.get().sendSmsCode(mobileStr)
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    // Only a zero result code starts the countdown; other codes leave the button
                    // usable for another try. The isFinishing check skips the timer and focus
                    // change on a closing screen.
                    if (result.code == 0) {
                        if (isFinishing()) return;
                        startCountDownTimer();
                        code.requestFocus();
                    }
                });
    }

    /**
     * 开启验证码倒计时
     */
    private void startCountDownTimer() {
        // Cancels a previous timer so two countdowns never write to the button at once.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // 60 seconds in total, ticking every second; onTick shows whole seconds left by integer
        // division, e.g. 45800 ms shows 45.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // The button stays disabled for the whole countdown and is re-enabled only in
                // onFinish.
                sendCode.setEnabled(false);
                sendCode.setText("已发送(" + millisUntilFinished / 1000 + ")");
            }

            @Override
            public void onFinish() {
                sendCode.setEnabled(true);
                sendCode.setText("重新获取");
            }
        }.start();
    }

    /**
     * 设置密码
     */
    private void setPassword() {
        String mobileStr = mobile.getText().toString();
        String pwdStr = pwd.getText().toString();
        String codeStr = code.getText().toString();

        //手机号码，密码，验证码不能为空
        if (TextUtils.isEmpty(mobileStr)
                || TextUtils.isEmpty(pwdStr)
                || TextUtils.isEmpty(codeStr)) {
            return;
        }
        // Request keys are mobile, password and code; only the first password is sent, having been
        // checked equal to the second.
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", mobileStr);
        params.put("password", pwdStr);
        params.put("code", codeStr);
        Api.get().setPassword(params)
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    // On a zero result code the user is told and the screen closes; otherwise
                    // nothing happens here.
                    if (result.code == 0) {
                        if (isFinishing()) return;
                        ToastUtils.showShort("您的密码修改成功");
                        finish();
                    }
                });
    }
}
