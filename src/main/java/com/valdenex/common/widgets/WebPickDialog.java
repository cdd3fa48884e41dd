/*
 * Shows a bottom sheet with two option rows and a cancel row. onCreate docks the window at the
 * bottom at full width and wires the rows to the ClickListener. setText1 and setText2 use views
 * found in onCreate, so they work only after show has created the dialog. show and the setters
 * return the dialog so the calls can be chained.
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
 * 网页选文件用的底部两项选择弹框。选项点击后弹框保持打开，由调用方在拿到结果后关闭；
 * 取消关闭弹框并回调 clickCancel，网页的选文件回调因此总能得到一个答复。
 */
public class WebPickDialog extends AppCompatDialog {
    private TextView text1;
    private TextView text2;
    /**
     * Read when a row is clicked, not when the rows are wired, so a listener added after show
     * still receives the clicks.
     */
    private ClickListener mClickListener;

    public WebPickDialog(Context context) {
        super(context, R.style.CommonBottomDialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_dialog_pick);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        text1 = findViewById(R.id.common_pick_text1);
        text2 = findViewById(R.id.common_pick_text2);
        text1.setOnClickListener(v -> {
            if (mClickListener != null) {
                mClickListener.clickText1();
            }
        });
        text2.setOnClickListener(v -> {
            if (mClickListener != null) {
                mClickListener.clickText2();
            }
        });
        // The cancel row uses dismiss, not cancel, and reports clickCancel itself; calling cancel
        // here would report it a second time through the override below.
        findViewById(R.id.common_pick_cancel).setOnClickListener(v -> {
            dismiss();
            if (mClickListener != null) {
                mClickListener.clickCancel();
            }
        });
    }

    /**
     * Back key and outside touches cancel the dialog when it is cancelable, and the listener hears
     * of them here as well.
     */
    @Override
    public void cancel() {
        super.cancel();
        if (mClickListener != null) {
            mClickListener.clickCancel();
        }
    }

    /**
     * @param cancelable 点击外部和返回键能否关闭
     */
    public WebPickDialog show(boolean cancelable) {
        // super.show comes first so onCreate has run; the cancelable flags are applied after the
        // dialog is already visible.
        super.show();
        setCanceledOnTouchOutside(cancelable);
        setCancelable(cancelable);
        return this;
    }

    /**
     * Replaces any earlier listener rather than adding one; null stops all three callbacks.
     */
    public WebPickDialog addClickListener(ClickListener clickListener) {
        mClickListener = clickListener;
        return this;
    }

    public WebPickDialog setText1(String text) {
        text1.setText(text);
        return this;
    }

    public WebPickDialog setText2(String text) {
        text2.setText(text);
        return this;
    }

    public interface ClickListener {
        void clickText1();

        void clickText2();

        void clickCancel();
    }
}
