/*
 * A dialog that shows an amount and collects an account and a name, and passes button taps to a
 * BtnListener. The views are bound in onCreate, which Dialog runs on the first show, so setData
 * and setImage must come after show. The image tap and the apply tap only notify the listener.
 * Only cancel closes the dialog itself, so the caller decides when to dismiss after an apply.
 */
package com.fenravel.mine.widgets;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdenex.core.imageload.DJImageView;
import com.fenravel.mine.R;
import com.fenravel.mine.R2;

public class ApplyCashDialog extends AppCompatDialog {

    @BindView(R2.id.money)
    TextView money;
    @BindView(R2.id.image)
    DJImageView image;
    @BindView(R2.id.account)
    EditText account;
    @BindView(R2.id.name)
    EditText name;
    private Context mContext;
    private BtnListener mBtnListener;

    /**
     * Delegates to the private constructor with the common_dialog theme. mContext is assigned
     * after that call returns.
     */
    public ApplyCashDialog(Context context) {
        this(context, R.style.common_dialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_dialog_apply_cash);
        ButterKnife.bind(this);
    }

    private ApplyCashDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Shows the dialog first, then sets the flags: outsize allows closing on an outside touch, and
     * back allows closing with the back key. Returning this lets a caller chain calls, as in new
     * ApplyCashDialog(ctx).show(false, true).setData(amount).
     */
    public ApplyCashDialog show(boolean outsize, boolean back) {
        super.show();
        this.setCanceledOnTouchOutside(outsize);
        this.setCancelable(back);
        return this;
    }

    /**
     * Returns the field's current text, which is an empty string when nothing has been typed.
     */
    public String getAccount() {
        return account.getText().toString();
    }

    public String getName() {
        return name.getText().toString();
    }

    @OnClick({R2.id.image, R2.id.cancel, R2.id.apply})
    public void onClick(View view) {
        int id = view.getId();
        // With no listener set, image and apply taps do nothing. Apply sends the current account
        // and name text but leaves the dialog open.
        if (id == R.id.image) {
            if (null != mBtnListener) {
                mBtnListener.clickImage();
            }

        } else if (id == R.id.cancel) {
            dismiss();
        } else if (id == R.id.apply) {
            if (null != mBtnListener) {
                mBtnListener.clickApply(getAccount(), getName());
            }
        }
    }

    public void setImage(Uri uri) {
        // String.valueOf turns a null uri into the text "null" before it is loaded.
        image.load(String.valueOf(uri));
    }

    public ApplyCashDialog setData(String amount) {
        money.setText(amount);
        return this;
    }

    public void setBtnListener(BtnListener btnListener) {
        this.mBtnListener = btnListener;
    }

    /**
     * Callbacks for the image tap and the apply tap. clickApply receives the raw field text, which
     * may be empty.
     */
    public interface BtnListener {
        void clickImage();

        void clickApply(String account, String name);
    }
}
