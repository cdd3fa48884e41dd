/*
 * A bottom dialog with two option rows and a cancel row, stretched across the screen width. Views
 * are looked up in onCreate, which runs on the first show, so setText1 and setText2 need show
 * first or text1 and text2 are still null. An option dismisses and then calls the matching
 * ClickListener method; cancel only dismisses.
 */
package com.valdenex.common.widgets;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.valdenex.common.R;

/**
 * 底部两项选择弹框(如 拍照 / 从手机相册选择)。点击任一项或取消都会关闭弹框，选项再回调监听。
 * 文字和监听在 show() 之后设置。
 */
public class CommonPickDialog extends AppCompatDialog {
    private TextView text1;
    private TextView text2;
    private ClickListener mClickListener;

    public CommonPickDialog(Context context) {
        super(context, R.style.CommonBottomDialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_dialog_pick);
        // Pins the window to the bottom edge, as wide as its parent and only as tall as its
        // content.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        text1 = findViewById(R.id.common_pick_text1);
        text2 = findViewById(R.id.common_pick_text2);
        text1.setOnClickListener(v -> {
            dismiss();
            if (mClickListener != null) {
                mClickListener.clickText1();
            }
        });
        text2.setOnClickListener(v -> {
            dismiss();
            if (mClickListener != null) {
                mClickListener.clickText2();
            }
        });
        findViewById(R.id.common_pick_cancel).setOnClickListener(v -> dismiss());
    }

    /**
     * @param cancelable 点击外部和返回键能否关闭
     */
    public CommonPickDialog show(boolean cancelable) {
        // show comes first so onCreate has run; the cancel flags set after it apply to this
        // showing.
        super.show();
        setCanceledOnTouchOutside(cancelable);
        setCancelable(cancelable);
        return this;
    }

    public CommonPickDialog addClickListener(ClickListener clickListener) {
        // Works before or after show, because the click lambdas read the field only when a row is
        // tapped.
        mClickListener = clickListener;
        return this;
    }

    public CommonPickDialog setText1(String text) {
        text1.setText(text);
        return this;
    }

    public CommonPickDialog setText2(String text) {
        text2.setText(text);
        return this;
    }

    public interface ClickListener {
        void clickText1();

        void clickText2();
    }
}
