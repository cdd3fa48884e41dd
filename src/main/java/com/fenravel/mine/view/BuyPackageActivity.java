/*
 * Shows a titled screen with three purchase tabs in a ViewPager driven by a SmartTabLayout. It
 * opens on the tab index passed in the "data" intent extra, which is 0 when the extra is absent.
 * The selected tab's label is bold at 20 and the others are plain at 18. The activity is
 * registered on EventBus from onCreate until onDestroy, and a PayEvent with success 0 closes it.
 * Activity results are passed on to the first page.
 */
package com.fenravel.mine.view;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdenex.common.activity.BaseTitleActivity;
import com.valdenex.common.event.PayEvent;
import com.valdenex.common.http.Api;
import com.valdenex.common.widgets.CustomTransformer;
import com.valdenex.core.basemvp.BasePresenter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.fenravel.mine.R;
import com.fenravel.mine.R2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/mine/buy_package")
public class BuyPackageActivity extends BaseTitleActivity {
  @BindView(R2.id.smart)
  SmartTabLayout smart;
  @BindView(R2.id.viewPager)
  ViewPager viewPager;

  /**
   * Tab titles. initViewPager reads exactly the first three entries, and setTabBold loops over
   * this list's size, so the list length must match the number of pages.
   */
  private List<String> tabs = new ArrayList<>();
  private List<Fragment> fragments;
  FragmentPagerItemAdapter mAdapter;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_buy_package;
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    setCommonTitle("购买服务");

    tabs.add("套餐服务");
    tabs.add("单次服务");
    tabs.add("专项服务");
    initViewPager(tabs);
    // Moves to the tab given by the caller's "data" extra and highlights it.
    setTabBold(getIntent().getIntExtra("data", 0));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
    EventBus.getDefault().register(this);
  }

  @Override
  protected void onDestroy() {
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onBuyVipEvent(PayEvent payEvent) {
    // Only success 0 closes the screen; any other value leaves it open.
    if (payEvent.success == 0) {
      finish();
    }
  }

  private void getPackages() {
    addDisposable(Api.get()
        .getPackagesList(new HashMap<>())
        .compose(new CustomTransformer<>())
        .subscribe(result -> {
          if (result.code == 0) {
            if (!isFinishing()) {

            }
          }
        }));
  }

  private void initViewPager(List<String> datas) {
    FragmentPagerItems adapter = new FragmentPagerItems(this);
    // A single empty Bundle is shared as the arguments of all three pages.
    Bundle bundle = new Bundle();
    adapter.add(FragmentPagerItem.of(datas.get(0), BuyVipFragment.class, bundle));
    adapter.add(FragmentPagerItem.of(datas.get(1), BuyItemFragment.class, bundle));
    adapter.add(FragmentPagerItem.of(datas.get(2), BuySpecialFragment.class, bundle));
    mAdapter = new FragmentPagerItemAdapter(
        getSupportFragmentManager(), adapter);
    viewPager.setAdapter(mAdapter);
    smart.setViewPager(viewPager);
    // Restyles the tabs whenever the user swipes or taps to another page.
    viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageSelected(final int position) {
        setTabBold(position);
      }
    });
    mAdapter.notifyDataSetChanged();
  }

  /**
   * Moves the pager to pos, resets every tab to plain 18, then makes pos bold 20. For example,
   * with pos 1, tabs 0 and 2 end up plain at 18 and tab 1 ends up bold at 20.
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
    return null;
  }

  @Override
  protected void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only the page at position 0, the BuyVipFragment tab, receives the result. The null check
    // skips forwarding when the adapter has no instance of that page.
    Fragment page = mAdapter.getPage(0);
    if (page != null) {
      page.onActivityResult(requestCode, resultCode, data);
    }
  }
}
