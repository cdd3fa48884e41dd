/*
 * Shows the failed online payment screen with the order-submission title and two actions.
 * online_service calls the inherited goServiceChat. back_home returns to BuyPackageActivity with
 * FLAG_ACTIVITY_CLEAR_TOP, which finishes any activities above an existing instance in the task.
 */
package com.fenravel.mine.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdenex.common.activity.BaseTitleActivity;
import com.valdenex.core.basemvp.BasePresenter;
import com.fenravel.mine.R;
import com.fenravel.mine.R2;

public class OnlinePayFailedActivity extends BaseTitleActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_online_pay_failed;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        getToolbar().setTitle("订单提交");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the click handlers once the base class's onCreate has returned.
        ButterKnife.bind(this);
    }

    @OnClick({R2.id.online_service, R2.id.back_home})
    public void onViewClicked(View view) {
        // Both bound ids route here; the view id selects the action, and any other id does
        // nothing.
        int id = view.getId();
        if (id == R.id.online_service) {
            goServiceChat();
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
