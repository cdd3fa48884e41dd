/*
 * Points the adapter library's load-more footer at one layout and the three child view ids it
 * switches between for loading, failed and ended.
 */
package com.valdenex.common.widgets;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.valdenex.common.R;

/**
 * 列表底部的加载更多视图：加载中、加载失败(点击重试)、没有更多 三种状态。
 */
public class CustomLoadingView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        // All three state views must sit inside this one layout.
        return R.layout.common_view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.common_load_more_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.common_load_more_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.common_load_more_end;
    }
}
