/*
 * Shows service history in three tabs, each an instance of ServiceHistoryFragment that receives
 * its tab index as an argument. initView supplies the titles, initViewPager builds one page per
 * title, connects the tab strip and installs a page listener that restyles the tabs through
 * setTabBold. ButterKnife.bind in onCreate fills smart and viewPager before they are used.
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

@Route(path = "/mine/service_history")
public class MyServiceHistoryActivity extends BaseTitleActivity {

    /**
     * Tab titles in page order; setTabBold iterates over its size, matching the one page built per
     * title.
     */
    private List<String> tabs = new ArrayList<>();
    @BindView(R2.id.smart)
    SmartTabLayout smart;
    FragmentPagerItemAdapter mAdapter;
    @BindView(R2.id.viewPager)
    ViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_service_history;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCommonTitle("服务历史");
        tabs.add("法务咨询");
        tabs.add("合同下载");
        tabs.add("其他");
        initViewPager(tabs);
    }

    /**
     * 初始化VP
     *
     * @param list 数据
     */
    private void initViewPager(List<String> list) {
        FragmentPagerItems pages = new FragmentPagerItems(this);
        // One page per title; e.g. "合同下载" at index 1 gets a bundle with data=1, so each fragment
        // instance receives which category tab it sits in.
        for (int i = 0; i < list.size(); i++) {
            // A new Bundle for every page keeps each page's index separate from the others.
            Bundle bundle = new Bundle();
            if (list != null) bundle.putInt("data", i);
            pages.add(FragmentPagerItem.of(list.get(i), ServiceHistoryFragment.class, bundle));
        }
        mAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        viewPager.setAdapter(mAdapter);
        // Three pages with a limit of 2 keep all of them loaded whichever one is shown.
        viewPager.setOffscreenPageLimit(2);
        smart.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setTabBold(position);
            }
        });
        // The page listener is added after the adapter, so the first tab is styled here directly.
        setTabBold(0);
    }

    /**
     * Sets every tab to regular 14sp, then the tab at pos to bold 16sp; pos must be a valid tab
     * index (0 to 2 here) and each tab view must be a TextView for the casts to succeed.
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
        // Fills smart and viewPager from the activity layout.
        ButterKnife.bind(this);
    }

    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
