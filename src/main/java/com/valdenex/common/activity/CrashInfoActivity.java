/*
 * Screen that shows a crash log as text under the title "错误信息". The static getIntent(String)
 * builds the intent from the application context and carries the log under "info", which initView
 * reads back.
 */
package com.valdenex.common.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.valdenex.common.R;
import com.valdenex.core.application.DJApplication;
import com.valdenex.core.basemvp.BasePresenter;
import com.valdenex.core.basemvp.IBaseView;

/**
 * 崩溃日志页面
 */
public class CrashInfoActivity extends BaseTitleActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.layout_crash_info;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        setCommonTitle("错误信息");
        AppCompatTextView info = findViewById(R.id.info);
        // Expects the "info" extra that getIntent(String) puts in.
        info.setText(getIntent().getExtras().getString("info"));
    }

    public static Intent getIntent(String log) {
        // FLAG_ACTIVITY_NEW_TASK is needed because the intent is started from the application
        // context rather than from an Activity.
        return new Intent(DJApplication.getContext(), CrashInfoActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("info", log);
    }

    @Nullable
    @Override
    protected BasePresenter<IBaseView> createPresenter() {
        return null;
    }
}
