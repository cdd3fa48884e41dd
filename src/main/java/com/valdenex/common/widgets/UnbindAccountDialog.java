/*
 * Confirmation dialog for closing the account: cancel dismisses it, while sure requests an SMS
 * code for the logged-in user's mobile number. Once the server answers with code 0, the dialog
 * dismisses itself and posts an OpenSmsDialogEvent on the default EventBus so a subscriber can
 * continue with the code step.
 */
package com.valdenex.common.widgets;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdenex.common.R;
import com.valdenex.common.UserManager;
import com.valdenex.common.bean.User;
import com.valdenex.common.bean.VersionBean;
import com.valdenex.common.event.OpenSmsDialogEvent;
import com.valdenex.common.http.Api;

import org.greenrobot.eventbus.EventBus;

/**
 * @des 注销账户弹窗
 */
public class UnbindAccountDialog extends AppCompatDialog {
    private Context context;
    private VersionBean versionBean;

    public UnbindAccountDialog(Context context) {
        this(context, R.style.common_dialog);
    }

    private UnbindAccountDialog(Context context, int resId) {
        super(context, resId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_unbind_account);
        ButterKnife.bind(this);

    }


    public UnbindAccountDialog show(boolean touchCanceled, boolean cancel) {
        super.show();
        setCanceledOnTouchOutside(touchCanceled);
        setCancelable(cancel);
        return this;
    }

    @OnClick( {R.id.cancel, R.id.sure})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.cancel) {
            dismiss();
        } else if (i == R.id.sure) {
            User user = UserManager.getInstance().getUser();
            // With no logged-in user the tap is ignored and the dialog stays open.
            if (user == null) return;
            Api.get().sendSmsCode(user.getMobile())
                    .compose(new CustomTransformer<>())
                    .subscribe(result -> {
                        // Any non-zero result code leaves the dialog open and posts no event.
                        if (result.code == 0) {
                            dismiss();
                            EventBus.getDefault().post(new OpenSmsDialogEvent());
                        }
                    });
        }
    }
}
