/*
 * Shows a two-page ViewPager under a SmartTabLayout strip, with the selected tab drawn larger and
 * bold. initView reads the lawyer extra, adds a toolbar link to the withdrawal history, fills the
 * tab titles and then builds the pager; each page change restyles the tabs through setTabBold.
 */
package com.fenravel.mine.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdenex.common.activity.BaseTitleActivity;
import com.valdenex.common.bean.Lawyer;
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
 * Lawyer's wallet at route "/mine/my_lawyer_wallet": the money tab, which reads the lawyer passed
 * under "data" through getLawyer(), and the 法粒 tab.
 */
@Route(path = "/mine/my_lawyer_wallet")
public class MyLawyerWalletActivity extends BaseTitleActivity {
    @BindView(R2.id.smart)
    SmartTabLayout smart;
    @BindView(R2.id.view_pager)
    ViewPager viewPager;
    /**
     * Set once in initViewPager; holds the two page entries given to the pager.
     */
    FragmentPagerItemAdapter mAdapter;
    /**
     * May be null when the caller had no lawyer profile yet.
     */
    private Lawyer lawyer;
    /**
     * Tab titles in page order; setTabBold loops over its size, so it must match the number of
     * tabs in the strip.
     */
    private List<String> tabs = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_my_lawyer_wallet;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Null if the starter put no parcelable under 'data'; getLawyer then returns null too.
        lawyer = getIntent().getParcelableExtra("data");
        setCommonTitle("我的钱包");
        TextView rightView = getToolbar().getRightText();
        rightView.setVisibility(View.VISIBLE);
        rightView.setText("提现历史");
        rightView.setTextColor(Color.parseColor("#2F69F8"));
        // Opens the withdrawal history with no extras.
        rightView.setOnClickListener(v -> {
            startActivity(new Intent(this, WithdrawHistoryActivity.class));
        });
        // Order sets page order: index 0 goes to MyLawyerWalletTab1Fragment, index 1 to
        // MyLawyerWalletTab2Fragment.
        tabs.add("我的佣金");
        tabs.add("我的法粒");
        initViewPager(tabs);
    }

    public Lawyer getLawyer() {
        return lawyer;
    }

    /**
     * MyLawyerWalletTab2Fragment reads getArguments() without a null check, so both pages get a
     * Bundle.
     */
    private void initViewPager(List<String> tabList) {
        FragmentPagerItems pages = new FragmentPagerItems(this);
        // Needs at least two titles; a shorter list throws IndexOutOfBoundsException here.
        pages.add(FragmentPagerItem.of(tabList.get(0), MyLawyerWalletTab1Fragment.class, new Bundle()));
        pages.add(FragmentPagerItem.of(tabList.get(1), MyLawyerWalletTab2Fragment.class, new Bundle()));
        mAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        viewPager.setAdapter(mAdapter);
        // Called after setAdapter so the strip can create one tab per adapter page.
        smart.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setTabBold(position);
            }
        });
        // onPageSelected does not fire for the initial page, so the first tab is styled here.
        setTabBold(0);
    }

    /**
     * Resets every tab to regular 14sp, then enlarges the chosen one; e.g. position 1 leaves tab 0
     * at 14sp regular and tab 1 at 16sp bold. The casts assume each tab view is a TextView.
     */
    private void setTabBold(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            ((TextView) smart.getTabAt(i)).setTypeface(Typeface.DEFAULT);
            ((TextView) smart.getTabAt(i)).setTextSize(14);
        }
        ((TextView) smart.getTabAt(position)).setTextSize(16);
        ((TextView) smart.getTabAt(position)).setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    @Nullable
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills smart and viewPager from the window's views; the layout must already be set, and
        // the fields stay null until this runs.
        ButterKnife.bind(this);
    }
}
