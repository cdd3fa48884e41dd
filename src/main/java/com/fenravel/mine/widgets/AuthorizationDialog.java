/*
 * A dialog asking the user to authenticate, with a title built from the caller's text and two
 * choices, back home or authorise, reported through a BtnListener. textTitle is bound in onCreate,
 * which runs on the first show, so setData must be called after show. Each choice calls the
 * listener and then dismisses.
 */
package com.fenravel.mine.widgets;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenravel.mine.R;
import com.fenravel.mine.R2;

public class AuthorizationDialog extends AppCompatDialog {
    private Context mContext;
    @BindView(R2.id.text_title)
    TextView textTitle;
    private BtnListener mBtnListener;

    /**
     * Applies the common_dialog theme through the private constructor.
     */
    public AuthorizationDialog(Context context) {
        this(context, R.style.common_dialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_dialog_authorization);
        ButterKnife.bind(this);
    }

    private AuthorizationDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public AuthorizationDialog setData(String data){
        // The title is data placed between a fixed prefix and suffix. A null data appears as the
        // text "null".
        textTitle.setText("您" + data + "，需要认证后才可开具发票，");
        return this;
    }

    /**
     * Shows the dialog before applying the outside-touch and back-key cancel flags, and returns
     * this for chaining.
     */
    public AuthorizationDialog show(boolean outsize, boolean back) {
        super.show();
        this.setCanceledOnTouchOutside(outsize);
        this.setCancelable(back);
        return this;
    }

    public void setBtnListener(BtnListener btnListener) {
        this.mBtnListener = btnListener;
    }

    @OnClick({R2.id.back_home, R2.id.go_authorise})
    public void onViewClicked(View view) {
        int id = view.getId();
        // The listener runs before dismiss. While no listener is set, a tap neither notifies nor
        // closes the dialog.
        if (id == R.id.back_home) {
            if (null != mBtnListener) {
                mBtnListener.goHome();
                dismiss();
            }

        } else if (id == R.id.go_authorise) {
            if (null != mBtnListener) {
                mBtnListener.goAuthorization();
                dismiss();
            }
        }
    }

    /**
     * goHome and goAuthorization match the back_home and go_authorise buttons.
     */
    public interface BtnListener {
        void goHome();

        void goAuthorization();
    }
}
