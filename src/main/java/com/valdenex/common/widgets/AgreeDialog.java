/*
 * Shows the agreement dialog. After show, its click_text view carries the type 3 notice from
 * TextViewColorUtils, whose two highlighted names open web pages through this class's
 * ClickListener methods. Button and text taps reach onClick through the ButterKnife binding made
 * in onCreate. Cancel and sure dismiss the dialog and then notify the optional BtnListener; text1
 * and text2 open the same two pages as the highlighted names, under different titles.
 */
package com.valdenex.common.widgets;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdenex.common.R;
import com.valdenex.common.R2;
import com.valdenex.common.activity.WebViewWithTitleActivity;
import com.valdenex.common.utils.TextViewColorUtils;

/**
 * 用户协议弹框
 */
public class AgreeDialog extends AppCompatDialog implements TextViewColorUtils.ClickListener {
    private BtnListener mBtnListener;
    /**
     * Set only by the public constructor; used to start the web page activity.
     */
    private Context mContext;


    public AgreeDialog(Context context) {
        // Applies the common_dialog theme; mContext is assigned after the delegate constructor
        // returns.
        this(context, R.style.common_dialog);
        mContext = context;
    }


    private AgreeDialog(Context context, int themeResId) {
        super(context, themeResId);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_agree);
        // Binding needs the content view set on the line above, since the views are looked up in
        // the window's decor view.
        ButterKnife.bind(this);
    }

    public AgreeDialog show(boolean cancelOutside, boolean cancelable) {
        // super.show() comes first because it triggers onCreate, so the content view exists before
        // findViewById below.
        super.show();
        setCanceledOnTouchOutside(cancelOutside);
        setCancelable(cancelable);
        TextView textView = findViewById(R.id.click_text);

        // Type 3 gives the 《服务协议》 and 《隐私政策》 links and passes this dialog as the click callback.
        TextViewColorUtils.updateUserPolicy(textView,3,this);

        return this;
    }


    @OnClick({R2.id.cancel, R2.id.sure,R2.id.text1,R2.id.text2})
    public void onClick(View view) {
        // Dismiss comes before the callback; with no BtnListener set, the buttons just close the
        // dialog.
        if (view.getId() == R.id.cancel) {
            dismiss();
            if (mBtnListener != null) {
                mBtnListener.clickCancel();
            }

        } else if (view.getId() == R.id.sure) {
            dismiss();
            if (mBtnListener != null) {
                mBtnListener.clickSure();
            }
        }else if (view.getId() == R.id.text1) {
            //用户协议
            mContext.startActivity(WebViewWithTitleActivity.getIntent(mContext,"https://portal.example/html5/h5/doc2.html","用户协议"));
        }else if (view.getId() == R.id.text2) {
            //隐私协议
            mContext.startActivity(WebViewWithTitleActivity.getIntent(mContext,"https://portal.example/html5/h5/doc1.html","隐私协议"));

        }
    }



    @Override
    public void clickPolicy() {
        //服务协议
        mContext.startActivity(WebViewWithTitleActivity.getIntent(mContext,"https://portal.example/html5/h5/doc2.html","服务协议"));
    }

    @Override
    public void clickAgreement() {
        //隐私政策
        mContext.startActivity(WebViewWithTitleActivity.getIntent(mContext,"https://portal.example/html5/h5/doc1.html","隐私政策"));

    }

    public interface BtnListener {
        void clickCancel();

        void clickSure();

    }

    /**
     * Optional; it may be set before or after show.
     */
    public void setBtnListener(BtnListener btnListener) {
        mBtnListener = btnListener;
    }
}
