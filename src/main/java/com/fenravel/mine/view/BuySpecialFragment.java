/*
 * Loads the special-service list from the server. If the fragment is still attached when the list
 * arrives, it builds one SpecialFragment tab per entry; each tab is titled with the entry's name
 * and gets the entry as a Serializable "data" argument. packagesBeanList is set first and gives
 * setTabBold its tab count. Activity results passed in here go to the third page when one exists.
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

import com.valdenex.common.bean.SpecialBean;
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

/**
 * 购买专项服务
 */
public class BuySpecialFragment extends BaseFragment {
  @BindView(R2.id.smart)
  SmartTabLayout smart;
  @BindView(R2.id.viewPager)
  ViewPager viewPager;
  private List<Fragment> fragments;
  FragmentPagerItemAdapter mAdapter;
  private List<SpecialBean> packagesBeanList;

  @Override
  protected void init(View view) {
    // Views are bound before getPackages starts the request, because its callback uses smart and
    // viewPager.
    ButterKnife.bind(this,view);
    getPackages();
  }

  @Override
  protected int getLayoutId() {
    // Shares its layout with BuyVipFragment; the layout must provide the smart and viewPager ids.
    return R.layout.fragment_buy_vip;
  }

  private void getPackages() {
    addDisposable(Api.get()
        .getSpecialList(new HashMap<>())
        .compose(new CustomTransformer<>())
        .subscribe(result -> {
          if (result.code == 0) {
            // A non-zero code, or a fragment detached while the request was running, leaves the
            // pager unbuilt.
            if (isAdded()) {
              initViewPager(result.data);
            }
          }
        }));
  }

  private void initViewPager(List<SpecialBean> datas) {
    // Kept so setTabBold knows how many tabs to reset.
    this.packagesBeanList = datas;
    FragmentPagerItems adapter = new FragmentPagerItems(getActivity());
    for (int i = 0; i < datas.size(); i++) {
      Bundle bundle = new Bundle();
      if (datas != null) {
        bundle.putSerializable("data", datas.get(i));
      }
      adapter.add(FragmentPagerItem.of(datas.get(i).name, SpecialFragment.class, bundle));
    }

    // The child fragment manager is used because the pages are nested inside this fragment.
    mAdapter = new FragmentPagerItemAdapter(
        getChildFragmentManager(), adapter);
    viewPager.setAdapter(mAdapter);
    // Keeps up to two pages alive on each side of the current one. With three entries and tab 0
    // selected, pages 0, 1 and 2 all stay created.
    viewPager.setOffscreenPageLimit(2);
    smart.setViewPager(viewPager);
    viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageSelected(final int position) {
        setTabBold(position);
      }
    });
    mAdapter.notifyDataSetChanged();
    // Sets the starting highlight on tab 0, but only when at least one tab exists.
    if (datas.size() > 0) {
      setTabBold(0);
    }
  }

  /**
   * Resets every tab to the normal typeface, then bolds pos. Unlike the activity's version, it
   * leaves the text size unchanged.
   */
  private void setTabBold(int pos) {
    for (int i = 0; i < packagesBeanList.size(); i++) {
      ((TextView) smart.getTabAt(i)).setTypeface(Typeface.DEFAULT);
    }
    ((TextView) smart.getTabAt(pos)).setTypeface(Typeface.DEFAULT_BOLD);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Nullable
  @Override
  protected BasePresenter createPresenter() {
    return null;
  }

  @Override
  public void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only the page at position 2 receives the result, and only when that page exists.
    Fragment page = mAdapter != null && mAdapter.getCount() > 2 ? mAdapter.getPage(2) : null;
    if (page != null) {
      page.onActivityResult(requestCode, resultCode, data);
    }
  }
}
