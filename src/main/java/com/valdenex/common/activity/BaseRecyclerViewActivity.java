/*
 * Base for list screens. The base layout layout_base_recycler_activity supplies a toolbar and a
 * RecyclerView. initBaseView finds both, makes the left toolbar image finish the screen, builds
 * the list from overridable hooks and only then calls the subclass's initView, so getAdapter() and
 * getRecyclerView() are ready there. beforeInit forces portrait and colours the status bar. Paging
 * works through the adapter's load-more callback, which lands in onLoadMoreRequested and is handed
 * to the subclass's loadMoreRequest.
 */
package com.valdenex.common.activity;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdenex.common.R;
import com.valdenex.common.utils.StatusBarUtil;
import com.valdenex.common.widgets.CommonToolbar;
import com.valdenex.common.widgets.CustomLoadingView;
import com.valdenex.core.basemvp.BaseActivity;
import com.valdenex.core.basemvp.BasePresenter;

/**
 * B is the item type, K the view holder for the adapter, and P the presenter type passed on to
 * BaseActivity.
 */
public abstract class BaseRecyclerViewActivity<B, K extends BaseViewHolder, P extends BasePresenter> extends BaseActivity<P> implements BaseQuickAdapter.RequestLoadMoreListener {
    private CommonToolbar toolbar;
    private BaseQuickAdapter<B, K> mAdapter;
    private RecyclerView recyclerView;

    @Override
    protected void initBaseView(Bundle savedInstanceState) {
        toolbar = findViewById(R.id.toolbar);
        toolbar.getLeftImage().setImageResource(R.drawable.brvah_sample_footer_loading);
        toolbar.leftClick(view -> finish());
        recyclerView = findViewById(R.id.recyclerView);
        // The list is built before initView so subclasses can fill or configure the adapter there.
        initRecyclerView();
        initView(savedInstanceState);
    }

    @Override
    protected void beforeInit() {
        /*强制竖屏*/
        try {
            // Any exception from the orientation request is discarded, so setup carries on in
            // whatever orientation the screen already has.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {

        }
        onChangeStatusBar();
    }


    protected void onChangeStatusBar() {
        //设置状态栏颜色
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, setStatusBarColor()), 0);
    }

    /**
     * 子类重写这个方法改变颜色
     */
    protected int setStatusBarColor() {
        // This default has side effects beyond the colour: it switches the status bar to dark mode
        // and gives the content view a top margin equal to the status bar height. An override that
        // does not call super loses both.
        StatusBarUtil.setDarkMode(this);
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById(android.R.id.content));
        return R.color.colorToolbar;
    }

    public BaseQuickAdapter<B, K> getAdapter() {
        return mAdapter;
    }


    protected DividerItemDecoration setItemDecoration() {
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.recyclerview_divider);
        decoration.setDrawable(drawable);
        return decoration;
    }

    protected RecyclerView.LayoutManager setLayoutManager() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        return manager;
    }

    /**
     * init recyclerview
     */
    private void initRecyclerView() {
        // setLayoutManager() is called twice, and each call builds a new manager: the first is
        // only tested for null, the second is installed. An override that returns null leaves the
        // RecyclerView without a manager.
        if (setLayoutManager() != null) {
            recyclerView.setLayoutManager(setLayoutManager());
        }
        // The same applies here: each setItemDecoration() call creates a new divider. A null
        // return adds no divider.
        if (setItemDecoration() != null) {
            recyclerView.addItemDecoration(setItemDecoration());
        }

        mAdapter = providerAdapter();
        // If providerAdapter() returns null, no adapter is set and load-more is never wired, so
        // onLoadMoreRequested is never called.
        if (mAdapter != null) {
            mAdapter.setEnableLoadMore(true);
            // This activity is the listener, so every load-more request goes to loadMoreRequest().
            getAdapter().setOnLoadMoreListener(BaseRecyclerViewActivity.this, getRecyclerView());
            getAdapter().setLoadMoreView(new CustomLoadingView());

            View headerView = getHeaderView();
            if (headerView != null) {
                mAdapter.setHeaderView(headerView);//添加头布局
            }

            View footerView = getFooterView();
            if (footerView != null) {
                mAdapter.setFooterView(footerView);//添加尾布局
            }

            recyclerView.setAdapter(mAdapter);
        }

    }

    protected View getFooterView() {
        return null;
    }

    protected View getHeaderView() {
        return null;
    }

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract BaseQuickAdapter<B, K> providerAdapter();

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    protected int getBaseLayoutId() {
        return R.layout.layout_base_recycler_activity;
    }

    public void setCommonTitle(CharSequence title) {
        toolbar.setTitle(title);
    }

    public void hideToolbar() {
        toolbar.setVisibility(View.GONE);
    }

    public CommonToolbar getToolbar() {
        return toolbar;
    }

    /**
     * Called each time the adapter reaches its load-more footer; subclasses fetch the next page
     * here.
     */
    protected abstract void loadMoreRequest();


    @Override
    public void onLoadMoreRequested() {
        loadMoreRequest();
    }

    @Override
    protected int getEnterAnim() {
        return R.anim.slide_in_right;
    }

    @Override
    protected int getExitAnim() {
        return R.anim.slide_out_right;
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
