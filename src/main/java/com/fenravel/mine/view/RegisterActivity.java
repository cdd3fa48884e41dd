/*
 * Runs a phone-number sign-up screen. It checks the password as it is typed, grades its strength,
 * enables the confirm button once all five inputs hold text, and requests an SMS code with a
 * 60-second resend lock before posting the registration. Text watchers on the two password fields
 * drive the hint icons, the strength bar and the mismatch tip, while an RxBinding stream over all
 * five fields drives the confirm button. Clicks reach onViewClicked through the ButterKnife
 * binding made in onCreate. After a successful registration the activity returns RESULT_OK with
 * the phone and password in the result intent and finishes.
 */
package com.fenravel.mine.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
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
import com.valdenex.common.activity.BaseTitleActivity;
import com.valdenex.common.activity.WebViewWithTitleActivity;
import com.valdenex.common.http.Api;
import com.valdenex.common.widgets.CustomTransformer;
import com.valdenex.core.basemvp.BasePresenter;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.fenravel.mine.R;
import com.fenravel.mine.R2;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function5;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends BaseTitleActivity {

    @BindView(R2.id.mobile)
    EditText mobile;
    @BindView(R2.id.pwd)
    EditText pwd;
    @BindView(R2.id.checkbox)
    CheckBox checkbox;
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
    @BindView(R2.id.share_id)
    EditText shareId;
    /**
     * Becomes true the first time the password length falls within 6 to 16 and is never reset.
     * From then on an out-of-range length shows the error icon and the strength bar stays visible.
     */
    private boolean startCalculate = false;
    /**
     * Whether each password field is unmasked; both start masked and flip on each click of their
     * eye button.
     */
    private boolean pwdShown = false;
    private boolean pwdShownAgain = false;
    /**
     * Resend lock for the SMS button, kept so a new send can cancel the running timer and
     * onDestroy can stop it.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        // Runs only when the confirmation field changes. The eye button shows only while that
        // field has text. The mismatch tip is updated only when the first password is non-empty,
        // so with an empty first field the tip keeps its last state.
        pwdAgain.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                String pwdAgainString = pwdAgain.getText().toString();
                if (!TextUtils.isEmpty(pwdAgainString)) {
                    showPasswordAgain.setVisibility(View.VISIBLE);
                } else {
                    showPasswordAgain.setVisibility(View.GONE);
                }

                String pwdString = pwd.getText().toString();

                if (!TextUtils.isEmpty(pwdString)) {
                    if (!TextUtils.isEmpty(pwdAgainString) && TextUtils.equals(pwdAgainString, pwdString)) {
                        errorTips.setVisibility(View.GONE);
                    } else {
                        errorTips.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        pwd.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                String pwdString = pwd.getText().toString();

                if (!TextUtils.isEmpty(pwdString)) {
                    showPassword.setVisibility(View.VISIBLE);
                    // Lengths from 6 to 16 inclusive count as valid. Example: typing "abc12" (5
                    // chars) before any valid length shows no icon. Adding "3" makes 6 chars, sets
                    // startCalculate and shows the correct icon. Deleting back to 5 chars now
                    // shows the error icon.
                    if (pwdString.length() >= 6 && pwdString.length() <= 16) {
                        startCalculate = true;
                        iconPwdCorrect.setVisibility(View.VISIBLE);
                        iconPwdCorrect.setBackgroundResource(R.drawable.icon_tips_correct);
                    } else if (startCalculate) {
                        iconPwdCorrect.setVisibility(View.VISIBLE);
                        iconPwdCorrect.setBackgroundResource(R.drawable.icon_tips_error);
                    }
                } else {
                    showPassword.setVisibility(View.GONE);
                }

                // Strength is scored 0 to 3 by getPasswordStrongth, and each point colours one
                // more bar while the rest stay grey. Example: "abc123" has digits and letters, so
                // it scores 2 and shows two coloured bars with the middle label.
                if (startCalculate) {
                    pwdStrongly.setVisibility(View.VISIBLE);
                    int strongth = getPasswordStrongth(pwdString);
                    switch (strongth) {
                        // A score of 0, for example an empty password after startCalculate was
                        // set, changes nothing and leaves the previous label and colours in place.
                        case 0:
                            break;
                        case 1:
                            stronglyTips.setText("弱");
                            img1.setBackgroundColor(Color.parseColor("#FE9E6F"));
                            img2.setBackgroundColor(Color.parseColor("#D8D8D8"));
                            img3.setBackgroundColor(Color.parseColor("#D8D8D8"));
                            break;
                        case 2:
                            stronglyTips.setText("中");
                            img1.setBackgroundColor(Color.parseColor("#FE9E6F"));
                            img2.setBackgroundColor(Color.parseColor("#FE9E6F"));
                            img3.setBackgroundColor(Color.parseColor("#D8D8D8"));
                            break;
                        case 3:
                            stronglyTips.setText("强");
                            img1.setBackgroundColor(Color.parseColor("#FE9E6F"));
                            img2.setBackgroundColor(Color.parseColor("#FE9E6F"));
                            img3.setBackgroundColor(Color.parseColor("#FE9E6F"));
                            break;
                    }
                }
            }
        });

        // RxBinding's textChanges emits the current text on subscribe, and skip(1) drops that
        // first value. combineLatest emits only after every one of the five streams has emitted,
        // so the confirm button keeps its layout state until each field has been edited once.
        // After that it tracks whether all five fields are non-empty.
        Observable.combineLatest(
                RxTextView.textChanges(mobile).skip(1),
                RxTextView.textChanges(pwd).skip(1),
                RxTextView.textChanges(pwdAgain).skip(1),
                RxTextView.textChanges(code).skip(1),
                RxTextView.textChanges(shareId).skip(1),
                new Function5<CharSequence, CharSequence, CharSequence, CharSequence, CharSequence, Boolean>() {
                    @Override
                    public Boolean apply(CharSequence mobile, CharSequence pwd, CharSequence pwdAgain, CharSequence code, CharSequence shareId) throws Throwable {
                        boolean isPhoneEmpty = TextUtils.isEmpty(mobile);
                        boolean isPwdEmpty = TextUtils.isEmpty(pwd);
                        boolean isPwdAgainEmpty = TextUtils.isEmpty(pwdAgain);
                        boolean isCodeEmpty = TextUtils.isEmpty(code);
                        boolean isShareIdEmpty = TextUtils.isEmpty(shareId);
                        // Only emptiness is checked here; the password match and the agreement
                        // checkbox are checked when confirm is clicked.
                        return !isPhoneEmpty && !isPwdEmpty && !isPwdAgainEmpty && !isCodeEmpty && !isShareIdEmpty;
                    }
                }
        ).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull Boolean aBoolean) {
                confirm.setEnabled(aBoolean);
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    // one point each for digits, letters and special characters
    private int getPasswordStrongth(String password) {
        // Scores range from 0 to 3. Example: "ab#1" has a digit (1), letters (2) and '#' from the
        // special set (3).
        int strongth = 0;
        if (hasDigit(password)) {
            strongth = 1;
        }

        if (hasChar(password)) {
            strongth = strongth + 1;
        }

        if (specialCharacters(password)) {
            strongth = strongth + 1;
        }
        return strongth;
    }

    private boolean hasDigit(String content) {
        boolean flag = false;
        // matches() must cover the whole string, hence the .* before and after the digit run.
        Pattern pattern = Pattern.compile(".*\\d+.*");
        Matcher matcher = pattern.matcher(content);
        if (matcher.matches()) {
            flag = true;
        }
        return flag;
    }

    private boolean hasChar(String content) {
        // Only ASCII letters count; letters outside a-z and A-Z add no point.
        Pattern pattern = Pattern.compile(".*[a-zA-Z]+.*");
        Matcher matcher = pattern.matcher(content);
        return matcher.matches();
    }

    private boolean specialCharacters(String str) {
        String regex = "[ _`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#¥%……&*（）——+|{}【】‘；：”“’。，、？]|\n|\r|\t";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        // find() succeeds on any single listed ASCII or full-width punctuation character, a space,
        // or a newline, carriage return or tab anywhere in the string.
        return matcher.find();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind creates RegisterActivity_ViewBinding, which fills the @BindView fields
        // and routes the listed clicks to onViewClicked.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the countdown stops further ticks from updating the send button after the
        // screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }


    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; this screen calls Api directly.
        return null;
    }

    @OnClick({R2.id.send_code, R2.id.confirm, R2.id.policy, R2.id.agreement, R2.id.show_password, R2.id.show_password_again})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.send_code) {
            sendCode();
        } else if (id == R.id.confirm) {
            // Confirm first requires the agreement checkbox, then an exact match of both password
            // fields. Each failure shows a toast and sends nothing.
            if (checkbox.isChecked()) {
                if (TextUtils.equals(pwd.getText().toString(), pwdAgain.getText().toString())) {
                    register();
                } else {
                    ToastUtils.showShort("两次密码不一致，请重新输入");
                }
            } else {
                ToastUtils.showShort("请先阅读并同意授权协议~");
            }
        } else if (id == R.id.policy) {
            // Both agreement links open the same web view activity, each with its own fixed page
            // and title.
            startActivity(WebViewWithTitleActivity.getIntent(this, "https://legal.example/html5/h5/doc2.html", "法+授权协议"));
        } else if (id == R.id.agreement) {
            startActivity(WebViewWithTitleActivity.getIntent(this, "https://legal.example/html5/h5/doc1.html", "隐私协议"));
        } else if (id == R.id.show_password) {
            // Toggles between plain text (HideReturnsTransformationMethod) and masked input and
            // swaps the eye icon to match. The same pattern repeats for the confirmation field
            // below.
            pwdShown = !pwdShown;
            if (pwdShown) {
                showPassword.setBackgroundResource(R.drawable.icon_eye_open);
                pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                showPassword.setBackgroundResource(R.drawable.icon_eye_shut);
                pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        } else if (id == R.id.show_password_again) {
            pwdShownAgain = !pwdShownAgain;
            if (pwdShownAgain) {
                showPasswordAgain.setBackgroundResource(R.drawable.icon_eye_open);
                pwdAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                showPasswordAgain.setBackgroundResource(R.drawable.icon_eye_shut);
                pwdAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }
    }

    private void sendCode() {
        String phone = mobile.getText().toString();
        // An empty number is reported before the format check, and a number failing
        // RegexUtils.isMobileSimple gets a different toast. Neither case reaches the network.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        if (RegexUtils.isMobileSimple(phone)) {
            Api.get().sendSmsCode(phone).compose(new CustomTransformer<>())
                    .subscribe(listBaseResult -> {
                        // Only a result code of 0 counts as sent. The resend lock then starts and
                        // focus moves to the code field, unless the activity is already finishing.
                        if (listBaseResult.code == 0 && !isFinishing()) {
                            startCountDownTimer();
                            code.requestFocus();
                        }
                    });
        } else {
            ToastUtils.showShort("手机号格式不正确");
        }
    }

    private void startCountDownTimer() {
        // Cancels any earlier timer so two countdowns never write to the button at once.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Counts down 60,000 ms with a tick every 1,000 ms, and the button stays disabled while it
        // ticks.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendCode.setEnabled(false);
                // Remaining seconds use integer division, so 59,600 ms shows 59.
                sendCode.setText("已发送(" + (millisUntilFinished / 1000) + ")");
            }

            @Override
            public void onFinish() {
                sendCode.setEnabled(true);
                // When the countdown ends the button is enabled again with the resend label.
                sendCode.setText("重新获取");
            }
        }.start();
    }


    private void register() {
        String phone = mobile.getText().toString();
        String pwdString = pwd.getText().toString();
        String codeString = code.getText().toString();
        String shareIdString = shareId.getText().toString();

        // Repeats the emptiness check for the four values that are sent (the confirmation field is
        // not sent) and silently does nothing if any is empty.
        if (!TextUtils.isEmpty(shareIdString) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(pwdString) && !TextUtils.isEmpty(codeString)) {
            Map<String, Object> map = new HashMap<>();
            map.put("mobile", phone);
            map.put("password", pwdString);
            map.put("code", codeString);
            map.put("shareId", shareIdString);
            Api.get().register(map)
                    .compose(new CustomTransformer<>())
                    .subscribe(listBaseResult -> {
                        // On result code 0 a long toast is shown and the credentials are passed
                        // back to the caller.
                        if (listBaseResult.code == 0 && !isFinishing()) {
                            ToastUtils.showLong("3次免费专属律师咨询券已领取，有效期3个月，请尽快登录并在我的-我的卡券中使用");
                            autoLogin(phone, pwdString);
                        }
                    });
        }
    }

    private void autoLogin(String phone, String password) {
        Intent intent = new Intent();
        intent.putExtra("phone", phone);
        intent.putExtra("password", password);
        // The caller receives RESULT_OK plus the phone and password extras, and finish() then
        // closes the screen.
        setResult(RESULT_OK, intent);
        finish();
    }
}
