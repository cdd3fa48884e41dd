/*
 * A progress dialog whose message may be set before or after its view exists. The message lives in
 * a field and is applied by updateMessage, which onCreate calls once the view is found and
 * setMessage calls on every change.
 */
package com.valdenex.common.widgets;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.valdenex.common.R;

/**
 * 加载中弹框：一个进度圈和一行可选的提示文字。
 */
public class CustomLoadingDialog extends AppCompatDialog {
    private TextView messageView;
    private String message;

    /**
     * @param cancelable 返回键能否关闭，点击外部不关闭
     * @param message    提示文字，为空时只显示进度圈
     */
    public CustomLoadingDialog(Context context, boolean cancelable, String message) {
        super(context, R.style.common_dialog);
        this.message = message;
        setCancelable(cancelable);
        // Touching outside never closes it, whatever cancelable says; only the back key follows
        // cancelable.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_dialog_loading);
        messageView = findViewById(R.id.common_loading_message);
        updateMessage();
    }

    /**
     * 可在 show() 之前或之后调用
     */
    public CustomLoadingDialog setMessage(String message) {
        this.message = message;
        updateMessage();
        return this;
    }

    private void updateMessage() {
        // Before the first show onCreate has not run, so the message is only stored and onCreate
        // applies it later.
        if (messageView == null) {
            return;
        }
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }
}
