/*
 * Shows the user's cards in two tabs, standard and special services, with a toolbar action that
 * opens MyServiceHistoryActivity. initView sets up the toolbar, fills the titles, builds the
 * pager, then calls setTabBold with the "data" int extra of the launching intent, which both
 * selects that page and styles its tab. Later swipes reach setTabBold through the page listener.
 */
package com.fenravel.mine.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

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
 * 我的卡券
 */
@Route(path = "/mine/my_service")
public class MyServiceListActivity extends BaseTitleActivity {

    /**
     * Titles read by index in initViewPager; setTabBold loops over its size, which matches the two
     * pages.
     */
    private List<String> tabs = new ArrayList<>();
    @BindView(R2.id.smart)
    SmartTabLayout smart;
    FragmentPagerItemAdapter mAdapter;
    @BindView(R2.id.viewPager)
    ViewPager viewPager;
    private List<Fragment> fragments;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_service_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCommonTitle("我的卡券");
        TextView rightText = getToolbar().getRightText();
        rightText.setText("服务历史");
        rightText.setTextColor(Color.parseColor("#2F69F8"));
        rightText.setVisibility(View.VISIBLE);
        // The right-hand toolbar text opens the service history screen.
        getToolbar().rightTextClick(v -> startActivity(new Intent(this, MyServiceHistoryActivity.class)));
        tabs.add("标准服务");
        tabs.add("专项服务");
        initViewPager(tabs);
        // Picks the starting tab from the intent: without the extra it is 0, while data=1 opens
        // "专项服务". The value must be 0 or 1, the only tabs that exist.
        setTabBold(getIntent().getIntExtra("data", 0));
    }

    /**
     * 初始化VP
     *
     * @param list 数据
     */
    private void initViewPager(List<String> list) {
        FragmentPagerItems pages = new FragmentPagerItems(this);
        // Both pages are created with this one empty bundle, so they carry no argument values.
        Bundle bundle = new Bundle();
        pages.add(FragmentPagerItem.of(list.get(0), MyServiceFragment.class, bundle));
        pages.add(FragmentPagerItem.of(list.get(1), MyServiceSpecialFragment.class, bundle));

        mAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        viewPager.setAdapter(mAdapter);
        smart.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setTabBold(position);
            }
        });
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Moves the pager to pos, then resets both tabs to regular 18sp and sets the tab at pos to
     * bold 20sp. From onPageSelected the pager is already at pos; from initView this call performs
     * the initial selection.
     */
    private void setTabBold(int pos) {
        viewPager.setCurrentItem(pos);
        for (int i = 0; i < tabs.size(); i++) {
            ((TextView) smart.getTabAt(i)).setTypeface(Typeface.DEFAULT);
            ((TextView) smart.getTabAt(i)).setTextSize(18);
        }

        ((TextView) smart.getTabAt(pos)).setTextSize(20);
        ((TextView) smart.getTabAt(pos)).setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; the @Nullable return allows null.
        return null;
    }
}
