/*
 * Confirmation dialog with cancel and sure buttons: cancel dismisses it, while sure only notifies
 * the BtnListener set through setBtnListener and leaves the dialog open, so the listener decides
 * whether to dismiss it. show(touchCanceled, cancel) shows the dialog, then applies the
 * outside-touch and back-key cancel flags.
 */
package com.valdenex.common.widgets;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdenex.common.R;

/**
 * 开始计时弹窗
 */
public class StartTimerDialog extends AppCompatDialog {
    private Context mContext;
    private BtnListener mBtnListener;

    public StartTimerDialog(Context context) {
        this(context, R.style.common_dialog);
        this.mContext = context;
    }

    private StartTimerDialog(Context context, int resId) {
        super(context, resId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_start_timer);
        ButterKnife.bind(this);


    }

    public StartTimerDialog show(boolean touchCanceled, boolean cancel) {
        super.show();
        setCanceledOnTouchOutside(touchCanceled);
        setCancelable(cancel);
        return this;
    }

    @OnClick( {R.id.cancel, R.id.sure})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cancel) {
            dismiss();
        } else if (id == R.id.sure) {
            // The listener is read at tap time, so it may be set before or after show; with none
            // set, sure does nothing.
            if (mBtnListener != null) {
                mBtnListener.clickSure();
            }
        }
    }

    public void setBtnListener(BtnListener mBtnListener) {
        this.mBtnListener = mBtnListener;
    }

    public interface BtnListener {
        void clickSure();
    }

}
