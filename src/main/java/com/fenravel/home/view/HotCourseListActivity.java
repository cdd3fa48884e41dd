/*
 * A screen reached through the router path /home/hot_course_list. It inflates
 * activity_hot_course_list, sets its title, and creates no presenter.
 */
package com.fenravel.home.view;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdenex.common.activity.BaseTitleActivity;
import com.valdenex.core.basemvp.BasePresenter;
import com.fenravel.home.R;

@Route(path = "/home/hot_course_list")
public class HotCourseListActivity extends BaseTitleActivity {

    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hot_course_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCommonTitle("热门课程");
    }
}
