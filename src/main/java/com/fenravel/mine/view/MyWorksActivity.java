/*
 * Shows the user's works in three swipeable tabs, each backed by its own fragment, with a toolbar
 * button that opens UploadVideoActivity. initView sets the title and the button, fills the tab
 * labels and builds the pager. The tab strip follows the pager, and a page-change listener
 * restyles the tabs so the selected one is larger and bold.
 */
package com.fenravel.mine.view;

import android.content.Intent;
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
import com.valdenex.core.basemvp.BasePresenter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.fenravel.mine.R;
import com.fenravel.mine.R2;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/mine/my_works")
public class MyWorksActivity extends BaseTitleActivity {
    FragmentPagerItemAdapter mAdapter;

    @BindView(R2.id.smart)
    SmartTabLayout smart;
    @BindView(R2.id.viewPager)
    ViewPager viewPager;

    /**
     * Tab labels in page order. initViewPager reads exactly three of them and setTabBold loops
     * over all of them, so the size must equal the number of pages.
     */
    private List<String> tabs = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_works;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCommonTitle("我的作品");
        getToolbar().rightImage1Click(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyWorksActivity.this, UploadVideoActivity.class));
            }
        }).setRightImage1(R.drawable.icon_add);

        tabs.add("课程");
        tabs.add("短视频");
        tabs.add("文章");
        initViewPager(tabs);
    }

    private void initViewPager(List<String> tabList) {
        //ViewPager
        FragmentPagerItems pages = new FragmentPagerItems(this);
        Bundle bundle;
        bundle = new Bundle();
        bundle.putInt("data", 0);
        // Each page gets a fresh Bundle holding its index 0, 1 or 2 under the key data.
        pages.add(FragmentPagerItem.of(tabList.get(0), WorksCourseFragment.class, bundle));
        bundle = new Bundle();
        bundle.putInt("data", 1);
        pages.add(FragmentPagerItem.of(tabList.get(1), WorksVideoFragment.class, bundle));
        bundle = new Bundle();
        bundle.putInt("data", 2);
        pages.add(FragmentPagerItem.of(tabList.get(2), WorksArticleFragment.class, bundle));
        mAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        viewPager.setAdapter(mAdapter);
        // With three pages, a limit of 2 keeps every page's fragment alive whichever page is
        // shown.
        viewPager.setOffscreenPageLimit(2);
        smart.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The selected position here is the same index used in the data bundles and in the
                // tabs list.
                setTabBold(position);
            }
        });
        // onPageSelected does not fire for the initial page, so the first tab is styled here.
        setTabBold(0);
    }

    /**
     * Resets every tab to size 14 with the default typeface, then sets the chosen tab to 16 and
     * bold. This relies on each tab view being a TextView; any other view type makes the cast
     * throw.
     */
    private void setTabBold(int position)
    {
        for(int i = 0; i < tabs.size(); i++)
        {
            ((TextView)smart.getTabAt(i)).setTypeface(Typeface.DEFAULT);
            ((TextView)smart.getTabAt(i)).setTextSize(14);
        }
        ((TextView)smart.getTabAt(position)).setTextSize(16);
        ((TextView)smart.getTabAt(position)).setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields once the base class's onCreate has returned.
        ButterKnife.bind(this);
    }

    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
