/*
 * Shows a screen titled "my customers" from its layout, with no presenter and no data loading.
 */
package com.fenravel.mine.view;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.valdenex.common.activity.BaseTitleActivity;
import com.valdenex.core.basemvp.BasePresenter;
import com.fenravel.mine.R;

public class MyCustomerActivity extends BaseTitleActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_customer;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCommonTitle("我的客户");
    }

    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used, so the base class receives null.
        return null;
    }
}
