/*
 * Shows the course home screen: an ad banner, one recommended course card with tag labels, a
 * horizontal list of hot courses and a vertical list of up to four home videos. init binds the
 * views, sizes a spacer to the status bar, sets up both lists and calls fetchData, which starts
 * four independent requests. Each response is ignored unless its code is 0 and the fragment is
 * still added; otherwise it fills the shared list in place and notifies the adapter.
 * Pull-to-refresh and a ClickPraiseEvent on EventBus trigger reloads. Taps on banners, list items
 * and header views open detail activities or routed pages.
 */
package com.fenravel.home.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdenex.common.UserManager;
import com.valdenex.common.activity.WebViewWithTitleActivity;
import com.valdenex.common.arouter.NavigationCallbackImpl;
import com.valdenex.common.bean.CourseBean;
import com.valdenex.common.bean.HomeAd;
import com.valdenex.common.bean.HomeOrg;
import com.valdenex.common.bean.HomeVideo;
import com.valdenex.common.bean.User;
import com.valdenex.common.event.ClickPraiseEvent;
import com.valdenex.common.http.Api;
import com.valdenex.common.utils.ImageLoadUtil;
import com.valdenex.common.utils.StatusBarUtil;
import com.valdenex.common.widgets.CustomTransformer;
import com.valdenex.common.widgets.ItemImageText;
import com.valdenex.core.basemvp.BaseFragment;
import com.valdenex.core.basemvp.BasePresenter;
import com.valdenex.core.imageload.DJImageView;
import com.google.android.material.internal.FlowLayout;
import com.fenravel.home.R;
import com.fenravel.home.R2;
import com.fenravel.home.adapter.CourseAdapter;
import com.fenravel.home.adapter.HomeBannerAdapter;
import com.fenravel.home.adapter.HomeVideoAdapter;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseFragment extends BaseFragment {


    @BindView(R2.id.banner)
    Banner banner;

    @BindView(R2.id.course_title)
    TextView courseTitle;
    @BindView(R2.id.flow_layout)
    FlowLayout flowLayout;
    @BindView(R2.id.text_hot)
    TextView textHot;
    private List<ItemImageText> items = new ArrayList<>();
    /**
     * Backing list owned by courseAdapter; responses clear and refill it rather than replace it,
     * so the adapter keeps the same instance.
     */
    ArrayList<CourseBean> courseList = new ArrayList<>();
    HomeVideoAdapter newsAdapter;
    @BindView(R2.id.recyclerview_news)
    RecyclerView recyclerviewNews;
    @BindView(R2.id.recyclerview_course)
    RecyclerView recyclerviewCourse;
    @BindView(R2.id.img_course)
    DJImageView imgCourse;
    CourseAdapter courseAdapter;
    @BindView(R2.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R2.id.status_view)
    View statusView;
    /**
     * Backing list of newsAdapter; the whole list is also handed to VideoShowActivity when an item
     * is tapped.
     */
    ArrayList<HomeVideo> mNewsList = new ArrayList<>();
    List<HomeOrg> mOrgList = new ArrayList<>();

    @Override
    protected void init(View view) {
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        // The spacer's height is set to the status bar height; the cast requires its parent to be
        // a LinearLayout, or a ClassCastException follows.
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(getActivity());
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) statusView.getLayoutParams();
        lp.height = statusBarHeight;
        statusView.setLayoutParams(lp);
        // Both adapters must exist before fetchData, because the responses call
        // notifyDataSetChanged on them.
        initNewsRecyclerView();
        initCourseRecyclerView();
        fetchData();
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshHome();
            }
        });

    }

    private void refreshHome() {
        fetchData();
        // The spinner is hidden as soon as the requests start, not when their responses arrive.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in init, so events stop reaching this fragment once its
        // views are gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Last banner list, indexed by clickBanner with the tapped position; null until the first ad
     * response succeeds.
     */
    private List<HomeAd> adData;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


    /**
     * Delivered on the main thread, so getHomeNews can update the adapter from its callback
     * without switching threads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickPraise(ClickPraiseEvent event) {
        getHomeNews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course;
    }

    private void initCourseRecyclerView() {
        courseAdapter = new CourseAdapter(R.layout.layout_course_item, courseList);
        courseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail activity with the tapped course's id under the extra key
                // "data".
                startActivity(new Intent(getActivity(), CourseDetailActivity.class).putExtra("data", courseList.get(position).getId()));
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerviewCourse.setLayoutManager(manager);
        recyclerviewCourse.setAdapter(courseAdapter);
    }

    private void initNewsRecyclerView() {
        newsAdapter = new HomeVideoAdapter(R.layout.layout_home_video_item, mNewsList);
        newsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Sends the full video list with the tapped index so the player can start at that
                // item; type is set to -1.
                startActivity(new Intent(getActivity(), VideoShowActivity.class)
                        .putExtra("position", position).putExtra("type", -1)
                        .putParcelableArrayListExtra("data", mNewsList));
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerviewNews.setLayoutManager(manager);
        recyclerviewNews.setAdapter(newsAdapter);
    }

    /**
     * The four requests run independently, and their responses may arrive in any order; each one
     * updates only its own section.
     */
    private void fetchData() {
        getRecommendCourse();
        getHomeNews();
        getHomeAdList();
        getHotCourse();
    }

    private void getHotCourse() {
        HashMap<String, Object> map = new HashMap<>();
        Disposable disposable = Api.get().getHotCourse(map)
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    if (result.code == 0) {
                        // The response can arrive after the fragment has been detached; in that
                        // case it is dropped without touching views or adapters.
                        if (!isAdded()) {
                            return;
                        }
                        courseList.clear();
                        courseList.addAll(result.data);
                        courseAdapter.notifyDataSetChanged();
                    }

                });
        addDisposable(disposable);
    }

    private void getRecommendCourse() {
        HashMap<String, Object> map = new HashMap<>();
        Disposable disposable = Api.get().getRecommendCourse(map)
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    if (result.code == 0) {
                        if (!isAdded()) {
                            return;
                        }
                        // This endpoint returns a single course, not a list, and it fills the
                        // recommended course card.
                        initCourse(result.data);
                    }

                });
        addDisposable(disposable);
    }

    /**
     * Id of the recommended course on the card; 0 until one is loaded, and the card click does
     * nothing while it is 0.
     */
    private int courseId;

    @SuppressLint("RestrictedApi")
    private void initCourse(CourseBean data) {
        if (data == null) {
            return;
        }
        // The id is stored before the tag check, so the card opens its course even when the course
        // has no tags.
        courseId = data.getId();
        ImageLoadUtil.load(imgCourse, data.getPic());
        courseTitle.setText(data.getName());
        textHot.setText("热度 "+data.getHot());
        // When there are no tags, the method returns before removeAllViews, so any labels already
        // in the layout stay.
        if (TextUtils.isEmpty(data.getLab())) {
            return;
        }
        flowLayout.removeAllViews();
        // FlowLayout comes from the Material library's internal package, which is why the method
        // carries the RestrictedApi suppression.
        flowLayout.setSingleLine(true);
        // For example, "a,,b" splits to "a", "" and "b"; the empty entry is skipped, so two labels
        // are added. Trailing empty entries are already dropped by split.
        String[] lab = data.getLab().split(",");
        for (int i = 0; i < lab.length; i++) {
            if (TextUtils.isEmpty(lab[i])) {
                continue;
            }
            // Inflated without a parent; the layout's root must itself be a TextView for the cast
            // on the next line.
            View tmpView = View.inflate(mContext, R.layout.flow_text_news, null);
            TextView tvLabelItem = (TextView) tmpView;
            tvLabelItem.setText(lab[i]);
            flowLayout.addView(tvLabelItem);
        }
    }

    private void getHomeNews() {
        // With no logged-in user, an empty userId is sent instead of failing.
        User user = UserManager.getInstance().getUser();
        HashMap<String, Object> map = new HashMap<>();
        JSONObject page = new JSONObject();
        // Asks only for the first page of four records; the "more news" route is where a longer
        // list is shown.
        page.put("current", 1);
        page.put("size", 4);
        map.put("page", page);
        JSONObject params = new JSONObject();
        params.put("userId", user==null?"":user.getUserId());
        map.put("params", params);
        Disposable disposable = Api.get().getHomeVideo(map)
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    if (result.code == 0) {
                        if (!isAdded()) {
                            return;
                        }
                        mNewsList.clear();
                        mNewsList.addAll(result.data.records);
                        newsAdapter.notifyDataSetChanged();
                    }

                });
        addDisposable(disposable);
    }

    private void getHomeAdList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "college");
        Disposable disposable = Api.get().getHomeAdList(map)
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    if (result.code == 0) {
                        if (!isAdded()) {
                            return;
                        }
                        adData = result.data;
                        // Each successful response rebuilds the banner's adapter, click listener
                        // and indicator from the new list.
                        banner.addBannerLifecycleObserver(this)//添加生命周期观察者
                                .setAdapter(new HomeBannerAdapter(adData))
                                .setOnBannerListener(new OnBannerListener() {
                                    @Override
                                    public void OnBannerClick(Object data, int position) {
                                        // The banner reports the position in its data, which
                                        // clickBanner uses as an index into adData.
                                        clickBanner(position);
                                    }
                                })
                                .setIndicator(new CircleIndicator(getActivity()));
                    }

                });
        addDisposable(disposable);
    }

    /**
     * All four views share one handler, which tells them apart by view id.
     */
    @OnClick({R2.id.img_vip, R2.id.more_course, R2.id.more_news, R2.id.layout_course})
    public void onClick(View v) {
        if (R.id.img_vip == v.getId()) {
            ARouter.getInstance().build("/mine/buy_vip").
                    navigation(getActivity(), new NavigationCallbackImpl());
        } else if (v.getId() == R.id.more_course) {
            ARouter.getInstance().build("/home/hot_course_list").
                    navigation();
        } else if (v.getId() == R.id.more_news) {
            ARouter.getInstance().build("/home/news_list").
                    navigation();
        } else if (v.getId() == R.id.layout_course) {
            // Ignores taps until a recommended course has loaded and set courseId.
            if (courseId == 0) {
                return;
            }
            startActivity(new Intent(getActivity(), CourseDetailActivity.class).putExtra("data", courseId));
        }
    }

    /**
     * Ignores a position beyond the loaded ads. Otherwise it acts on the ad's content type: "img"
     * does nothing, "url" opens a web view, and "page" with content "1" opens a lawyer detail
     * page.
     */
    final void clickBanner(int position) {
        if (adData == null || adData.size() <= position) {
            return;
        }
        HomeAd item = adData.get(position);
        String contentUrl;
        String contentType = item.getContentType();
        if (TextUtils.equals(contentType, "img")) {
            //非点击
        } else if (TextUtils.equals(contentType, "url")) {
            contentUrl = item.getContentUrl();
            User user = UserManager.getInstance().getUser();
            if (user != null) {
                //切除最后的 /
                if (contentUrl.endsWith("/")) {
                    contentUrl = contentUrl.substring(0, contentUrl.length() - 1);
                }
                //拼接参数
                if (contentUrl.contains("?")) {
                    contentUrl += "&";
                } else {
                    contentUrl += "?";
                }
                contentUrl = contentUrl + "token=" + user.getToken() + "&userId=" + user.getUserId() + "&shareId=" + user.getUserId();
            }
            // Without a logged-in user, the ad URL is opened as given; the title passed is empty.
            startActivity(WebViewWithTitleActivity.getIntent(getActivity(), contentUrl, ""));
        } else if (TextUtils.equals(contentType, "page")) {
            contentUrl = item.getContentUrl();
            if (TextUtils.equals(contentUrl, "1")) {//点击动作1
                HashMap<String, String> urlParam = getParams(item.getUrlParam());
                // A missing or non-numeric id makes parseInt throw; the catch swallows it, so the
                // tap does nothing.
                try {
                    int id = Integer.parseInt(urlParam.get("id"));
                    ARouter.getInstance().build("/lawyer/lawyer_detail").withInt("lawyerType", 1).withInt("data", id).navigation();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Parses a query-style string into a map: "id=5&k=&x" gives id=5, k="" and errorParam=x. For
     * "a=b=c", only "b" is kept for a. params must not be null, since contains is called on it
     * first.
     */
    private HashMap<String, String> getParams(String params) {
        HashMap<String, String> param = new HashMap<>();
        String[] split = null;
        if (params.contains("&")) {
            split = params.split("&");
        } else {
            split = new String[]{params};
        }
        for (String item : split) {
            if (item.contains("=")) {
                String[] split1 = item.split("=");
                if (split1.length == 1) {
                    param.put(split1[0], "");
                } else {
                    param.put(split1[0], split1[1]);
                }
            } else {
                // Pieces without "=" all go under the same errorParam key, so a later one
                // overwrites an earlier one.
                param.put("errorParam", item);
            }
        }
        return param;
    }

}
