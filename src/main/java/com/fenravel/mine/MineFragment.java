/*
 * Renders the "mine" profile tab from the user stored in UserManager and routes each tap on it to
 * another screen. initUserInfo fills the header, wallet, VIP and badge views from that user, then
 * addItemView and initItems rebuild a grid of MineImageText cells whose count, titles and icons
 * depend on the user's agent value. initItemClickListener then gives each cell a MyItemClick that
 * carries a Type, in the same order as the titles. refreshUI runs on resume and when the tab
 * becomes visible, fetching fresh user data and the authorization status. EventBus events
 * re-render the tab after a payment succeeds or after logout.
 */
package com.fenravel.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.valdenex.common.UserManager;
import com.valdenex.common.activity.BaseGuideFragment;
import com.valdenex.common.activity.WebViewWithTitleActivity;
import com.valdenex.common.arouter.NavigationCallbackImpl;
import com.valdenex.common.basebean.BaseResult;
import com.valdenex.common.bean.AuthorizationStatus;
import com.valdenex.common.bean.LogoutEvent;
import com.valdenex.common.bean.User;
import com.valdenex.common.event.PayEvent;
import com.valdenex.common.http.Api;
import com.valdenex.common.utils.ImageLoadUtil;
import com.valdenex.common.utils.StatusBarUtil;
import com.valdenex.common.widgets.CommonDialog;
import com.valdenex.common.widgets.CommonToolbar;
import com.valdenex.common.widgets.CustomTransformer;
import com.valdenex.common.widgets.MineImageText;
import com.valdenex.core.basemvp.BasePresenter;
import com.valdenex.core.imageload.DJImageView;
import com.fenravel.mine.view.MyCustomerActivity;
import com.fenravel.mine.view.SettingActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * All view fields are filled by ButterKnife in init, so no method that touches them may run before
 * init has bound this view.
 */
public class MineFragment extends BaseGuideFragment {

    @BindView(R2.id.status_view)
    View statusView;
    @BindView(R2.id.custom_toolbar)
    CommonToolbar customToolbar;
    @BindView(R2.id.avatar)
    DJImageView avatar;
    @BindView(R2.id.name)
    TextView name;
    @BindView(R2.id.cash)
    TextView cash;
    @BindView(R2.id.wallet)
    View wallet;
    @BindView(R2.id.login)
    TextView login;
    @BindView(R2.id.vip_layout)
    View vipLayout;
    @BindView(R2.id.share_item1)
    MineImageText shareItem1;
    @BindView(R2.id.vip_time)
    TextView vipTime;
    @BindView(R2.id.layout_share)
    View layoutShare;
    @BindView(R2.id.img1)
    ImageView img1;
    @BindView(R2.id.img2)
    ImageView img2;
    @BindView(R2.id.img3)
    ImageView img3;
    @BindView(R2.id.img4)
    ImageView img4;
    @BindView(R2.id.item5)
    MineImageText mItem5;
    @BindView(R2.id.item6)
    MineImageText mItem6;
    @BindView(R2.id.item7)
    MineImageText mItem7;
    @BindView(R2.id.item8)
    MineImageText mItem8;
    @BindView(R2.id.item9)
    MineImageText mItem9;
    @BindView(R2.id.item10)
    MineImageText mItem10;
    @BindView(R2.id.login_layout)
    LinearLayout loginLayout;
    @BindView(R2.id.item11)
    MineImageText mItem11;
    @BindView(R2.id.img5)
    ImageView img5;
    @BindView(R2.id.layout_delegate)
    View layoutDelegate;
    @BindView(R2.id.fajia_coin)
    TextView fajiaCoin;
    @BindView(R2.id.layout_bottom)
    View layoutBottom;
    @BindView(R2.id.layout_third)
    View thirdLayout;
    /**
     * Last authorization status from the server, or null until a response with code 0 arrives; it
     * is passed as the "data" extra when the company-authorization cell is tapped.
     */
    private AuthorizationStatus mAuthStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    /**
     * No presenter is used; the network calls below go straight through Api, and each subscription
     * is handed to addDisposable.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void init(View v) {
        // Binding must come first, because every @BindView field is null until it runs.
        ButterKnife.bind(this, v);
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(getActivity());
        // The cast requires the status view's parent to be a LinearLayout; any other parent would
        // throw ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusView.getLayoutParams();
        // A spacer as tall as the system status bar keeps the toolbar below it.
        layoutParams.height = statusBarHeight;
        statusView.setLayoutParams(layoutParams);
        customToolbar.getLeftImage().setVisibility(View.GONE);
        customToolbar.setBackgroundColor(Color.parseColor("#DEDFE1"));
        // Draws from the locally stored user at once, before any network refresh, so the tab is
        // never shown unfilled.
        initUserInfo();
        // Registered once per view creation and unregistered in onDestroyView, which keeps the
        // calls balanced when the view is recreated.
        EventBus.getDefault().register(this);
    }


    @BindView(R2.id.item1)
    MineImageText mItem1;
    @BindView(R2.id.item2)
    MineImageText mItem2;
    @BindView(R2.id.item3)
    MineImageText mItem3;
    @BindView(R2.id.item4)
    MineImageText mItem4;

    /**
     * The cells to fill this pass, in display order; addItemView rebuilds it, and both initItems
     * and initItemClickListener index into it.
     */
    List<MineImageText> items = new ArrayList<>();

    /**
     * Parallel to resourceIds: entry i of each gives the title and icon for cell i.
     */
    List<String> itemTitles = new ArrayList<>();
    List<Integer> resourceIds = new ArrayList<>();

    /**
     * Clearing first matters because initUserInfo calls this again on every refresh; without it
     * the lists would grow and the indexes would drift.
     */
    private void addItemView() {
        items.clear();
        itemTitles.clear();
        resourceIds.clear();

        // With no stored user both flags keep these defaults, which gives the nine-cell layout
        // with the enterprise-authorization and sub-account entries.
        boolean isService = false;
        boolean isNotAgent = true;
        User user = UserManager.getInstance().getUser();
        if (user != null) {
            isService = user.getAgent() == 3;
            isNotAgent = user.getAgent() != 1;
        }
        items.add(mItem1);
        items.add(mItem2);
        items.add(mItem3);
        items.add(mItem4);
        // A service account (agent 3) shows only the first four cells; every other user shows
        // nine.
        if (!isService) {
            items.add(mItem5);
            items.add(mItem6);
            items.add(mItem7);
            items.add(mItem8);
            items.add(mItem9);
        }

        layoutBottom.setVisibility(isService ? View.GONE : View.VISIBLE);
        thirdLayout.setVisibility(isService ? View.GONE : View.VISIBLE);
        itemTitles.add("我的文件");
        itemTitles.add("我的课程");
        itemTitles.add("加入会员");
        itemTitles.add("购买服务");
        // Example: agent 1 gives isNotAgent false, so indexes 4 and 5 become the customer and
        // business-order entries; agent 2 or no user gives the authorization and sub-account
        // entries. Agent 3 also takes the else branch, but those entries are never bound because
        // only four cells exist.
        if (isNotAgent && !isService) {
            itemTitles.add("企业认证");
            itemTitles.add("子账户");
        } else {
            itemTitles.add("我的客户");
            itemTitles.add("我的业务单");
        }

        itemTitles.add("服务历史");
        itemTitles.add("求助热线");
        itemTitles.add("关于我们");


        resourceIds.add(R.drawable.icon_wdwj);
        resourceIds.add(R.drawable.icon_wdkc);
        resourceIds.add(R.drawable.icon_jrvip);
        resourceIds.add(R.drawable.icon_gmfw);
        // Must mirror the title branch above so each icon lines up with its title.
        if (isNotAgent && !isService) {
            resourceIds.add(R.drawable.icon_qyrz);
            resourceIds.add(R.drawable.icon_zzh);
        } else {
            resourceIds.add(R.drawable.icon_wdkh);
            resourceIds.add(R.drawable.icon_wdywd);
        }

        resourceIds.add(R.drawable.icon_fwls);
        resourceIds.add(R.drawable.icon_qzrx);
        resourceIds.add(R.drawable.icon_gywom);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration made in init, so events arriving after the view is gone do not
        // reach view fields.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccess(PayEvent payEvent) {
        // Only a success value of 0 triggers a refresh; any other value is ignored.
        if (payEvent.success == 0) {
            getUserInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(LogoutEvent logoutEvent) {
        // Re-renders from whatever user UserManager now holds; with none, the logged-out branch of
        // initUserInfo runs.
        initUserInfo();
    }

    private void getUserInfo() {
        // Without a login there is nothing to fetch, and the view stays as initUserInfo last drew
        // it.
        if (!UserManager.getInstance().isLogined()) {
            return;
        }
        Api api = Api.get();
        addDisposable(api.getUserInfo()
                .compose(new CustomTransformer< BaseResult< User>>())
                .subscribe(userBaseResult -> {
                    // The stored user must still exist, because its token is copied onto the fresh
                    // user. isAdded stops a late response from touching a detached fragment.
                    if (userBaseResult.code == 0 && isAdded() && UserManager.getInstance().getUser() != null) {
                        User user = userBaseResult.data;
                        // The stored token replaces whatever token the response carries, so the
                        // saved session keeps its token when the profile is overwritten.
                        user.setToken(UserManager.getInstance().getUser().getToken());
                        UserManager.getInstance().saveUser(user);
                        initUserInfo();
                    }
                }));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view exists; getView() null means init has not run and
        // the bound fields are still empty.
        if (isVisibleToUser && getView() != null) {
            refreshUI();
        }
    }

    private void refreshUI() {
        // When logged in, two independent requests run; each response updates its own views when
        // it arrives, in either order.
        if (UserManager.getInstance().isLogined()) {
            getUserInfo();
            getAuthorizationStatus();
        } else {
            initUserInfo();//清除用户信息
        }
    }

    private void getAuthorizationStatus() {
        addDisposable(Api.get().getAuthorizationStatus()
                .compose(new CustomTransformer<BaseResult<AuthorizationStatus>>())
                .subscribe(authorizationStatusBaseResult -> {
                    // img4 is the marker that the SUBACCOUNT click tests with isShown, so this
                    // response decides whether the sub-account screen opens.
                    if (authorizationStatusBaseResult.code == 0 && isAdded()) {
                        //若实名认证过 则需显示子账户
                        mAuthStatus = authorizationStatusBaseResult.data;
                        if (authorizationStatusBaseResult.data != null) {
                            int status = authorizationStatusBaseResult.data.getStatus();
                            // Only status 1 shows img4; any other status leaves img4 as it was. It
                            // is hidden only in the logged-out branch of initUserInfo.
                            switch (status) {
                                case 1:
                                    img4.setVisibility(View.VISIBLE);
                                    break;
                            }
                        }
                    }
                }));

    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUI();
    }

    private void initUserInfo() {
        User user = UserManager.getInstance().getUser();
        boolean isService = false;
        // Default label for the first share cell, used when the user is not agent 1.
        String joinRemark = "律师入驻";
        int psw_index = 6;
        if (user != null) {
            boolean isNotAgent = user.getAgent() != 1;
            isService = user.getAgent() == 3;
            //显示相应布局
            wallet.setVisibility(View.VISIBLE);
            layoutShare.setVisibility(View.VISIBLE);
            vipLayout.setVisibility(isService ? View.GONE : View.VISIBLE);

            login.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);

            ImageLoadUtil.load(avatar, user.getAvator());
            name.setText(user.getNickname());
            cash.setText(String.valueOf(user.getRebateWalletBalance()));
            // An empty or null coin value shows "0.0" instead of a blank text.
            if (TextUtils.isEmpty(user.getFajiaCoin())) {
                fajiaCoin.setText("0.0");
            } else {
                fajiaCoin.setText(user.getFajiaCoin());
            }
            wallet.setVisibility(isService ? View.GONE : View.VISIBLE);
            layoutShare.setVisibility(isService ? View.GONE : View.VISIBLE);
            // Agent 1 gets the trial-consultation label and icon; every other user gets the
            // lawyer-signup pair. The share_item1 click uses the same test.
            shareItem1.setData(isNotAgent ? joinRemark : "咨询体验", isNotAgent ? R.drawable.icon_lsrz : R.drawable.icon_zxty);
            // Picks the role badge: one drawable for agent 1, one for service accounts and one for
            // everyone else.
            if (user.getAgent() == 1) {
                img1.setBackgroundResource(R.drawable.icon_ywy);
                psw_index = 6;
            } else {
                if (isService) {
                    img1.setBackgroundResource(R.drawable.icon_zzh_img);
                } else {
                    img1.setBackgroundResource(R.drawable.icon_yh);
                }
                psw_index = 7;
            }
            // Made visible first so that levels 1 to 3 show their icon even after an earlier pass
            // hid the badge. Any level outside 0 to 3 keeps it visible with the previous image.
            img5.setVisibility(View.VISIBLE);
            try {
                // A value that cannot be parsed as an integer throws, and the catch below hides
                // the badge; level 0 hides it as well.
                Integer num = Integer.valueOf(user.getAgentLevel());
                switch (num) {
                    case 0:
                        img5.setVisibility(View.GONE);
                        break;
                    case 1:
                        img5.setImageResource(R.drawable.icon_id_dealer_1);
                        break;
                    case 2:
                        img5.setImageResource(R.drawable.icon_id_dealer_2);
                        break;
                    case 3:
                        img5.setImageResource(R.drawable.icon_id_dealer_3);
                        break;
                }
            } catch (Exception e) {
                img5.setVisibility(View.GONE);
            }

            img2.setVisibility(View.VISIBLE);
            // Members see the text from getAddInfo next to the img2 marker; non-members see the
            // discount prompt with the marker hidden.
            if (user.isIpersonStatus()) {//是会员
                img2.setVisibility(View.VISIBLE);
                vipTime.setText(user.getAddInfo());
            } else {
                img2.setVisibility(View.GONE);
                vipTime.setText("所有服务享受9.6折优惠 >");
            }
        } else {
            // Logged-out state: it resets the balances and hides img4, so the sub-account entry is
            // blocked until a later status response shows img4 again.
            wallet.setVisibility(View.GONE);
            shareItem1.setData("律师入驻", R.drawable.icon_lsrz);
            avatar.loadRes(R.drawable.avatar_mine_default);
            login.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
            img4.setVisibility(View.GONE);
            cash.setText("0.0");
            fajiaCoin.setText("0.0");
        }
        // The grid is rebuilt at the end of both branches, so its layout always follows the user
        // just drawn.
        addItemView();
        initItems(psw_index);
    }

    /**
     * Click targets for the grid cells; initItemClickListener maps them to cells in the same order
     * that addItemView uses for titles.
     */
    enum Type {FILES, MYCOURSE, COMPANYAUTHORIZATION, SUBACCOUNT, HISTORY, JOINVIP, BUYSERVICE, MYCUSTOMER, MYORDER, TELE, ABOUTUS}

    private void initItems(int psw_index) {

        // Copies of the shared lists; entry i of each feeds cell i.
        List<String> titles = new ArrayList<>();
        List<Integer> ids = new ArrayList<>();
        titles.addAll(itemTitles);
        ids.addAll(resourceIds);

        mItem1.setId(R.id.files);
        // Cell 7 is made visible on every pass; visibility for service accounts is handled through
        // layoutBottom and thirdLayout in addItemView.
        mItem7.setVisibility(View.VISIBLE);
        // Bounded by the collected cells: a service account (getAgent() == 3) has only four.
        for (int i = 0; i < items.size(); i++) {
            // Example: for agent 3, items has 4 cells while titles has 9, so only titles 0 to 3
            // are used.
            items.get(i).setData(titles.get(i), ids.get(i));
        }

        initItemClickListener(psw_index);
    }

    private void initItemClickListener(int psw_index) {
        List<Type> types = new ArrayList<>();
        // The first four types follow the fixed title order: files, course, VIP, buy service.
        types.add(Type.FILES);
        types.add(Type.MYCOURSE);
        types.add(Type.JOINVIP);
        types.add(Type.BUYSERVICE);
        boolean isService = false;
        boolean isNotAgent = true;
        User user = UserManager.getInstance().getUser();
        if (user != null) {
            isService = user.getAgent() == 3;
            isNotAgent = user.getAgent() != 1;

        }
        // The same branch as the titles, except that service accounts get neither pair. Their list
        // is seven long, but only four cells take a listener.
        if (!isService) {
            if (isNotAgent) {
                types.add(Type.COMPANYAUTHORIZATION);
                types.add(Type.SUBACCOUNT);
            } else {
                types.add(Type.MYCUSTOMER);
                types.add(Type.MYORDER);
            }
        }

        // These last three line up with the final three titles for the nine-cell layout.
        types.add(Type.HISTORY);
        types.add(Type.TELE);
        types.add(Type.ABOUTUS);

        // Bounded by the collected cells, as in initItems.
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setOnClickListener(new MyItemClick(types.get(i)));
        }
    }

    /**
     * Holds the type chosen for one cell and dispatches to its screen; a fresh instance replaces
     * the cell's listener on every rebuild.
     */
    class MyItemClick implements View.OnClickListener {

        private Type type;

        public MyItemClick(Type type) {
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            switch (type) {

                case FILES:
                    ARouter.getInstance().build("/mine/my_files")
                            .navigation(getActivity(), new NavigationCallbackImpl());

                    break;
                case MYCOURSE:
                    ARouter.getInstance().build("/mine/my_course")
                            .navigation(getActivity(), new NavigationCallbackImpl());

                    break;
                case SUBACCOUNT:
                    // isShown is true only when img4 and all its ancestors are visible, so the
                    // sub-account screen opens only after a status-1 response has shown img4.
                    if(!img4.isShown()){
                        ToastUtils.showShort("请先完成企业认证");
                        return;
                    }
                    ARouter.getInstance().build("/mine/sub_account")
                            .navigation(getActivity(), new NavigationCallbackImpl());

                    break;
                case HISTORY:
                    ARouter.getInstance().build("/mine/service_history")
                            .navigation(getActivity(), new NavigationCallbackImpl());

                    break;
                case JOINVIP:
                    ARouter.getInstance().build("/mine/buy_vip")
                            .navigation(getActivity(), new NavigationCallbackImpl());
                    break;
                case BUYSERVICE:
                    ARouter.getInstance().build("/mine/buy_package")
                            .navigation(getActivity(), new NavigationCallbackImpl());
                    break;
                case MYCUSTOMER:
                    startActivity(new Intent(getActivity(), MyCustomerActivity.class));
                    break;
                case MYORDER:
                    ARouter.getInstance().build("/mine/business_order")
                            .navigation(getActivity(), new NavigationCallbackImpl());
                    break;
                case COMPANYAUTHORIZATION:
                    ARouter.getInstance().build("/mine/company_authorization")
                            .withParcelable("data", mAuthStatus)
                            .navigation(getActivity(), new NavigationCallbackImpl());
                    break;
                case TELE:
                    // Shows a confirmation dialog first; the dial intent runs only when its OK
                    // button is pressed.
                    showDialog(getActivity(), "4000000000");
                    break;
                case ABOUTUS:
                    startActivity(WebViewWithTitleActivity.getIntent(
                            getActivity(), "https://app.example/html5/mp/build/",
                            "关于我们"));
                    break;
            }
        }
    }

    @OnClick({R2.id.case_fee, R2.id.lawyer_fee, R2.id.history, R2.id.login,
            R2.id.login_layout, R2.id.wallet, R2.id.orders, R2.id.vip_layout,
            R2.id.yuyue, R2.id.setting, R2.id.invite_customer, R2.id.online_service, R2.id.share_item1, R2.id.invite_lawyer, R2.id.my_service, R2.id.my_business_order, R2.id.my_customer, R2.id.avatar})
    public void onClick(View view) {
        // The two fee-tool checks are separate ifs ahead of the else-if chain; the view IDs
        // differ, so one tap still takes at most one branch.
        if (view.getId() == R.id.lawyer_fee) {
            mContext.startActivity(WebViewWithTitleActivity.getIntent(mContext, "https://app.example/html5/mp/tool/_index.html", "律师费"));
        }
        if (view.getId() == R.id.case_fee) {
            mContext.startActivity(WebViewWithTitleActivity.getIntent(mContext, "https://app.example/html5/mp/tool/ssf.html", "诉讼费"));
        }
        if (view.getId() == R.id.login) {
            ARouter.getInstance().build("/main/login").navigation();
        } else if (view.getId() == R.id.vip_layout) {
            ARouter.getInstance().build("/mine/buy_vip")
                    .navigation(getActivity(), new NavigationCallbackImpl());
        } else if (view.getId() == R.id.setting) {
            startActivity(new Intent(getActivity(), SettingActivity.class));
        } else if (view.getId() == R.id.wallet) {
            ARouter.getInstance().build("/mine/my_wallet")
                    .navigation(getActivity(), new NavigationCallbackImpl());
        } else if (view.getId() == R.id.orders) {
            ARouter.getInstance().build("/mine/my_order")
                    .navigation(getActivity(), new NavigationCallbackImpl());
        } else if (view.getId() == R.id.my_customer) {
            startActivity(new Intent(getActivity(), MyCustomerActivity.class));
        } else if (view.getId() == R.id.my_business_order) {
            ARouter.getInstance().build("/mine/business_order")
                    .navigation(getActivity(), new NavigationCallbackImpl());
        } else if (view.getId() == R.id.history) {
            ARouter.getInstance().build("/message/message_list")
                    .navigation();
        } else if (view.getId() == R.id.yuyue) {
            ARouter.getInstance().build("/mine/my_appointment")
                    .navigation(getActivity(), new NavigationCallbackImpl());
        } else if (view.getId() == R.id.my_service) {
            ARouter.getInstance().build("/mine/my_service")
                    .navigation(getActivity(), new NavigationCallbackImpl());
        } else if (view.getId() == R.id.login_layout) {
            ARouter.getInstance().build("/mine/user_info")
                    .navigation(getActivity(), new NavigationCallbackImpl());
        } else if (view.getId() == R.id.avatar) {
            ARouter.getInstance().build("/mine/user_info")
                    .navigation(getActivity(), new NavigationCallbackImpl());
        } else if (view.getId() == R.id.invite_customer) {
            ARouter.getInstance().build("/mine/invite_code")
                    .navigation(getActivity(), new NavigationCallbackImpl());
        } else if (view.getId() == R.id.invite_lawyer) {
            ARouter.getInstance().build("/mine/lawyer_invite_code")
                    .navigation(getActivity(), new NavigationCallbackImpl());
        }  else if (view.getId() == R.id.online_service) {

            // Online service needs a login; without one the user is sent to the login screen
            // instead of the chat.
            if (!UserManager.getInstance().isLogined()) {
                //没有登录 去登录
                ARouter.getInstance().build("/main/login").navigation();
                return;
            }
            goServiceChat();
        } else if (view.getId() == R.id.share_item1) {
            User user = UserManager.getInstance().getUser();
            // A null user counts as not agent 1, so the else branch is reached only with a stored
            // user, and getUserId always has a user to read from.
            boolean isNotAgent = user == null || user.getAgent() != 1;
            if (isNotAgent) {//律师入驻
                ARouter.getInstance().build("/mine/become_lawyer")
                        .navigation(getActivity(), new NavigationCallbackImpl());
            } else {//咨询体验
                startActivity(WebViewWithTitleActivity.getIntent(getActivity(), "https://app.example/html5/lq/?id=" + user.getUserId(),true,"咨询体验","咨询体验",""));
            }
        }
    }


    /**
     * The OK listener captures the context and number given here, so the dial uses the activity
     * that was current when the dialog was built.
     */
    private void showDialog(Context context, String tele) {
        CommonDialog.BUILDER()
                .setTitle(tele)
                .buttonOkMessage("呼叫")
                .onOkListener((dialog, view) -> callPhone(context, tele))
                .build(context)
                .show();
    }

    private void callPhone(Context context, String tele) {
        // ACTION_DIAL opens the dialer with the number filled in; the user still has to place the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + tele);
        intent.setData(data);
        context.startActivity(intent);
    }
}
