/*
 * A dialog that tells the user authentication failed, shows an optional reason, and offers reapply
 * or cancel through a BtnListener. The remark view is bound in onCreate, which runs on the first
 * show, so setData must follow show. Both buttons call the listener first and then dismiss.
 */
package com.fenravel.mine.widgets;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenravel.mine.R;
import com.fenravel.mine.R2;

public class AuthFailDialog extends AppCompatDialog {

    private Context mContext;
    @BindView(R2.id.remark)
    TextView remark;
    private BtnListener mBtnListener;

    /**
     * Uses the common_dialog theme through the private constructor.
     */
    public AuthFailDialog(Context context) {
        this(context, R.style.common_dialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_dialog_auth_fail);
        ButterKnife.bind(this);
    }

    private AuthFailDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Shows the dialog, then applies outsize to outside-touch cancelling and back to back-key
     * cancelling, and returns this for chaining.
     */
    public AuthFailDialog show(boolean outsize, boolean back) {
        super.show();
        this.setCanceledOnTouchOutside(outsize);
        this.setCancelable(back);
        return this;
    }

    public AuthFailDialog setData(String data) {
        // A null or empty reason hides the remark line. Otherwise the reason follows a fixed label
        // prefix, so "x" becomes that label plus x.
        if (TextUtils.isEmpty(data)){
            remark.setVisibility(View.GONE);
        }else {
            remark.setText("审核未通过原因:"+data);
        }
        return this;
    }

    public void setBtnListener(BtnListener btnListener) {
        this.mBtnListener = btnListener;
    }

    @OnClick({R2.id.reapply,  R2.id.cancel})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Each branch calls the listener and then dismisses. With no listener set, neither branch
        // does anything, including dismiss.
        if (id == R.id.reapply) {
            if (null != mBtnListener) {
                mBtnListener.clickReApply();
                dismiss();
            }

        } else if (id == R.id.cancel) {
            if (null != mBtnListener) {
                mBtnListener.clickCancel();
                dismiss();
            }
        }
    }

    /**
     * Callbacks for the two buttons. Each is invoked just before the dialog dismisses.
     */
    public interface BtnListener {
        void clickReApply();
        void clickCancel();
    }
}
