/*
 * Shows one organization's details and its lawyers. initView reads the org id from the "data"
 * extra, defaulting to 0, and the "orgType" extra. It sets up the lawyer list, then starts two
 * requests that depend on nothing but that id. One fills the logo, name, address, description and
 * image banner, and stores the result in info. The other replaces the shared mLawyerList with the
 * first 10 lawyers and refreshes the adapter. The honor and passport clicks read info, so they do
 * nothing until the first request has succeeded.
 */
package com.fenravel.lawyer.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valdenex.common.UserManager;
import com.valdenex.common.activity.BaseTitleActivity;
import com.valdenex.common.arouter.NavigationCallbackImpl;
import com.valdenex.common.bean.Lawyer;
import com.valdenex.common.bean.OrgInfo;
import com.valdenex.common.http.Api;
import com.valdenex.common.utils.ImageLoadUtil;
import com.valdenex.common.utils.StatusBarUtil;
import com.valdenex.common.widgets.CommonDialog;
import com.valdenex.common.widgets.CustomTransformer;
import com.valdenex.core.basemvp.BasePresenter;
import com.valdenex.core.imageload.DJImageView;
import com.google.gson.internal.LinkedTreeMap;
import com.fenravel.lawyer.R;
import com.fenravel.lawyer.R2;
import com.fenravel.lawyer.adapter.LawyerAdapter;
import com.fenravel.lawyer.adapter.OrgInfoBannerAdapter;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * ARouter opens this screen by this path string.
 */
@Route(path = "/lawyer/org_info")
public class OrgInfoActivity extends BaseTitleActivity {
    @BindView(R2.id.banner)
    Banner banner;
    @BindView(R2.id.back)
    ImageView back;
    @BindView(R2.id.honor)
    TextView honor;
    @BindView(R2.id.passport)
    TextView passport;
    @BindView(R2.id.org_name)
    TextView orgName;
    @BindView(R2.id.org_address)
    TextView orgAddress;
    @BindView(R2.id.description)
    TextView description;
    @BindView(R2.id.more)
    TextView more;
    @BindView(R2.id.recyclerview_lawyer)
    RecyclerView recyclerviewLawyer;
    @BindView(R2.id.org_img)
    DJImageView orgImg;
    /**
     * The adapter is built on mLawyerList itself, so changes go into the list and are followed by
     * notifyDataSetChanged.
     */
    LawyerAdapter lawyerAdapter;
    List<Lawyer> mLawyerList = new ArrayList<>();
    /**
     * Sent only with the org info request, not with the lawyer request.
     */
    private String orgType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_org_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        hideToolbar();
        StatusBarUtil.setDarkMode(this);
        initLawyerRecyclerView();
        // A missing extra yields 0, which is still sent as orgId.
        int orgId = getIntent().getIntExtra("data", 0);
        orgType = getIntent().getStringExtra("orgType");
        fetchData(orgId);
    }

    private void fetchData(int orgId) {
        getOrgInfo(orgId);
        getOrgLawyers(orgId);
    }

    /**
     * 获取机构详情
     */
    private void getOrgInfo(int orgId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orgId", orgId);
        params.put("orgType", orgType);
        addDisposable(Api.get().getOrgInfo(params)
                .compose(new CustomTransformer<>())
                .subscribe(booleanBaseResult -> {
                    // Non-zero codes are ignored: the views keep their layout defaults and info
                    // stays null.
                    if (booleanBaseResult.code == 0) {
                        // A response may arrive while the activity is closing; its views are left
                        // untouched then.
                        if (isFinishing()) {
                            return;
                        }
                        // Stored for the honor and passport clicks, which use its image data.
                        info = booleanBaseResult.data;
                        ImageLoadUtil.load(orgImg, info.getLogo());
                        orgName.setText(info.getName());
                        // Province and city are joined with no separator, e.g. "Zhejiang" and
                        // "Hangzhou" show as "ZhejiangHangzhou".
                        orgAddress.setText(info.getProvince() + info.getCity());
                        description.setText(info.getDetail());
                        if (TextUtils.isEmpty(info.getImage())) return;
                        // image holds a comma-separated list, e.g. "a.jpg,b.jpg" gives two banner
                        // pages.
                        List<String> pictures = Arrays.asList(info.getImage().split(","));
                        if (pictures == null || pictures.size() == 0) return;
                        banner.addBannerLifecycleObserver(this)//添加生命周期观察者
                                .setAdapter(new OrgInfoBannerAdapter(pictures))
                                .setIndicator(new CircleIndicator(this));//设置指示器
                    }
                }));
    }

    /**
     * 获取机构律师
     */
    private void getOrgLawyers(int orgId) {
        HashMap<String, Object> params = new HashMap<>();
        // Only page 1 with a limit of 10 is requested; nothing here loads further pages.
        params.put("page", 1);
        params.put("limit", 10);
        params.put("orgId", orgId);
        addDisposable(Api.get().getLawyers(params)
                .compose(new CustomTransformer<>())
                .subscribe(booleanBaseResult -> {
                    if (booleanBaseResult.code == 0) {
                        if (isFinishing()) {
                            return;
                        }
                        // Clearing first makes each response replace the list rather than append
                        // to it.
                        mLawyerList.clear();
                        mLawyerList.addAll(booleanBaseResult.data.list);
                        lawyerAdapter.notifyDataSetChanged();
                    }
                }));
    }

    /**
     * 初始化律师列表
     */
    private void initLawyerRecyclerView() {
        lawyerAdapter = new LawyerAdapter(mLawyerList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerviewLawyer.setLayoutManager(linearLayoutManager);
        recyclerviewLawyer.setAdapter(lawyerAdapter);
        // Clicks on child views inside a row need a logged-in user; otherwise the login route
        // opens and nothing else happens.
        lawyerAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (!UserManager.getInstance().isLogined()) {
                ARouter.getInstance().build("/main/login").navigation();
                return;
            }
            goServiceChat(0);
        });
        lawyerAdapter.setOnItemClickListener((adapter, view, position) -> {
            // position indexes mLawyerList, the same list the adapter shows, so the row's lawyer
            // type and lId are passed to the detail screen.
            startActivity(new Intent(this, LawyerDetailActivity.class)
                    .putExtra("lawyerType", mLawyerList.get(position).getLawyerType())
                    .putExtra("data", mLawyerList.get(position).getlId()));
        });
    }

    /**
     * 检查当前是否有正在咨询的订单
     */
    private void getCurrentChatInfo(Lawyer lawyer) {
        // The request carries no parameters.
        HashMap<String, Object> params = new HashMap<>();
        addDisposable(Api.get().getCurrentChat(params)
                .compose(new CustomTransformer<>())
                .subscribe(booleanBaseResult -> {
                    // On code 0 the data arrives as a Gson LinkedTreeMap, so the lawyer account is
                    // read by its "lawyerAccount" key.
                    if (booleanBaseResult.code == 0) {//有正在咨询的订单
                        goChatDialog(((LinkedTreeMap) booleanBaseResult.data).get("lawyerAccount").toString());
                    } else if (booleanBaseResult.code == 500) {//无正在咨询的订单,弹出新订单引导咨询流程
                        goGuideChat();
                    }
                }));
    }

    /**
     * Asks for confirmation first; only the OK button opens the chat with that account.
     */
    private void goChatDialog(String account) {
        CommonDialog.BUILDER()
                .setTitle("提示")
                .content("您有一个正在咨询的订单，是否立即咨询？")
                .buttonCancelMessage("取消")
                .buttonOkMessage("确定")
                .onOkListener((dialog1, id) -> goChat(account))
                .build(this)
                .show();
    }

    private void goChat(String account) {
        Bundle bundle = new Bundle();
        // The chat screen receives the account under the "userId" key.
        bundle.putString("userId", account);
        ARouter.getInstance().build("/easeui/chat")
                .with(bundle)
                .navigation(this, new NavigationCallbackImpl());
    }

    /**
     * Stays null until an org info response with code 0 arrives.
     */
    private OrgInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to views in this activity's content.
        ButterKnife.bind(this);
    }

    @Override
    @Nullable
    protected BasePresenter createPresenter() {
        // No presenter is used; requests go through Api directly.
        return null;
    }

    @OnClick({R2.id.back, R2.id.honor, R2.id.passport, R2.id.more})
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.back) {
            finish();
        } else if (i == R.id.honor) {
            // Ignored until org info has loaded, since the images come from info.
            if (info != null) {
                startActivity(new Intent(this, HonorAndLicenseActivity.class)
                        .putExtra("data", info.getHonorImg())
                        .putExtra("title", "荣誉证明"));
            }
        } else if (i == R.id.passport) {
            if (info != null) {
                startActivity(new Intent(this, HonorAndLicenseActivity.class)
                        .putExtra("data", info.getCertificate())
                        .putExtra("title", "营业执照"));
            }
        } else if (i == R.id.more) {
            // The button's own text holds the toggle state: "查看更多" means collapsed, so a click
            // lifts the line limit and relabels the button; otherwise the description goes back to
            // 6 lines.
            if (TextUtils.equals(more.getText().toString(), "查看更多")) {
                more.setText("点击收起");
                description.setMaxLines(Integer.MAX_VALUE);
            } else {
                more.setText("查看更多");
                description.setMaxLines(6);
            }
        }
    }

    @Override
    protected int setStatusBarColor() {
        // Switches the status bar to light mode as a side effect and asks for a transparent bar
        // color.
        StatusBarUtil.setLightMode(this);
        return R.color.transparent;
    }
}
