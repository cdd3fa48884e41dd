/*
 * Shows a withdrawal amount and an invoice image, and passes image and apply taps to a
 * BtnListener, while cancel only dismisses. The views are bound in onCreate, which a dialog runs
 * on its first show, so setData and setImage must come after show. show returns the dialog so that
 * setData can be chained onto it.
 */
package com.fenravel.mine.widgets;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdenex.core.imageload.DJImageView;
import com.fenravel.mine.R;
import com.fenravel.mine.R2;

/**
 * Lawyer's withdrawal dialog: the amount and a tappable invoice image. Applying hands over to the
 * listener, which requires the invoice image before anything is sent.
 */
public class LawyerApplyCashDialog extends AppCompatDialog {

    @BindView(R2.id.money)
    TextView money;
    @BindView(R2.id.image)
    DJImageView image;
    /**
     * With no listener set, image and apply taps do nothing and only cancel has an effect.
     */
    private BtnListener mBtnListener;

    public LawyerApplyCashDialog(Context context) {
        this(context, R.style.common_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mine_dialog_lawyer_apply_cash);
        ButterKnife.bind(this);
    }

    /**
     * Private, so every instance comes from the public constructor with the common_dialog style.
     */
    private LawyerApplyCashDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * outsize allows closing by a tap outside the dialog, and back allows closing with the back
     * key.
     */
    public LawyerApplyCashDialog show(boolean outsize, boolean back) {
        super.show();
        this.setCanceledOnTouchOutside(outsize);
        this.setCancelable(back);
        return this;
    }

    @OnClick({R2.id.image, R2.id.cancel, R2.id.apply})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.image) {
            if (null != mBtnListener) {
                mBtnListener.clickImage();
            }
        } else if (id == R.id.cancel) {
            dismiss();
        } else if (id == R.id.apply) {
            // The dialog stays open; the listener closes it once the application succeeds.
            if (null != mBtnListener) {
                mBtnListener.clickUpload();
            }
        }
    }

    public void setImage(Uri uri) {
        // DJImageView loads from the Uri's string form.
        image.load(String.valueOf(uri));
    }

    public LawyerApplyCashDialog setData(String amount) {
        money.setText(amount);
        return this;
    }

    public void setBtnListener(BtnListener btnListener) {
        this.mBtnListener = btnListener;
    }

    public interface BtnListener {
        void clickUpload();

        void clickImage();
    }
}
