/*
 * Fetches the package list and shows one VipFragment page per package; each page is titled by the
 * package's name and gets the package as a Parcelable "data" argument. The fragment listens on
 * EventBus from init until onDestroyView. When a PayEvent with success 0 arrives, it fetches
 * packages from a second endpoint and posts a RefreshVipEvent with the current tab index and the
 * freshly loaded copy of that tab's package. packagesBeanList maps each tab index to its package
 * for both tab styling and that refresh lookup. Activity results forwarded here go to the third
 * page.
 */
package com.fenravel.mine.view;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdenex.common.bean.PackagesBean;
import com.valdenex.common.event.PayEvent;
import com.valdenex.common.event.RefreshVipEvent;
import com.valdenex.common.http.Api;
import com.valdenex.common.widgets.CustomTransformer;
import com.valdenex.core.basemvp.BaseFragment;
import com.valdenex.core.basemvp.BasePresenter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.fenravel.mine.R;
import com.fenravel.mine.R2;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 购买套餐
 */
public class BuyVipFragment extends BaseFragment {
  @BindView(R2.id.smart)
  SmartTabLayout smart;
  @BindView(R2.id.viewPager)
  ViewPager viewPager;
  private List<Fragment> fragments;
  FragmentPagerItemAdapter mAdapter;
  private List<PackagesBean> packagesBeanList;

  @Override
  protected void init(View view) {
    ButterKnife.bind(this,view);
    // Paired with the unregister in onDestroyView, so payment events are handled only while this
    // view exists.
    EventBus.getDefault().register(this);
    getPackages();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_buy_vip;
  }

  @Override
  public void onDestroyView() {
    EventBus.getDefault().unregister(this);
    super.onDestroyView();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onBuyVipEvent(PayEvent payEvent) {
    if (payEvent.success == 0) {
      // The refresh uses the getPackages endpoint, not the getPackagesList call that built the
      // tabs.
      addDisposable(Api.get()
          .getPackages(new HashMap<>())
          .compose(new CustomTransformer<>())
          .subscribe(result -> {
            if (result.code == 0) {
              if (isAdded()) {
                // The tabs came from getPackagesList, so the visible tab's package is found in
                // result.data by its id, not by the tab's position.
                int pos = viewPager.getCurrentItem();
                for (PackagesBean bean : result.data) {
                  // For example, if tab 1 holds package id 7, only the bean with id 7 in the new
                  // list is posted, with pos 1. If no id matches, nothing is posted; if several
                  // match, each one is posted.
                  if (bean.getId() == packagesBeanList.get(pos).getId()) {
                    EventBus.getDefault().post(new RefreshVipEvent(pos, bean));
                  }
                }
              }
            }
          }));
    }
  }

  /**
   * Initial load. Only code 0 with the fragment still attached builds the pager; any other result
   * leaves it empty.
   */
  private void getPackages() {
    addDisposable(Api.get()
        .getPackagesList(new HashMap<>())
        .compose(new CustomTransformer<>())
        .subscribe(result -> {
          if (result.code == 0) {
            if (isAdded()) {
              initViewPager(result.data);
            }
          }
        }));
  }

  private void initViewPager(List<PackagesBean> datas) {
    // Stored before the pager is built, so setTabBold and the refresh lookup can map a tab index
    // to its package.
    this.packagesBeanList = datas;
    FragmentPagerItems adapter = new FragmentPagerItems(getActivity());
    for (int i = 0; i < datas.size(); i++) {
      Bundle bundle = new Bundle();
      if (datas != null) {
        bundle.putParcelable("data", datas.get(i));
      }
      adapter.add(FragmentPagerItem.of(datas.get(i).getName(), VipFragment.class, bundle));
    }

    mAdapter = new FragmentPagerItemAdapter(
        getChildFragmentManager(), adapter);
    viewPager.setAdapter(mAdapter);
    // Up to two pages stay alive on each side of the current one. With tab 0 selected, pages 1 and
    // 2 remain created, which lets page 2 receive forwarded results.
    viewPager.setOffscreenPageLimit(2);
    smart.setViewPager(viewPager);
    viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageSelected(final int position) {
        setTabBold(position);
      }
    });
    mAdapter.notifyDataSetChanged();
    // Sets the starting highlight on tab 0, but only when there is at least one package.
    if (datas.size() > 0) {
      setTabBold(0);
    }
  }

  /**
   * Makes every tab plain, then bolds pos; the loop bound comes from packagesBeanList.
   */
  private void setTabBold(int pos) {
    for (int i = 0; i < packagesBeanList.size(); i++) {
      ((TextView) smart.getTabAt(i)).setTypeface(Typeface.DEFAULT);
    }
    ((TextView) smart.getTabAt(pos)).setTypeface(Typeface.DEFAULT_BOLD);
  }

  @Nullable
  @Override
  protected BasePresenter createPresenter() {
    return null;
  }

  @Override
  public void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only the page at position 2 receives the result, and only if that page has been created.
    Fragment page = mAdapter != null ? mAdapter.getPage(2) : null;
    if (page != null) {
      page.onActivityResult(requestCode, resultCode, data);
    }
  }
}
