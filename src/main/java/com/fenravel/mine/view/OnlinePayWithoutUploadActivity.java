/*
 * Shows the order-submitted screen for an online payment made without an uploaded entrustment
 * agreement, and checks the user's authorization status as soon as it opens. initView sets up the
 * toolbar and starts getAuthStatus, whose response may open an AuthorizationDialog. The two layout
 * buttons are wired to onViewClicked by the generated binding once onCreate binds the activity.
 * One button goes on to the upload screen with this screen's orderNo; the other returns to
 * BuyPackageActivity.
 */
package com.fenravel.mine.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdenex.common.activity.BaseTitleActivity;
import com.valdenex.common.event.GoAuthorizationEvent;
import com.valdenex.common.http.Api;
import com.valdenex.common.widgets.CustomTransformer;
import com.valdenex.core.basemvp.BasePresenter;
import com.fenravel.mine.R;
import com.fenravel.mine.R2;
import com.fenravel.mine.widgets.AuthorizationDialog;

import org.greenrobot.eventbus.EventBus;

public class OnlinePayWithoutUploadActivity extends BaseTitleActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_online_pay_without_upload;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        getToolbar().setTitle("订单提交");
        getToolbar().leftClick(view -> finish());
        getAuthStatus();
    }


    /**
     * Opens the dialog in only two cases: no status record (data null) or status 2. Any other
     * status, and any nonzero code, leave the screen unchanged. isFinishing() keeps a late
     * response from showing a dialog on an activity that is closing.
     */
    private void getAuthStatus() {
        addDisposable(
                Api.get().getAuthorizationStatus()
                        .compose(new CustomTransformer<>())
                        .subscribe(result -> {
                            if (result.code == 0 && !isFinishing()) {
                                String title = "";
                                if (result.data == null){
                                    title = "还未认证";
                                }else{
                                    if (result.data.getStatus() == 2) {
                                        title = "认证失败";
                                    }
                                }
                                if (!TextUtils.isEmpty(title)) {
                                    new AuthorizationDialog(this)
                                            .show(true, true)
                                            .setData(title)
                                            .setBtnListener(new AuthorizationDialog.BtnListener() {
                                                @Override
                                                public void goHome() {
                                                    // FLAG_ACTIVITY_CLEAR_TOP brings an existing
                                                    // BuyPackageActivity in this task forward and closes
                                                    // every activity above it, this one included,
                                                    // instead of stacking a new copy.
                                                    startActivity(new Intent(OnlinePayWithoutUploadActivity.this, BuyPackageActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                                }

                                                @Override
                                                public void goAuthorization() {
                                                    // Only posts GoAuthorizationEvent on the default
                                                    // bus; whichever subscriber receives it does the
                                                    // navigation.
                                                    EventBus.getDefault().post(new GoAuthorizationEvent());
                                                }
                                            });
                                }
                            }
                        })
        );
    }

    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate, so the layout must already be set by then; the
        // generated binding finds both buttons with findRequiredView and throws if either is
        // missing.
        ButterKnife.bind(this);
    }

    @OnClick({R2.id.upload_entrustment_agreement, R2.id.back_home})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.upload_entrustment_agreement) {
            // mustUpload is always true here. orderNo is copied from the intent that started this
            // activity, so if that extra is absent, null is passed on.
            startActivity(new Intent(this, UploadEntrustmentAgreementActivity.class).putExtra("mustUpload",true).putExtra("orderNo", getIntent().getStringExtra("orderNo")));
        } else if (id == R.id.back_home) {
            startActivity(new Intent(this, BuyPackageActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
    }
}
