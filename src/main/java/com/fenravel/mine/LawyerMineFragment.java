/*
 * Shows the signed-in lawyer's profile page: avatar, nickname, balance, coin count, organization,
 * introduction and a colored online status, plus entries that open web pages, routes, a call
 * dialog or the dialer. Whenever the page resumes or becomes visible, a logged-in user's profile
 * is fetched, saved through UserManager and rendered by initUserInfo. When logged out, only what
 * UserManager already holds is rendered. The status can also be changed from a picker, which posts
 * the new value and updates the label on success.
 */
package com.fenravel.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.valdenex.common.UserManager;
import com.valdenex.common.activity.BaseGuideFragment;
import com.valdenex.common.activity.WebViewWithTitleActivity;
import com.valdenex.common.arouter.NavigationCallbackImpl;
import com.valdenex.common.bean.Lawyer;
import com.valdenex.common.bean.User;
import com.valdenex.common.http.Api;
import com.valdenex.common.utils.GradientDrawableUtil;
import com.valdenex.common.utils.ImageLoadUtil;
import com.valdenex.common.utils.StatusBarUtil;
import com.valdenex.common.utils.TextViewColorUtils;
import com.valdenex.common.widgets.CommonDialog;
import com.valdenex.common.widgets.CommonPickDialog;
import com.valdenex.common.widgets.CommonToolbar;
import com.valdenex.common.widgets.CustomTransformer;
import com.valdenex.core.basemvp.BasePresenter;
import com.valdenex.core.imageload.DJImageView;
import com.fenravel.message.R;
import com.fenravel.mine.view.FillInformationActivity;
import com.fenravel.mine.view.SettingActivity;

import java.util.HashMap;

public class LawyerMineFragment extends BaseGuideFragment {
    @BindView(R2.id.custom_toolbar)
    CommonToolbar customToolbar;
    @BindView(R2.id.status_view)
    View statusView;
    @BindView(R2.id.wallet)
    LinearLayout wallet;
    @BindView(R2.id.cash)
    TextView cash;
    @BindView(R2.id.avatar)
    DJImageView avatar;
    @BindView(R2.id.name)
    TextView name;
    @BindView(R2.id.org_name)
    TextView orgName;
    @BindView(R2.id.description)
    TextView description;
    @BindView(R2.id.status)
    TextView status;
    @BindView(R2.id.fajia_coin)
    TextView fajiaCoin;
    /**
     * The last user read from UserManager by initUserInfo.
     */
    private User user;
    /**
     * The lawyer record from the latest successful fetch. It is null until then and is passed
     * as-is to the wallet route.
     */
    private Lawyer mLawyer;

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used: network calls go straight through Api and are tracked with
        // addDisposable.
        return null;
    }

    @Override
    protected void init(View root) {
        // Binding must come first, because every view field used below is null until ButterKnife
        // assigns it.
        ButterKnife.bind(this, root);
        StatusBarUtil.setDarkMode(getActivity());
        // Sizes the spacer view to the status bar height so content starts below the bar. The cast
        // requires the spacer's parent to be a LinearLayout.
        int height = StatusBarUtil.getStatusBarHeight(getActivity());
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusView.getLayoutParams();
        layoutParams.height = height;
        statusView.setLayoutParams(layoutParams);
        // The left toolbar icon is hidden, and the first right icon opens the same settings screen
        // as the settings row.
        customToolbar.getLeftImage().setVisibility(View.GONE);
        customToolbar.rightImage1Click(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SettingActivity.class));
            }
        });
        customToolbar.setRightImage1(R.drawable.icon_set_white);
        // The first render uses stored data only, before any fetch has run.
        initUserInfo(null);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Does nothing when logged out. On result code 0, the update is applied only while the
     * fragment is attached and a stored user exists, since the token is copied from that stored
     * user.
     */
    private void getUserInfo() {
        if (!UserManager.getInstance().isLogined()) return;
        addDisposable(Api.get().getUserInfo()
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    if (result.code == 0 && isAdded() && UserManager.getInstance().getUser() != null) {
                        User user = result.data;
                        mLawyer = user.getOrgLawyer();
                        // The fresh profile keeps the stored user's session token, so saving it
                        // does not drop the login.
                        user.setToken(UserManager.getInstance().getUser().getToken());
                        UserManager.getInstance().saveUser(user);
                        // initUserInfo reads the user back from UserManager instead of using this
                        // local copy.
                        initUserInfo(user.getOrgLawyer());
                    }
                }));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (UserManager.getInstance().isLogined()) {
                getUserInfo();
            } else {
                initUserInfo(null);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A logged-in state triggers a fetch, and a logged-out state redraws from stored data.
        if (UserManager.getInstance().isLogined()) {
            getUserInfo();
        } else {
            initUserInfo(null);
        }
    }

    /**
     * Renders the stored user with the given lawyer. A null lawyer clears the org lawyer on that
     * user object and fills only the avatar and nickname, leaving balance, coins, status,
     * organization and introduction as they were. If no user is stored, it returns without
     * changing anything.
     */
    private void initUserInfo(Lawyer lawyer) {
        user = UserManager.getInstance().getUser();
        if (user == null) return;
        user.setOrgLawyer(lawyer);
        ImageLoadUtil.load(avatar, user.getAvator());
        name.setText(user.getNickname());
        if (lawyer != null) {
            cash.setText(String.valueOf(lawyer.getCurrMoney()));
            // A null or empty coin value is shown as 0.
            if (TextUtils.isEmpty(user.getFajiaCoin())) {
                fajiaCoin.setText("0");
            } else {
                fajiaCoin.setText(String.valueOf(user.getFajiaCoin()));
            }
            // Status 1 shows the online label in green and 2 the busy label in red. Any other
            // value, 0 included, shows the offline label in grey.
            if (lawyer.getOnlineStatus() == 1) {
                status.setText("在线");
                setColor(status, "#13bf6c");
            } else if (lawyer.getOnlineStatus() == 2) {
                status.setText("忙碌");
                setColor(status, "#ff5a5a");
            } else {
                status.setText("离线");
                setColor(status, "#999999");
            }
        }
        if (lawyer == null) return;
        orgName.setText(lawyer.getOrgName());
        description.setText("个人介绍：" + lawyer.getIntroduction());
        // Colors the first five characters, which are exactly the introduction prefix: four
        // characters and a full-width colon. The introduction text after it is left in its own
        // color.
        TextViewColorUtils.setTextColor(description, 0, 5, "#333333");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lawyer_mine;
    }

    /**
     * One handler serves all annotated views and dispatches on view id. Several ids share a
     * target: telephone, item5 and help show the same call dialog; item6 and about_us open the
     * same web page; invite_code and invite_customer open the same route.
     */
    @OnClick({R2.id.lawyer_fee, R2.id.case_fee, R2.id.telephone, R2.id.wallet,
            R2.id.invite_code, R2.id.status, R2.id.item1, R2.id.item2, R2.id.item3,
            R2.id.item4, R2.id.item5, R2.id.item6, R2.id.setting,R2.id.help,
            R2.id.about_us,R2.id.invite_customer,R2.id.invite_lawyer,R2.id.online_service})
    public void onClick(View v) {
        if (v.getId() == R.id.lawyer_fee) {
            mContext.startActivity(WebViewWithTitleActivity.getIntent(mContext, "https://lawapp.example/html5/mp/tool/_index.html", "律师费"));
        } else if (v.getId() == R.id.case_fee) {
            mContext.startActivity(WebViewWithTitleActivity.getIntent(mContext, "https://lawapp.example/html5/mp/tool/ssf.html", "诉讼费"));
        } else if (v.getId() == R.id.telephone) {
            showDialog(getActivity(), "4000000000");
        } else if (v.getId() == R.id.wallet) {
            // mLawyer is still null here if no fetch has succeeded yet.
            ARouter.getInstance().build("/mine/my_lawyer_wallet")
                    .withParcelable("data", mLawyer)
                    .navigation(getActivity(), new NavigationCallbackImpl());
        } else if (v.getId() == R.id.invite_code) {
            ARouter.getInstance().build("/mine/invite_code")
                    .navigation(getActivity(), new NavigationCallbackImpl());
        } else if (v.getId() == R.id.status) {
            // The picker offers only codes 1 and 2, so offline cannot be chosen from here.
            new CommonPickDialog(getActivity()).show(true).addClickListener(new CommonPickDialog.ClickListener() {
                @Override
                public void clickText1() {
                    setLawyerStatus(1);
                }

                @Override
                public void clickText2() {
                    setLawyerStatus(2);
                }
            }).setText1("在线").setText2("忙碌");
        } else if (v.getId() == R.id.item1) {
            ARouter.getInstance().build("/mine/my_appointment")
                    .navigation(getActivity(), new NavigationCallbackImpl());
        } else if (v.getId() == R.id.item2) {
            ARouter.getInstance().build("/message/message_list")
                    .navigation();
        } else if (v.getId() == R.id.item3) {
            ARouter.getInstance().build("/mine/my_works")
                    .navigation(getActivity(), new NavigationCallbackImpl());
        } else if (v.getId() == R.id.item4) {
            startActivity(new Intent(getActivity(), FillInformationActivity.class));
        } else if (v.getId() == R.id.item5) {
            showDialog(getActivity(), "4000000000");
        } else if (v.getId() == R.id.item6) {
            startActivity(WebViewWithTitleActivity.getIntent(getActivity(), "https://lawapp.example/html5/mp/build/", "关于我们"));
        } else if (v.getId() == R.id.setting) {
            startActivity(new Intent(getActivity(), SettingActivity.class));
        }else if (v.getId() == R.id.help) {
            showDialog(getActivity(), "4000000000");
        }else if (v.getId() == R.id.about_us) {
            startActivity(WebViewWithTitleActivity.getIntent(getActivity(), "https://lawapp.example/html5/mp/build/", "关于我们"));
        }else if (v.getId() == R.id.invite_customer) {
            ARouter.getInstance().build("/mine/invite_code")
                    .navigation(getActivity(), new NavigationCallbackImpl());
        }else if (v.getId() == R.id.invite_lawyer) {
            ARouter.getInstance().build("/mine/lawyer_invite_code")
                    .navigation(getActivity(), new NavigationCallbackImpl());
        }else if (v.getId() == R.id.online_service) {
            goGuideChat();
        }
    }

    /**
     * Posts onlineStatus to the server and changes the label only on result code 0; otherwise the
     * label stays as it was. Any value other than 1 is drawn as busy.
     */
    private void setLawyerStatus(int status) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("onlineStatus", status);
        addDisposable(Api.get().setLawyerStatus(map).compose(new CustomTransformer<>())
                .subscribe(result -> {
                    if (result.code == 0) {
                        if (status == 1) {
                            this.status.setText("在线");
                            setColor(this.status, "#13bf6c");
                        } else {
                            this.status.setText("忙碌");
                            setColor(this.status, "#ff5a5a");
                        }
                    }
                }));
    }

    /**
     * Tints the text with the given color and places a dot of the same color to its left.
     */
    private void setColor(TextView textView, String color) {
        textView.setTextColor(Color.parseColor(color));
        Drawable drawable = GradientDrawableUtil.generateDrawable(color);
        // setCompoundDrawables draws using the drawable's own bounds, so the 5dp square must be
        // set first; otherwise the new drawable's bounds would be empty.
        drawable.setBounds(0, 0, SizeUtils.dp2px(5), SizeUtils.dp2px(5));
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * The dialog title is the number itself, and only the OK button leads to callPhone.
     */
    private void showDialog(Context context, String phone) {
        CommonDialog.BUILDER()
                .setTitle(phone)
                .buttonOkMessage("呼叫")
                .onOkListener((dialog, which) -> callPhone(context, phone)).build(context).show();
    }

    private void callPhone(Context context, String phone) {
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user.
        @SuppressLint("IntentReset") Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        context.startActivity(intent);
    }
}
