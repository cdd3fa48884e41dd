/*
 * Wires the home screen's layout into a HomeFragment instance. The constructor looks up each
 * required view by id, stores typed references in the fragment's fields, and sends clicks on ten
 * of those views to the fragment's single onClick(View) method. Those ten clickable views are also
 * kept in this object's own fields so that unbind can later detach their listeners. Construction
 * must run on the UI thread with a view tree that holds every listed id. unbind may be called only
 * once, and afterwards the fragment's view fields are null until a new binding is made.
 */
package com.fenravel.home.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdenex.common.widgets.ItemImageText;
import com.valdenex.common.widgets.TextSwitcherView;
import com.fenravel.home.R;
import com.youth.banner.Banner;

/**
 * target holds the bound fragment until unbind. view1 to view10 hold the clickable views in
 * binding order: item1 to item4, weather, air quality, then the four views that have no field in
 * the fragment.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View view1;

  private View view2;

  private View view3;

  private View view4;

  private View view5;

  private View view6;

  private View view7;

  private View view8;

  private View view9;

  private View view10;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // A missing id makes the lookup throw, and the quoted description names the field or method in
    // the message. castView throws if the view is not of the requested class, so a layout change
    // fails here at bind time instead of leaving a null to trip over later.
    View view;
    view = Utils.findRequiredView(source, R.id.item1, "field 'item1' and method 'onClick'");
    target.item1 = Utils.castView(view, R.id.item1, "field 'item1'", ItemImageText.class);
    view1 = view;
    // Every listener forwards to target.onClick, so HomeFragment must tell the ten views apart by
    // the clicked view's id. The debouncing base class drops any further click, on this or another
    // debounced view, until a task it posts to the main thread has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item2, "field 'item2' and method 'onClick'");
    target.item2 = Utils.castView(view, R.id.item2, "field 'item2'", ItemImageText.class);
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item3, "field 'item3' and method 'onClick'");
    target.item3 = Utils.castView(view, R.id.item3, "field 'item3'", ItemImageText.class);
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item4, "field 'item4' and method 'onClick'");
    target.item4 = Utils.castView(view, R.id.item4, "field 'item4'", ItemImageText.class);
    view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handling are fetched and type-checked in one call. orgInfo is the
    // ItemOrgInfo compound view from this same package.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.recyclerviewOrg = Utils.findRequiredViewAsType(source, R.id.recyclerview_org, "field 'recyclerviewOrg'", RecyclerView.class);
    target.recyclerviewNews = Utils.findRequiredViewAsType(source, R.id.recyclerview_news, "field 'recyclerviewNews'", RecyclerView.class);
    target.recyclerviewRecommend = Utils.findRequiredViewAsType(source, R.id.recyclerview_recommend, "field 'recyclerviewRecommend'", RecyclerView.class);
    target.recyclerviewStandard = Utils.findRequiredViewAsType(source, R.id.recyclerview_standard, "field 'recyclerviewStandard'", RecyclerView.class);
    target.recyclerviewSpecial = Utils.findRequiredViewAsType(source, R.id.recyclerview_special, "field 'recyclerviewSpecial'", RecyclerView.class);
    target.orgInfo = Utils.findRequiredViewAsType(source, R.id.org_info, "field 'orgInfo'", ItemOrgInfo.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.weather, "field 'mWeather' and method 'onClick'");
    target.mWeather = Utils.castView(view, R.id.weather, "field 'mWeather'", TextView.class);
    view5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.air_quality, "field 'mAirQuality' and method 'onClick'");
    target.mAirQuality = Utils.castView(view, R.id.air_quality, "field 'mAirQuality'", ImageView.class);
    view6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textSwitcher = Utils.findRequiredViewAsType(source, R.id.textSwitcher, "field 'textSwitcher'", TextSwitcherView.class);
    // home_lawyer, home_law, more_org and more_news are only click targets, and the fragment holds
    // no field for them. view7 to view10 are therefore the only references kept, and unbind uses
    // them to remove their listeners.
    view = Utils.findRequiredView(source, R.id.home_lawyer, "method 'onClick'");
    view7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_law, "method 'onClick'");
    view8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_org, "method 'onClick'");
    view9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_news, "method 'onClick'");
    view10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and nulling the field before anything else makes a second unbind
    // throw instead of clearing the views twice.
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item1 = null;
    target.item2 = null;
    target.item3 = null;
    target.item4 = null;
    target.banner = null;
    target.recyclerviewOrg = null;
    target.recyclerviewNews = null;
    target.recyclerviewRecommend = null;
    target.recyclerviewStandard = null;
    target.recyclerviewSpecial = null;
    target.orgInfo = null;
    target.refreshLayout = null;
    target.mWeather = null;
    target.mAirQuality = null;
    target.textSwitcher = null;

    // Listeners are removed as well as references dropped, because each anonymous listener
    // captures the fragment and would otherwise keep it reachable from these views.
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
    view5.setOnClickListener(null);
    view5 = null;
    view6.setOnClickListener(null);
    view6 = null;
    view7.setOnClickListener(null);
    view7 = null;
    view8.setOnClickListener(null);
    view8 = null;
    view9.setOnClickListener(null);
    view9 = null;
    view10.setOnClickListener(null);
    view10 = null;
  }
}
