/*
 * Full-screen image viewer. The caller builds the intent with a list of URLs and, optionally, a
 * start position. initView hides the toolbar, reads both extras, and if there is at least one URL
 * builds a ViewPager with one ImagePreviewFragment per URL, opened at the given page. The status
 * bar is made transparent.
 */
package com.valdenex.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdenex.common.R;
import com.valdenex.common.utils.StatusBarUtil;
import com.valdenex.core.basemvp.BasePresenter;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.ArrayList;
import java.util.List;

public class ImagePreviewActivity extends BaseTitleActivity {
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private List<String> urls = new ArrayList<>();
    private FragmentPagerItemAdapter mAdapter;
    private int position;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_preview;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        hideToolbar();
        urls = getIntent().getStringArrayListExtra("data");
        // Missing position defaults to 0, as with the two-argument getIntent.
        position = getIntent().getIntExtra("position", 0);
        // Binds viewPager before initViewPager uses it.
        ButterKnife.bind(this);
        // With an empty list no adapter is set, so the pager stays blank.
        if (urls.size() > 0) {
            initViewPager();
        }
    }


    @Override
    protected int setStatusBarColor() {
        // Overrides the base without calling super: there is no light mode and no status-bar top
        // margin, so the content runs under a transparent status bar.
        StatusBarUtil.setDarkMode(this);
        return R.color.transparent;
    }

    private void initViewPager() {
        FragmentPagerItems pages = new FragmentPagerItems(this);
        for (int i = 0; i < urls.size(); i++) {
            // Each page gets an empty title and its URL under "data", the key ImagePreviewFragment
            // reads.
            pages.add(FragmentPagerItem.of("",
                    ImagePreviewFragment.class,
                    new Bundler().putString("data", urls.get(i)).get()));
        }
        mAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        viewPager.setAdapter(mAdapter);
        // Page 0 is already the pager's starting page. For example, with three URLs and position
        // 2, the third image is shown first.
        if (position != 0) {
            viewPager.setCurrentItem(position);
        }
    }

    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * 预览图片列表
     */
    public static Intent getIntent(Context context, ArrayList<String> url) {
        // Puts no position, so the viewer opens at the first image.
        return new Intent(context, ImagePreviewActivity.class)
                .putExtra("data", url);
    }

    public static Intent getIntent(Context context, ArrayList<String> url, int position) {
        return new Intent(context, ImagePreviewActivity.class)
                .putExtra("data", url)
                .putExtra("position", position);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
