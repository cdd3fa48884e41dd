package com.fenravel.mine.widgets;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdenex.core.imageload.DJImageView;
import com.fenravel.mine.R;
import com.fenravel.mine.R2;

/**
 * Invoice upload dialog of an appointment: the invoice amount and a tappable invoice image,
 * handed to the listener on upload.
 */
public class UploadFormDialog extends AppCompatDialog {

    @BindView(R2.id.money)
    EditText money;
    @BindView(R2.id.image)
    DJImageView image;
    private BtnListener mBtnListener;

    public UploadFormDialog(Context context) {
        this(context, R.style.common_dialog);
    }

    /**
     * Views are bound here, and a dialog runs onCreate on its first show, so setImage must be
     * called after show.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mine_dialog_upload_form);
        ButterKnife.bind(this);
    }

    private UploadFormDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public UploadFormDialog show(boolean outsize, boolean back) {
        super.show();
        this.setCanceledOnTouchOutside(outsize);
        this.setCancelable(back);
        return this;
    }

    @OnClick({R2.id.image, R2.id.cancel, R2.id.upload})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.image) {
            if (null != mBtnListener) {
                mBtnListener.clickImage();
            }
        } else if (id == R.id.cancel) {
            dismiss();
        } else if (id == R.id.upload) {
            // The dialog stays open; the listener closes it once the upload succeeds.
            if (null != mBtnListener) {
                mBtnListener.clickUpload(money.getText().toString());
            }
        }
    }

    public void setImage(Uri uri) {
        image.load(String.valueOf(uri));
    }

    public void setBtnListener(BtnListener btnListener) {
        this.mBtnListener = btnListener;
    }

    public interface BtnListener {
        void clickUpload(String money);

        void clickImage();
    }
}
