/*
 * Shows a confirmation screen for a submitted order whose confirm button only closes it; there is
 * no presenter and no data.
 */
package com.fenravel.mine.view;

import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdenex.common.activity.BaseTitleActivity;
import com.valdenex.core.basemvp.BasePresenter;
import com.fenravel.mine.R;

public class UploadServiceSuccessActivity extends BaseTitleActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_service_success;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCommonTitle("订单提交");
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Links the confirm button to onViewClicked by looking it up in the window's decor view,
        // so the layout must already be in place.
        ButterKnife.bind(this);
    }

    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @OnClick(R.id.confirm)
    public void onViewClicked() {
        finish();
    }
}
