/*
 * A dialog that asks for an SMS code sent to a masked phone number and sends it to the server's
 * unbindSubAccount call. The caller runs show(), which builds and binds the views, writes the
 * masked number and sets the cancel flags. Tapping sure goes to unbind(), which checks the code
 * and posts it. Only when that request returns code 0 does the dialog close and getUserInfo() run,
 * which refreshes the stored user while keeping the current token.
 */
package com.valdenex.common.widgets;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.valdenex.common.R;
import com.valdenex.common.R2;
import com.valdenex.common.UserManager;
import com.valdenex.common.bean.User;
import com.valdenex.common.http.Api;

import java.util.HashMap;

public class InputSmsDialog extends AppCompatDialog {

    @BindView(R2.id.mobile)
    TextView mobile;
    @BindView(R2.id.sms)
    EditText sms;
    @BindView(R2.id.sure)
    TextView sure;
    private Context context;
    private String mobileText;

    public InputSmsDialog(Context context) {
        this(context, R.style.common_dialog);
    }

    private InputSmsDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_input_sms);
        ButterKnife.bind(this);
    }

    public InputSmsDialog show(boolean isCanceledOnTouchOutside, boolean isCancelable, String mobileText) {
        // super.show() goes first because the first show runs onCreate, and onCreate binds mobile;
        // writing to mobile before that would hit a null field.
        super.show();
        this.mobileText = mobileText;
        // Keeps the first three and last four of eleven digits, so "13812345678" becomes
        // "138****5678"; a string with no eleven-digit run stays unchanged, and a null mobileText
        // throws here.
        String mobileTextNew = mobileText.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        this.mobile.setText("已发送到手机号：" + mobileTextNew);
        this.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        this.setCancelable(isCancelable);

        return this;
    }

    @OnClick({R2.id.close, R2.id.sure})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.close) {
            dismiss();
        } else if (id == R.id.sure) {
            unbind();
        }
    }

    private void unbind() {
        // An empty code only shows a toast, and no request is sent.
        if (TextUtils.isEmpty(sms.getText().toString())) {
            ToastUtils.showShort("请输入验证码");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("smsCode", sms.getText().toString());
        Api.get().unbindSubAccount(map)
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    // Any non-zero code leaves the dialog open so the user can retry.
                    if (result.code == 0) {
                        dismiss();
                        getUserInfo();
                    }
                });
    }

    private void getUserInfo() {
        Api.get().getUserInfo()
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    if (result.code == 0) {
                        User data = result.data;
                        // The stored user's token is copied onto the fresh data before saving, so
                        // the saved user keeps that token; this needs UserManager to already hold
                        // a user.
                        data.setToken(UserManager.getInstance().getUser().getToken());
                        UserManager.getInstance().saveUser(data);
                    }
                });
    }
}
