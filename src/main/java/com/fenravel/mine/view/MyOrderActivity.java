/*
 * Shows the user's orders as four swipeable tabs, each backed by its own fragment class, with the
 * selected tab title drawn larger and bold. initView fills the tab titles and passes them to
 * initViewPager, which builds the pages, connects the tab strip to the pager and registers a page
 * listener that calls setTabBold on every page change. The @BindView fields smart and viewPager
 * are filled by ButterKnife.bind in onCreate and must be set before the pager code touches them.
 */
package com.fenravel.mine.view;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdenex.common.activity.BaseTitleActivity;
import com.valdenex.core.basemvp.BasePresenter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.fenravel.mine.R;
import com.fenravel.mine.R2;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */
@Route(path = "/mine/my_order")
public class MyOrderActivity extends BaseTitleActivity {
    /**
     * Tab titles in page order; setTabBold loops over its size, so it has to match the number of
     * pages added in initViewPager.
     */
    private List<String> tabs = new ArrayList<>();
    @BindView(R2.id.smart)
    SmartTabLayout smart;
    FragmentPagerItemAdapter mAdapter;
    @BindView(R2.id.viewPager)
    ViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCommonTitle("我的订单");
        // Titles are added in the order initViewPager reads them by index 0 to 3, so list.get(0)
        // becomes the first page's title.
        tabs.add("单项服务");
        tabs.add("专项服务");
        tabs.add("套餐");
        tabs.add("VIP");
        initViewPager(tabs);
    }

    /**
     * 初始化VP
     *
     * @param list 数据
     */
    private void initViewPager(List<String> list) {
        FragmentPagerItems pages = new FragmentPagerItems(this);
        Bundle bundle = new Bundle();
        // Each putInt writes the page index under "data" into the bundle handed to the next page,
        // from 0 for the first page up to 3 for VIP.
        bundle.putInt("data", 0);
        pages.add(FragmentPagerItem.of(list.get(0), OrderItemFragment.class, bundle));

        bundle.putInt("data", 1);
        pages.add(FragmentPagerItem.of(list.get(1), OrderSpecialFragment.class, bundle));

        bundle.putInt("data", 2);
        pages.add(FragmentPagerItem.of(list.get(2), OrderPackageFragment.class, bundle));

        bundle.putInt("data", 3);
        pages.add(FragmentPagerItem.of(list.get(3), OrderVIPFragment.class, bundle));

        mAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        viewPager.setAdapter(mAdapter);
        // With four pages, a limit of 3 keeps every page's fragment alive, so switching tabs
        // recreates none of them.
        viewPager.setOffscreenPageLimit(3);
        // Runs after setAdapter so the tab strip has the pager's pages to build its tabs from.
        smart.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setTabBold(position);
            }
        });
        // The listener is registered after the adapter is set, so the first page is styled by this
        // direct call.
        setTabBold(0);
    }

    /**
     * Resets every tab to regular 14sp text, then sets the tab at pos to 16sp bold; e.g. swiping
     * to page 2 leaves "套餐" bold at 16 and the other three at 14. Each tab view is cast to
     * TextView, so the strip's tabs must be TextViews, and pos must lie in 0..tabs.size()-1.
     */
    private void setTabBold(int pos) {
        for (int i = 0; i < tabs.size(); i++) {
            ((TextView) smart.getTabAt(i)).setTypeface(Typeface.DEFAULT);
            ((TextView) smart.getTabAt(i)).setTextSize(14);
        }

        ((TextView) smart.getTabAt(pos)).setTextSize(16);
        ((TextView) smart.getTabAt(pos)).setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills smart and viewPager from this activity's layout.
        ButterKnife.bind(this);
    }

    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used by this screen; the @Nullable return allows null.
        return null;
    }
}
