/*
 * Shows a titled screen with three tabs over a ViewPager, and each page is a ConsultingFragment
 * that receives its own tab index. initView adds the three tab titles in order and then calls
 * initViewPager. initViewPager builds the pages, connects the tab strip to the pager and styles
 * the tabs. ButterKnife fills smart and viewPager in onCreate, and initViewPager reads both. The
 * selected tab is drawn bold at size 16 and every other tab plain at size 14.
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
 * 我的咨询
 */
@Route(path = "/mine/my_consulting")
public class MyConsultingActivity extends BaseTitleActivity {

    @BindView(R2.id.smart)
    SmartTabLayout smart;
    @BindView(R2.id.viewPager)
    ViewPager viewPager;
    /**
     * Tab titles in page order. setTabBold loops over this list's size, so it must hold exactly as
     * many entries as the tab strip has tabs.
     */
    private List<String> tabs = new ArrayList<>();
    FragmentPagerItemAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_consulting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCommonTitle("我的咨询");
        tabs.add("全部");
        tabs.add("已完成");
        tabs.add("进行中");


        initViewPager(tabs);
    }

    /**
     * Builds one page per title and passes the page's index under "data", so the fragments get 0,
     * 1 and 2 in tab order.
     */
    private void initViewPager(List<String> tabs) {
        FragmentPagerItems pages = new FragmentPagerItems(this);
        for (int i = 0; i < tabs.size(); i++) {
            Bundle bundle = new Bundle();
            if (tabs != null) {
                bundle.putInt("data", i);
            }
            pages.add(FragmentPagerItem.of(tabs.get(i), ConsultingFragment.class, bundle));
        }
        mAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        viewPager.setAdapter(mAdapter);
        // With three pages, a limit of 2 keeps both other pages alive from any position, so all
        // three fragments stay in memory while switching.
        viewPager.setOffscreenPageLimit(2);
        // This creates the tab views from the adapter's titles. It must run before setTabBold,
        // because getTabAt reads those views.
        smart.setViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setTabBold(position);
            }
        });
        // The listener only fires on later page changes, so the first tab is styled here for the
        // starting page 0.
        setTabBold(0);
    }

    /**
     * Resets every tab to plain 14, then makes the tab at position bold at 16. Each cast throws
     * ClassCastException if a tab view is not a TextView.
     */
    private void setTabBold(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            ((TextView)smart.getTabAt(i)).setTypeface(Typeface.DEFAULT);
            ((TextView)smart.getTabAt(i)).setTextSize(14);

        }

        ((TextView)smart.getTabAt(position)).setTextSize(16);
        ((TextView)smart.getTabAt(position)).setTypeface(Typeface.DEFAULT_BOLD);

    }

    /**
     * No presenter is used, so the base class receives null.
     */
    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
