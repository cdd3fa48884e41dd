/*
 * Builds the home screen from several independent server calls: four shortcut icons, a vertical
 * news list, horizontal org, recommend, standard and special lists, a buyer ticker, an ad banner,
 * and a weather and air-quality line. init binds the views, registers with EventBus and connects
 * each RecyclerView to an adapter that wraps one list field. It then calls fetchData, whose
 * callbacks clear and refill those same list objects and notify the adapters. Weather reaches the
 * screen only through WeatherEvent, and ClickPraiseEvent reloads the news. Clicks are routed to
 * ARouter paths, activity starters or a web view, chosen by item name, view id or ad content type.
 */
package com.fenravel.home.view;

import android.content.Intent;
import android.location.Location;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdenex.common.UserManager;
import com.valdenex.common.activity.NewsWebViewActivity;
import com.valdenex.common.activity.WebViewWithTitleActivity;
import com.valdenex.common.arouter.NavigationCallbackImpl;
import com.valdenex.common.bean.HomeAd;
import com.valdenex.common.bean.HomeIcon;
import com.valdenex.common.bean.HomeNews;
import com.valdenex.common.bean.HomeOrg;
import com.valdenex.common.bean.RecommentListBean;
import com.valdenex.common.bean.ShowBean;
import com.valdenex.common.bean.User;
import com.valdenex.common.bean.WeatherBean;
import com.valdenex.common.event.ClickPraiseEvent;
import com.valdenex.common.event.WeatherEvent;
import com.valdenex.common.http.Api;
import com.valdenex.common.widgets.CustomTransformer;
import com.valdenex.common.widgets.ItemImageText;
import com.valdenex.common.widgets.TextSwitcherView;
import com.valdenex.core.basemvp.BaseFragment;
import com.valdenex.core.basemvp.BasePresenter;
import com.fenravel.home.R;
import com.fenravel.home.R2;
import com.fenravel.home.XMWeatherActivity;
import com.fenravel.home.adapter.HomeBannerAdapter;
import com.fenravel.home.adapter.HomeNewsAdapter;
import com.fenravel.home.adapter.HomeOrgAdapter;
import com.fenravel.home.adapter.HomeRecommendAdapter;
import com.fenravel.home.adapter.HomeStandardAdapter;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Because the presenter is null, each request is made directly through Api and its subscription is
 * handed to addDisposable from the base class.
 */
public class HomeFragment extends BaseFragment {

    /**
     * The four shortcut views are collected into items in the order item1 to item4, and
     * getHomeIcon fills them by index, so the first icon returned goes to item1.
     */
    @BindView(R2.id.item1)
    ItemImageText item1;
    @BindView(R2.id.item2)
    ItemImageText item2;
    @BindView(R2.id.item3)
    ItemImageText item3;
    @BindView(R2.id.item4)
    ItemImageText item4;

    @BindView(R2.id.recyclerview_news)
    RecyclerView recyclerviewNews;
    @BindView(R2.id.recyclerview_org)
    RecyclerView recyclerviewOrg;
    @BindView(R2.id.textSwitcher)
    TextSwitcherView textSwitcher;
    @BindView(R2.id.org_info)
    ItemOrgInfo orgInfo;
    @BindView(R2.id.recyclerview_special)
    RecyclerView recyclerviewSpecial;
    @BindView(R2.id.recyclerview_recommend)
    RecyclerView recyclerviewRecommend;
    @BindView(R2.id.weather)
    TextView mWeather;
    @BindView(R2.id.air_quality)
    ImageView mAirQuality;
    @BindView(R2.id.recyclerview_standard)
    RecyclerView recyclerviewStandard;
    @BindView(R2.id.banner)
    Banner banner;
    @BindView(R2.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    private List<ItemImageText> items = new ArrayList<>();
    /**
     * Each adapter is built once in an init method over one of the list fields below, and later
     * code only notifies it.
     */
    HomeNewsAdapter newsAdapter;
    HomeOrgAdapter orgAdapter;
    HomeStandardAdapter standardAdapter;
    HomeStandardAdapter specialAdapter;
    HomeRecommendAdapter recommentAdapter;
    /**
     * These lists are never reassigned. Fetch callbacks clear and refill them in place, so each
     * adapter keeps reading the object it was given, and click handlers index them with the
     * adapter's position.
     */
    List<HomeNews> mNewsList = new ArrayList<>();
    List<HomeOrg> mOrgList = new ArrayList<>();
    List<RecommentListBean> mRecommentList = new ArrayList<>();
    List<RecommentListBean> mSpecialList = new ArrayList<>();
    List<RecommentListBean> mStandardList = new ArrayList<>();
    /**
     * Holds the payload of the most recent WeatherEvent, which may be null. It is passed unchanged
     * to the weather screen when the weather or air views are clicked.
     */
    private WeatherBean weatherBean;

    /**
     * Set from each WeatherEvent.
     */
    private Location location;
    /**
     * Holds the last non-null index payload. The home_lawyer click reads its first recommendation.
     */
    private ShowBean showBean;
    /**
     * Holds the banner's ad list. clickBanner indexes it by the position the banner reports.
     */
    private List<HomeAd> adData;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used, and the requests below subscribe directly.
        return null;
    }

    @Override
    protected void init(View view) {
        // Binding must come first, because item1 to item4 and every RecyclerView field are null
        // until ButterKnife assigns them.
        ButterKnife.bind(this, view);
        // Registers on every view creation, matched by the unregister in onDestroyView, so events
        // only reach a live view hierarchy.
        EventBus.getDefault().register(this);
        this.items.add(item1);
        this.items.add(item2);
        this.items.add(item3);
        this.items.add(item4);
        // All adapters are created before fetchData runs, because the response callbacks call
        // notifyDataSetChanged on them.
        initOrgRecyclerView();
        initRecommendRecyclerView();
        initStandardRecyclerView();
        initSpecialRecyclerView();
        initNewsRecyclerView();
        fetchData();
        refreshLayout.setOnRefreshListener(this::refreshHome);
    }

    private void refreshHome() {
        fetchData();
        // The spinner is hidden as soon as the requests are launched, not when they finish, so the
        // lists may update after it disappears.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, later weather or praise events would call into views that no longer exist,
        // and the bus would keep a reference to the fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any praise event reloads the whole news list so that its counts come from the server again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickPraise(ClickPraiseEvent event) {
        getHomeNews();
    }

    /**
     * Delivered on the main thread, so the event can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeatherEvent(WeatherEvent event) {
        this.location = event.location;
        setWeatherData(event.weatherBean);
    }

    /**
     * The bean is stored even when null, so a later weather click opens the weather screen with
     * null. The early return leaves the current text and icon unchanged.
     */
    private void setWeatherData(WeatherBean weatherBean) {
        this.weatherBean = weatherBean;
        if (weatherBean == null) {
            return;
        }
        if (weatherBean.getCityInfo() != null) {
            // The city name, two spaces, the temperature with ℃, then the condition text, all
            // joined with no further separator.
            mWeather.setText(weatherBean.getCityInfo().getName() + "  " + weatherBean.getCondition().getTemp() + "℃" + weatherBean.getCondition().getCondition());
        }
        if (weatherBean.getAqi() != null) {
            // The AQI text is matched by substring in a fixed order, and the first match picks the
            // icon. If nothing matches, the previously shown image stays.
            String value = weatherBean.getAqi().getValue();
            if (value.contains("优")) {
                mAirQuality.setImageResource(R.drawable.ic_air_excellent);
            } else if (value.contains("良")) {
                mAirQuality.setImageResource(R.drawable.ic_air_good);
            } else if (value.contains("轻度")) {
                mAirQuality.setImageResource(R.drawable.ic_air_light);
            } else if (value.contains("中度")) {
                mAirQuality.setImageResource(R.drawable.ic_air_moderate);
            }  else if (value.contains("重度")) {
                mAirQuality.setImageResource(R.drawable.ic_air_severe);
            }  else if (value.contains("严重")) {
                mAirQuality.setImageResource(R.drawable.ic_air_serious);
            }
        }
    }


    private void initNewsRecyclerView() {
        newsAdapter = new HomeNewsAdapter(R.layout.layout_home_news_item, mNewsList, true);
        newsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click position indexes mNewsList directly, which relies on the adapter
                // showing that list in the same order with no header rows.
                HomeNews news = mNewsList.get(position);
                Intent intent = new Intent(getActivity(), NewsWebViewActivity.class)
                        .putExtra("data", news.getContent())
                        .putExtra("share", true)
                        .putExtra("tableId", news.getTableId())
                        .putExtra("title", news.getTitle())
                        .putExtra("newsId", news.getId())
                        .putExtra("likeNumber", news.getLikeCount())
                        .putExtra("content", news.getShareDescription())
                        .putExtra("filePath", news.getIconUrl());
                startActivity(intent);
                // The count is only raised locally, and only this row is redrawn. The next news
                // reload replaces it with the server value.
                news.setClickCount(news.getClickCount() + 1);
                newsAdapter.notifyItemChanged(position);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerviewNews.setLayoutManager(layoutManager);
        recyclerviewNews.setAdapter(newsAdapter);
    }

    private void initOrgRecyclerView() {
        orgAdapter = new HomeOrgAdapter(R.layout.layout_home_org_item_backup, mOrgList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerviewOrg.setLayoutManager(layoutManager);
        recyclerviewOrg.setAdapter(orgAdapter);
        orgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The org's int id is passed to the org info route under the key "data".
                ARouter.getInstance().build("/lawyer/org_info").withInt("data", mOrgList.get(position).getId()).navigation();
            }
        });
    }

    private void initRecommendRecyclerView() {
        recommentAdapter = new HomeRecommendAdapter(R.layout.layout_home_recomment_item, mRecommentList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerviewRecommend.setLayoutManager(layoutManager);
        recyclerviewRecommend.setAdapter(recommentAdapter);
        recommentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The recommend, standard and special lists all send a clicked item to
                // clickRecomment.
                clickRecomment(mRecommentList.get(position));
            }
        });
    }

    private void initSpecialRecyclerView() {
        specialAdapter = new HomeStandardAdapter(R.layout.layout_home_standard_item, mSpecialList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerviewSpecial.setLayoutManager(layoutManager);
        recyclerviewSpecial.setAdapter(specialAdapter);
        specialAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                clickRecomment(mSpecialList.get(position));
            }
        });
    }

    private void initStandardRecyclerView() {
        standardAdapter = new HomeStandardAdapter(R.layout.layout_home_standard_item, mStandardList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerviewStandard.setLayoutManager(layoutManager);
        recyclerviewStandard.setAdapter(standardAdapter);
        standardAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                clickRecomment(mStandardList.get(position));
            }
        });
    }

    /**
     * Routes by the item's display name. Two fixed names open the course list or the contract
     * list. Any other item opens an appointment with its id for a logged-in user, or the login
     * route otherwise. A null bean does nothing.
     */
    private void clickRecomment(RecommentListBean bean) {
        if (bean == null) return;
        if ("法律课堂".equals(bean.name)) {
            ARouter.getInstance().build("/home/hot_course_list").navigation();
        } else if ("合同下载".equals(bean.name)) {
            ARouter.getInstance().build("/main/contract_list").navigation();
        } else {
            if (UserManager.getInstance().isLogined()) {
                ServiceAppointmentActivity.start(getActivity(), bean.id);
            } else {
                ARouter.getInstance().build("/main/login").navigation();
            }
        }
    }

    /**
     * Fires six requests with no ordering between them. Each one updates only its own part of the
     * screen, and only when the response code is 0 and the fragment is still added.
     */
    private void fetchData() {
        getHomeIcon();
        getHomeNews();
        getHomeOrg();
        getHomeAdList();
        getBuyerInfo();
        getShowIndexList();
    }

    private void getShowIndexList() {
        addDisposable(
                Api.get().indexShowList()
                        .compose(new CustomTransformer<>())
                        .subscribe(result -> {
                            // isAdded keeps a late response from touching views after the fragment
                            // has been detached.
                            if (result.code == 0 && isAdded()) {
                                showIndexList(result.data);
                            }
                        })
        );
    }

    private void showIndexList(ShowBean showBean){
        if (showBean == null) {
            return;
        }
        // Stored before the lists are replaced, so the home_lawyer click sees the same payload the
        // recommend list shows.
        this.showBean = showBean;
        mRecommentList.clear();
        mRecommentList.addAll(showBean.recommentList);
        recommentAdapter.notifyDataSetChanged();

        mStandardList.clear();
        mStandardList.addAll(showBean.standardList);
        standardAdapter.notifyDataSetChanged();

        mSpecialList.clear();
        mSpecialList.addAll(showBean.specialList);
        specialAdapter.notifyDataSetChanged();
    }

    /**
     * 获取购买vip people
     */
    private void getBuyerInfo() {
        HashMap<String, Object> params = new HashMap<>();
        // Asks the server for up to 100 buyer entries for the text switcher.
        params.put("size", 100);
        addDisposable(
                Api.get().getBuyerInfo(params)
                        .compose(new CustomTransformer<>())
                        .subscribe(listBaseResult -> {
                            if (listBaseResult.code == 0 && isAdded()) {
                                // The response data is cast to a raw ArrayList to match what
                                // setResource takes.
                                textSwitcher.setResource((ArrayList) listBaseResult.data);
                            }
                        })
        );
    }

    private void getHomeOrg() {
        HashMap<String, Object> params = new HashMap<>();
        // Only orgs marked with topStatus 1 are requested for the home row.
        params.put("topStatus", 1);
        addDisposable(
                Api.get().getHomeOrg(params)
                        .compose(new CustomTransformer<>())
                        .subscribe(listBaseResult -> {
                            if (listBaseResult.code == 0 && isAdded()) {
                                mOrgList.clear();
                                mOrgList.addAll(listBaseResult.data.list);
                                orgAdapter.notifyDataSetChanged();
                            }
                        })
        );
    }

    private void getHomeNews() {
        addDisposable(
                Api.get().getHomeNews(new HashMap<>())
                        .compose(new CustomTransformer<>())
                        .subscribe(listBaseResult -> {
                            if (listBaseResult.code == 0 && isAdded()) {
                                mNewsList.clear();
                                // The news response is paged, and only its records are shown.
                                mNewsList.addAll(listBaseResult.data.records);
                                newsAdapter.notifyDataSetChanged();
                            }
                        })
        );
    }

    private void getHomeAdList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", "index");
        addDisposable(
                Api.get().getHomeAdList(params)
                        .compose(new CustomTransformer<>())
                        .subscribe(listBaseResult -> {
                            if (listBaseResult.code == 0 && isAdded()) {
                                // adData is set before the adapter is built, so clickBanner
                                // indexes the same list the banner displays.
                                adData = listBaseResult.data;
                                // Every successful load, including each pull-to-refresh, builds a
                                // new banner adapter, click listener and indicator.
                                banner.addBannerLifecycleObserver(this).setAdapter(new HomeBannerAdapter(adData))
                                        .setOnBannerListener(new OnBannerListener() {
                                            @Override
                                            public void OnBannerClick(Object o, int i) {
                                                clickBanner(i);
                                            }
                                        })
                                        .setIndicator(new CircleIndicator(getActivity()));
                            }
                        })
        );
    }

    /**
     * Positions at or beyond the list size are ignored. With 3 ads, i = 3 returns without doing
     * anything, and i = 2 handles the last ad.
     */
    final void clickBanner(int i) {
        if (adData == null || adData.size() <= i) {
            return;
        }
        HomeAd ad = adData.get(i);
        String type = ad.getContentType();
        // Plain image ads take no action when clicked.
        if (TextUtils.equals(type, "img")){  // 图片,不响应点击事件

        } else if (TextUtils.equals(type, "url")){ // 添加用户信息跳转
            // When a user is logged in, one trailing slash is removed and the user's fields are
            // appended. For example, "page/" becomes "page?token=T&userId=U&shareId=U", and
            // "page?a=1" becomes "page?a=1&token=T&userId=U&shareId=U". With no user, the URL
            // opens unchanged.
            String contentUrl = ad.getContentUrl();
            User user = UserManager.getInstance().getUser();
            if (user != null){
                if (contentUrl.endsWith("/")) {
                    contentUrl = contentUrl.substring(0, contentUrl.length() - 1);
                }
                if (contentUrl.contains("?")){
                    contentUrl += "&";
                } else {
                    contentUrl += "?";
                }
                contentUrl += ("token=" + user.getToken() + "&userId=" + user.getUserId() + "&shareId=" + user.getUserId());
            }
            startActivity(WebViewWithTitleActivity.getIntent(getActivity(), contentUrl, ""));

        } else if (TextUtils.equals(type, "page")) { //跳转律师详情
            // Only the page target "1" is handled. The id comes from urlParam, and any exception,
            // such as a missing or non-numeric id, is caught, so no navigation happens.
            if (TextUtils.equals(ad.getContentUrl(), "1")) {
                HashMap<String, String> paramsMap = getParams(ad.getUrlParam());
                try {
                    int id = Integer.parseInt(paramsMap.get("id"));
                    ARouter.getInstance().build("/lawyer/lawyer_detail")
                            .withInt("lawyerType", 1)
                            .withInt("data", id).navigation();
                } catch (Exception e) {
                }
            }

        } else if (TextUtils.equals(type, "new_gift")) {  // 新用户礼包
            // The gift request is sent only for a logged-in user, and the success toast appears
            // only when the code is 0 and the fragment is still added. Otherwise the user is sent
            // to login.
            if (UserManager.getInstance().isLogined()) {
                addDisposable(
                Api.get().getGift()
                        .compose(new CustomTransformer<>())
                        .subscribe(result -> {
                            if (result.code == 0 && isAdded()) {
                                ToastUtils.showShort("礼包领取成功");
                            }
                        })
                );
            } else {
                ARouter.getInstance().build("/main/login").navigation();
            }

        }
    }

    /**
     * Parses a query-style string into a map. "id=12&from=ad" gives id→12 and from→ad. "id=" gives
     * id→"" because split drops the trailing empty part. A piece without "=" is stored under
     * errorParam, "a=b=c" keeps only "b", and a repeated key keeps its last value.
     */
    private HashMap<String, String> getParams(String param) {
        String[] paramList;
        if (param.contains("&")) {
            paramList = param.split("&");
        } else {
            paramList = new String[]{param};
        }
        HashMap<String, String> paramsMap = new HashMap<>();
        for (String str : paramList) {
            if (str.contains("=")) {
                String[] strings = str.split("=");
                if (strings.length == 1) {
                    paramsMap.put(strings[0], "");
                } else {
                    paramsMap.put(strings[0], strings[1]);
                }
            } else {
                paramsMap.put("errorParam", str);
            }
        }
        return paramsMap;
    }

    private void getHomeIcon() {
        addDisposable(
                Api.get().getHomeIcon()
                        .compose(new CustomTransformer<>())
                        .subscribe(listBaseResult -> {
                            if (listBaseResult.code == 0 && isAdded()) {
                                List<HomeIcon> data = listBaseResult.data;
                                if (data != null){
                                    // Only as many icons as there are shortcut views are applied.
                                    // Extra icons are ignored, and if fewer icons arrive, the
                                    // remaining views keep their current content.
                                    for (int i = 0; i < Math.min(data.size(), items.size()); i++) {
                                        items.get(i).setData(data.get(i));
                                    }
                                }
                            }
                        })
        );
    }


    @OnClick({R2.id.home_lawyer, R2.id.home_law, R2.id.weather, R2.id.air_quality, R2.id.item1, R2.id.item2, R2.id.item3, R2.id.item4, R2.id.more_org, R2.id.more_news})
    public void onClick(View view) {
        int id = view.getId();
        // Shortcut clicks are routed by the view's title field. A title matching none of the four
        // names does nothing.
        if (id == R.id.item1 || id == R.id.item2 || id == R.id.item3 || id == R.id.item4) {
            ItemImageText imageText = (ItemImageText) view;
            if (TextUtils.equals(imageText.title,"Contract")) {
                ARouter.getInstance().build("/main/contract_list").navigation();
            } else if (TextUtils.equals(imageText.title,"Lawyer")) {
                ARouter.getInstance().build("/lawyer/lawyer_list").navigation();
            } else if (TextUtils.equals(imageText.title,"superUser")) {
                // These two routes pass the activity and a callback object, unlike the plain
                // navigation calls elsewhere.
                ARouter.getInstance().build("/mine/buy_vip").navigation(getActivity(), new NavigationCallbackImpl());
            } else if (TextUtils.equals(imageText.title,"ServicePackage")) {
                ARouter.getInstance().build("/mine/buy_package").navigation(getActivity(), new NavigationCallbackImpl());
            }
        } else if (id == R.id.more_org) {
            ARouter.getInstance().build("/home/org_list").navigation();
        } else if (id == R.id.more_news) {
            ARouter.getInstance().build("/home/news_list").navigation();
        } else if (id == R.id.weather || id == R.id.air_quality) {
            // 天气
            XMWeatherActivity.startAc(getActivity(), weatherBean);
        } else if (id == R.id.home_lawyer) {
            // 找律师
            try {
                // Opens an appointment for the first recommended item. If showBean is still null
                // or its list is empty, the exception is caught and nothing happens.
                ServiceAppointmentActivity.start(getActivity(), showBean.recommentList.get(0).id);
            } catch (Exception e) {
            }
        } else if(id == R.id.home_law) {
            // 法律课堂
            ARouter.getInstance().build("/home/hot_course_list").navigation();
        }
    }
}
