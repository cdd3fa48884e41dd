/*
 * Shows one course: its cover, name, popularity, a buy button and two tabs holding its description
 * and its lesson list. The course id comes from the "data" extra. getCourseDetail fetches the
 * course through either the logged-in or the guest endpoint, both in initView and on every
 * onResume. Each successful reply refills the header, rebuilds the pager and bolds the first tab.
 * The buy button sends guests to the login route; for logged-in users it creates an order and
 * hands the order number to the payment-channel screen.
 */
package com.fenravel.home.view;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valdenex.common.UserManager;
import com.valdenex.common.activity.BaseTitleActivity;
import com.valdenex.common.arouter.NavigationCallbackImpl;
import com.valdenex.common.bean.CourseBean;
import com.valdenex.common.http.Api;
import com.valdenex.common.utils.ImageLoadUtil;
import com.valdenex.common.widgets.CustomTransformer;
import com.valdenex.core.basemvp.BasePresenter;
import com.valdenex.core.imageload.DJImageView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.fenravel.home.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseDetailActivity extends BaseTitleActivity {

    @BindView(R.id.smart_tab)
    SmartTabLayout smart;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.buy)
    TextView buy;
    @BindView(R.id.image)
    DJImageView image;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.text_hot)
    TextView textHot;
    @BindView(R.id.type)
    TextView type;
    FragmentPagerItemAdapter mAdapter;
    /**
     * Tab titles for the two pages. initViewPager reads entries 0 and 1, so both must be added
     * before the first reply arrives.
     */
    private List<String> tabs = new ArrayList<>();
    private List<Fragment> fragments;
    private int id;
    private boolean isResume = false;
    /**
     * Static copy of the flag from the latest course reply, shared by every instance; a flag of 1
     * hides the buy button in initCourse.
     */
    public static int flag;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCommonTitle("");
        tabs.add("课程介绍");
        tabs.add("课程目录");
        // A missing extra yields id 0, which is still sent in the request.
        id = getIntent().getIntExtra("data", 0);
        getCourseDetail(id);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResume = true;
        // Refetching on every resume picks up a changed flag, so the buy button hides once a reply
        // carries flag 1.
        getCourseDetail(id);
    }

    private void getCourseDetail(int id) {
        // Login state is checked on each call, so a resume after logging in switches to the
        // logged-in endpoint.
        if (UserManager.getInstance().isLogined()) {
            addDisposable(Api.get().getCourseDetail(id + "")
                    .compose(new CustomTransformer<>())
                    .subscribe(result -> {
                        if (result.code == 0) {
                            // The static flag is set from the same reply just before the views are
                            // filled.
                            flag = result.data.getFlag();
                            initCourse(result.data);
                            initViewPager(tabs, result.data);
                            setTabBold(0);
                        }
                    }));
        } else {
            addDisposable(Api.get().getCourseDetailNoLogin(id + "")
                    .compose(new CustomTransformer<>())
                    .subscribe(result -> {
                        if (result.code == 0) {
                            flag = result.data.getFlag();
                            initCourse(result.data);
                            initViewPager(tabs, result.data);
                            setTabBold(0);
                        }
                    }));
        }
    }

    private void initCourse(CourseBean courseBean) {
        // Flag 1 hides the buy button; any other value shows a price label built from price and
        // fali.
        if (courseBean.getFlag() == 1) {
            buy.setVisibility(View.GONE);

        } else {
            String s = "¥" + courseBean.getPrice();
            if (courseBean.getFali() != 0) {
                // A fali of zero adds nothing. For example, price 99 with fali 5 gives "¥99 +
                // 5法粒", followed by a line break and the buy label.
                s += " + " + courseBean.getFali() + "法粒";
            }
            s += "\r\n立即购买";
            buy.setText(s);
        }
        ImageLoadUtil.load(image, courseBean.getPic());
        title.setText(courseBean.getName());
        textHot.setText("热度： " + courseBean.getRecommend());
        type.setText("");
    }

    /**
     * Builds a new pager adapter for each reply. Both pages get the same bundle, which carries the
     * description, a share image address built from pic, the flag, and the course id under "data".
     */
    private void initViewPager(List<String> tabs, CourseBean item) {
        FragmentPagerItems pages = new FragmentPagerItems(this);
        Bundle bundle = new Bundle();
        bundle.putString("desc", item.getDes());
        bundle.putString("shareImg", "https://courses.example/app/common/download/" + item.getPic());
        bundle.putInt("flag", item.getFlag());
        bundle.putInt("data", item.getId());
        pages.add(FragmentPagerItem.of(tabs.get(0), CourseDescriptionFragment.class, bundle));
        pages.add(FragmentPagerItem.of(tabs.get(1), CourseListFragment.class, bundle));
        mAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        viewPager.setAdapter(mAdapter);
        smart.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setTabBold(position);
            }
        });
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Selects the page, resets every tab to regular 18-size text, then makes the chosen tab bold
     * at size 20. Every tab view must be a TextView for these casts to succeed.
     */
    private void setTabBold(int position) {
        viewPager.setCurrentItem(position);
        for (int i = 0; i < tabs.size(); i++) {
            ((TextView) smart.getTabAt(i)).setTypeface(Typeface.DEFAULT);
            ((TextView) smart.getTabAt(i)).setTextSize(18);
        }
        ((TextView) smart.getTabAt(position)).setTextSize(20);
        ((TextView) smart.getTabAt(position)).setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding here fills the views that the detail reply later writes into.
        ButterKnife.bind(this);
    }

    /**
     * Guests are sent to the login route and no order is created.
     */
    @OnClick(R.id.buy)
    public void onViewClicked() {
        if (!UserManager.getInstance().isLogined()) {
            ARouter.getInstance()
                    .build("/main/login")
                    .navigation();
            return;
        }
        createOrder();
    }

    /**
     * Posts the course id. On a code 0 reply, the returned order number goes to the
     * payment-channel route with course set to true and null parcelable data.
     */
    private void createOrder() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        addDisposable(Api.get().createCourseOrder(map)
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    if (result.code == 0) {
                        // A reply that reaches a finishing activity is dropped, so no navigation
                        // starts from a closing screen.
                        if (isFinishing()) {
                            return;
                        }
                        ARouter
                                .getInstance()
                                .build("/mine/select_pay_channel")
                                .withParcelable("data", null)
                                .withString("orderNo", result.data)
                                .withBoolean("course", true)
                                .navigation(this, new NavigationCallbackImpl());
                    }
                }));
    }

    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
