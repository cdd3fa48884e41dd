/*
 * Shows two swipeable pages under a tab strip, a news list and a video list, with the selected
 * tab's title drawn in bold. init binds the views, sizes a spacer to the status bar height, fills
 * the tab titles, then builds the pager. The bold state is set once for page 0 and then updated by
 * a page-change listener on every selection.
 */
package com.fenravel.home.view;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdenex.common.utils.StatusBarUtil;
import com.valdenex.core.basemvp.BaseFragment;
import com.valdenex.core.basemvp.BasePresenter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.fenravel.home.R;
import com.fenravel.home.R2;

import java.util.ArrayList;
import java.util.List;

public class HomeNewsFragment extends BaseFragment {
    @BindView(R2.id.smart)
    SmartTabLayout smart;
    @BindView(R2.id.view_pager)
    ViewPager viewPager;
    private List<String> tabs = new ArrayList<>();

    FragmentPagerItemAdapter mAdapter;
    @BindView(R2.id.status_view)
    View statusView;
    private List<Fragment> fragments;

    @Override
    protected void init(View view) {

        ButterKnife.bind(this, view);
        // statusView's layout params are cast to LinearLayout.LayoutParams, so its parent in
        // fragment_home_news must be a LinearLayout or this throws ClassCastException.
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(getActivity());
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusView.getLayoutParams();
        layoutParams.height = statusBarHeight;
        statusView.setLayoutParams(layoutParams);
        // initViewPager reads titles by index, so only the first two entries are used: they label
        // the news page and the video page in that order.
        tabs.add("衡卓资讯");
        tabs.add("普法视频");
        initViewPager(tabs);
        setTabBold(0);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_news;
    }

    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    private void initViewPager(List<String> tabs) {
        FragmentPagerItems pages = new FragmentPagerItems(getActivity());
        Bundle data = new Bundle();
        // Both pages receive the same empty Bundle. Using the child fragment manager nests the
        // page fragments inside this fragment.
        pages.add(FragmentPagerItem.of(tabs.get(0), NewsFragment.class, data));
        pages.add(FragmentPagerItem.of(tabs.get(1), VideoFragment.class, data));
        mAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pages);
        viewPager.setAdapter(mAdapter);
        smart.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                //设置tab加粗
                setTabBold(position);
            }

        });
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 设置tab加粗
     */
    private void setTabBold(int currentPosition) {
        // The bound of 2 matches the two pages added in initViewPager. Every tab is reset to the
        // normal typeface before the current one is bolded, so at most one title is bold. The cast
        // requires each tab view to be a TextView.
        for (int i = 0; i < 2; i++) {
            TextView title = (TextView) smart.getTabAt(i);
            title.setTypeface(Typeface.DEFAULT);
        }
        TextView title = (TextView) smart.getTabAt(currentPosition);
        title.setTypeface(Typeface.DEFAULT_BOLD);
    }
}
