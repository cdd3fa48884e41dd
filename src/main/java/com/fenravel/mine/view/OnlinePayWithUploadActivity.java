/*
 * Confirms a submitted online order paid with an upload and checks the user's authorization status
 * when the page opens. No status record, or a status of 2, opens an AuthorizationDialog with a
 * matching title; its buttons return to BuyPackageActivity or post a GoAuthorizationEvent. Other
 * status values show nothing. The page's own buttons post a GoOrderListEvent or return to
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
import com.valdenex.common.basebean.BaseResult;
import com.valdenex.common.bean.AuthorizationStatus;
import com.valdenex.common.event.GoAuthorizationEvent;
import com.valdenex.common.event.GoOrderListEvent;
import com.valdenex.common.http.Api;
import com.valdenex.common.widgets.CustomTransformer;
import com.valdenex.core.basemvp.BasePresenter;
import com.fenravel.mine.R;
import com.fenravel.mine.R2;
import com.fenravel.mine.widgets.AuthorizationDialog;

import org.greenrobot.eventbus.EventBus;

public class OnlinePayWithUploadActivity extends BaseTitleActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_online_pay_with_upload;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        getToolbar().setTitle("订单提交");
        // The back arrow just finishes this activity.
        getToolbar().leftClick(view -> finish());
        getAuthStatus();
    }

    private void getAuthStatus() {
        // The request is registered through addDisposable, and replies with a code other than 0
        // are ignored.
        addDisposable(Api.get()
                .getAuthorizationStatus()
                .compose(new CustomTransformer<BaseResult<AuthorizationStatus>>())
                .subscribe(result -> {
                    if (result.code == 0) {
                        // No dialog is built once the activity is finishing.
                        if (isFinishing())
                            return;
                        // The title decides whether a dialog appears. Null data picks the first
                        // text and status 2 picks the second, while any other status keeps it
                        // empty and shows nothing.
                        String title = "";
                        if(result.data == null)
                            title ="还未认证";
                        else if (result.data.getStatus() == 2) {
                            title = "认证失败";
                        }
                        if(!TextUtils.isEmpty(title))
                            new AuthorizationDialog(this)
                                    .show(true, true)
                                    .setData(title)
                                    .setBtnListener(new AuthorizationDialog.BtnListener() {
                                        @Override
                                        public void goHome() {
                                            // CLEAR_TOP finishes every activity above an existing
                                            // BuyPackageActivity in the task, this one included.
                                            startActivity(new Intent(OnlinePayWithUploadActivity.this, BuyPackageActivity.class)
                                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                        }

                                        @Override
                                        public void goAuthorization() {
                                            // Whatever subscribes to this event performs the move
                                            // to the authorization flow.
                                            EventBus.getDefault().post(new GoAuthorizationEvent());
                                        }
                                    });

                    }
                }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R2.id.go_order_list, R2.id.back_home})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.go_order_list) {
            // The order list is opened by whichever subscriber receives GoOrderListEvent.
            EventBus.getDefault().post(new GoOrderListEvent());
        } else if (id == R.id.back_home) {
            startActivity(new Intent(this, BuyPackageActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
    }

    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
