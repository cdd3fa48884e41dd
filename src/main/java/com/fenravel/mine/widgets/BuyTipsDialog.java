/*
 * A purchase-tips dialog with a scrolling text, a checkbox, a confirm button and a close button.
 * onCreate sets the layout, binds the views and listens for the scroll view reaching its bottom,
 * which turns the confirm button on. Confirm reports the checkbox state to a BtnListener and
 * dismisses. Close only dismisses.
 */
package com.fenravel.mine.widgets;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdenex.common.widgets.MyOverScrolledScrollView;
import com.fenravel.mine.R;
import com.fenravel.mine.R2;

public class BuyTipsDialog extends AppCompatDialog {


    private Context mContext;
    @BindView(R2.id.checkbox)
    CheckBox checkbox;
    @BindView(R2.id.sure)
    TextView sure;
    @BindView(R2.id.close)
    ImageView close;
    @BindView(R2.id.scrollView)
    MyOverScrolledScrollView scrollView;
    private BtnListener mBtnListener;

    /**
     * Uses the common_dialog theme through the private constructor.
     */
    public BuyTipsDialog(Context context) {
        this(context, R.style.common_dialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_dialog_buy_tips);
        ButterKnife.bind(this);
        // the confirm button is enabled only once the tips have been scrolled to the end
        scrollView.setScanScrollChangedListener(new MyOverScrolledScrollView.ISmartScrollChangedListener() {
            @Override
            public void onScrolledToBottom() {
                // This only ever enables sure. Nothing here disables it again, and reaching the
                // top does nothing.
                sure.setEnabled(true);
            }

            @Override
            public void onScrolledToTop() {

            }
        });
    }

    private BuyTipsDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Shows first, then sets cancel-on-outside-touch from outsize and back-key cancelling from
     * back, and returns this.
     */
    public BuyTipsDialog show(boolean outsize, boolean back) {
        super.show();
        this.setCanceledOnTouchOutside(outsize);
        this.setCancelable(back);
        return this;
    }

    public void setBtnListener(BtnListener btnListener) {
        this.mBtnListener = btnListener;
    }

    @OnClick({R2.id.sure, R2.id.close})
    public void onViewClicked(View v) {
        int id = v.getId();
        if (id == R.id.sure) {
            if (mBtnListener != null) {
                // The listener gets the inverse of the checkbox, so it receives true when the box
                // is left unchecked. Without a listener, confirm does not dismiss.
                mBtnListener.clickSure(!checkbox.isChecked());
                dismiss();
            }
        } else if (id == R.id.close) {
            // Close dismisses whether or not a listener is set.
            dismiss();
        }
    }

    /**
     * clickSure's argument is true when the checkbox was not checked at the moment of confirm.
     */
    public interface BtnListener {
        void clickSure(boolean check);
    }

}
