/*
 * Search screen for news, reachable at "/home/news_list". It hosts a search box and a three-page
 * ViewPager linked to a SmartTabLayout. Pressing the keyboard's search action hides the keyboard
 * and posts a SearchNewsEvent with the box's text. Pages such as NewsFragment also read that text
 * through getKeyWord whenever they load. The selected tab is drawn bold, and the others are reset
 * on every page change.
 */
package com.fenravel.home.view;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.KeyboardUtils;
import com.valdenex.common.activity.BaseTitleActivity;
import com.valdenex.common.event.SearchNewsEvent;
import com.valdenex.core.basemvp.BasePresenter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.fenravel.home.R;
import com.fenravel.home.R2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 用于显示信息列表
 */
@Route(path = "/home/news_list")
public class NewsListActivity extends BaseTitleActivity{
    @BindView(R2.id.smart)
    SmartTabLayout smart;
    @BindView(R2.id.view_pager)
    ViewPager viewPager;
    @BindView(R2.id.search)
    EditText search;

    /**
     * setTabBold walks this list by index, so its size must equal the number of pages added in
     * initViewPager, which is three here.
     */
    private List<String> tabs = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        hideToolbar();
        initEditTextSearchListener();
        tabs.add("全部");
        tabs.add("视频");
        tabs.add("文章");
        initViewPager(tabs);
    }

    private void initEditTextSearchListener() {
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false lets every other editor
                // action take its default behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(NewsListActivity.this);
                    searchLawyerList();
                    return true;
                }
                return false;
            }
        });
    }

    private void searchLawyerList() {
        // The event goes to every subscriber; NewsFragment reacts to it only while visible.
        EventBus.getDefault().post(new SearchNewsEvent(search.getText().toString()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    FragmentPagerItemAdapter mAdapter;

    private void initViewPager(List<String> titles) {
        FragmentPagerItems pages = new FragmentPagerItems(this);
        // One empty Bundle is shared by all three pages, so NewsFragment's getInt("data") returns
        // 0.
        Bundle bundle = new Bundle();
        pages.add(FragmentPagerItem.of(titles.get(0), AllVideoNewsFragment.class, bundle));
        pages.add(FragmentPagerItem.of(titles.get(1), VideoFragment.class, bundle));
        pages.add(FragmentPagerItem.of(titles.get(2), NewsFragment.class, bundle));
        mAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        viewPager.setAdapter(mAdapter);
        // A limit of 2 with three pages keeps every page alive, so each keeps its list and its
        // EventBus registration while off screen.
        viewPager.setOffscreenPageLimit(2);
        smart.setViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setTabBold(position);
            }
        });
        // onPageSelected does not fire for the starting page, so the initial tab is styled
        // explicitly here.
        setTabBold(0);
    }


    /**
     * Every tab is reset to regular 16sp, then the selected one is set to bold 14sp. The casts
     * require SmartTabLayout's tab views to be TextViews.
     */
    private void setTabBold(int pos) {
        for (int i = 0; i < tabs.size(); i++) {
            TextView tab = (TextView) smart.getTabAt(i);
            tab.setTypeface(Typeface.DEFAULT);
            tab.setTextSize(16);
        }
        TextView tab = (TextView) smart.getTabAt(pos);
        tab.setTypeface(Typeface.DEFAULT_BOLD);
        tab.setTextSize(14);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @OnClick(R2.id.back)
    public void onClick() {
        finish();
    }

    /**
     * This reads the box's live text, so loads triggered without pressing search still filter by
     * whatever has been typed.
     */
    public String getKeyWord() {
        return this.search.getText().toString();
    }

    /**
     * Animates to the page; ViewPager clamps an out-of-range position to the first or last page.
     */
    public void changeTab(int position) {
        viewPager.setCurrentItem(position, true);
    }
}
