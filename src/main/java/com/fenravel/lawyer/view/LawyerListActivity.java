package com.fenravel.lawyer.view;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdenex.common.activity.BaseTitleActivity;
import com.valdenex.core.basemvp.BasePresenter;
import com.fenravel.lawyer.R;

/**
 * 找律师: hosts LawyerListActivityFragment under the title bar.
 */
@Route(path = "/lawyer/lawyer_list")
public class LawyerListActivity extends BaseTitleActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCommonTitle("找律师");
        // After a restore the fragment manager puts the old fragment back by itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.lawyer_list_container, new LawyerListActivityFragment())
                    .commit();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_lawyer_list;
    }

    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
