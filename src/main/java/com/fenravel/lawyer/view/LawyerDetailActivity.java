/*
 * Shows a lawyer's profile, fetched by the lawyer id and type passed as intent extras, under its
 * own white-on-dark toolbar. initView starts the request. A successful response stores the lawyer
 * and fills the views: status label and dot, license number, name, skills as flow labels, a halved
 * rating, address and stacked certificate images. Three tab labels switch the lower area between
 * the introduction, fixed placeholder text and the certificates, and resetText highlights the
 * active tab. The ask button sends logged-out users to the login route and otherwise calls
 * goServiceChat(0). getCurrentChatInfo either offers to resume an existing chat or opens the guide
 * chat.
 */
package com.fenravel.lawyer.view;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.valdenex.common.UserManager;
import com.valdenex.common.activity.BaseTitleActivity;
import com.valdenex.common.arouter.NavigationCallbackImpl;
import com.valdenex.common.bean.Lawyer;
import com.valdenex.common.http.Api;
import com.valdenex.common.utils.GradientDrawableUtil;
import com.valdenex.common.utils.ImageLoadUtil;
import com.valdenex.common.utils.StatusBarUtil;
import com.valdenex.common.widgets.CommonDialog;
import com.valdenex.common.widgets.CommonToolbar;
import com.valdenex.common.widgets.CustomTransformer;
import com.valdenex.core.basemvp.BasePresenter;
import com.valdenex.core.imageload.DJImageView;
import com.valdenex.core.imageload.OnImageLoadedListener;
import com.google.android.material.internal.FlowLayout;
import com.google.gson.internal.LinkedTreeMap;
import com.fenravel.lawyer.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import per.wsj.library.AndRatingBar;

@Route(path = "/lawyer/lawyer_detail")
public class LawyerDetailActivity extends BaseTitleActivity {

    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.statusView)
    View statusView;
    @BindView(R.id.customToolbar)
    CommonToolbar customToolbar;
    @BindView(R.id.avatar)
    DJImageView avatar;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.orgName)
    TextView orgName;
    @BindView(R.id.work_time)
    TextView workTime;

    @BindView(R.id.ratingbar)
    AndRatingBar ratingbar;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.flowLayout)
    FlowLayout flowLayout;
    @BindView(R.id.user_content)
    TextView userContent;
    @BindView(R.id.case_content)
    TextView caseContent;
    @BindView(R.id.lawyer_content)
    TextView lawyerContent;
    @BindView(R.id.case_description)
    TextView caseDescription;

    @BindView(R.id.layout_license)
    LinearLayout layoutLicense;
    @BindView(R.id.ask_question)
    TextView askQuestion;

    @BindView(R.id.card_no)
    TextView cardNo;
    /**
     * Null until the detail request succeeds; initLawyer and the introduction tab both check for
     * it before use.
     */
    Lawyer lawyer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lawyer_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The base toolbar is hidden and statusView is sized to the status bar height. This keeps
        // the custom toolbar below the transparent status bar set in setStatusBarColor.
        hideToolbar();

        StatusBarUtil.setDarkMode(this);
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        // The cast assumes statusView's parent is a LinearLayout; any other parent would throw a
        // ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusView.getLayoutParams();
        layoutParams.height = statusBarHeight;
        statusView.setLayoutParams(layoutParams);
        customToolbar.getLeftImage().setBackground(null);
        customToolbar.getLeftImage().setImageResource(R.drawable.icon_back_white);
        customToolbar.leftClick(v -> finish());
        customToolbar.setTitle("律师详情");
        customToolbar.getTitle().setTextColor(Color.WHITE);

        // A missing extra defaults to 0 for both the id and the type sent in the request.
        int intExtra = getIntent().getIntExtra("data", 0);
        int lawyerType = getIntent().getIntExtra("lawyerType", 0);
        getLawyerDetail(intExtra, lawyerType);
    }

    private void getLawyerDetail(int id, int lawyerType) {
        Map<String, Object> params = new HashMap<>();
        params.put("lawyerId", id);
        params.put("lawyerType", lawyerType);
        addDisposable(Api.get().getLawyerDetail(params)
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    // A non-zero code is ignored, leaving the page unfilled. isFinishing stops
                    // views from being filled after the user has left the page.
                    if (result.code == 0 && !this.isFinishing()) {
                        lawyer = result.data;
                        initLawyer();
                    }
                }));
    }

    private void initLawyer() {
        if (lawyer != null) {

            ImageLoadUtil.load(avatar, lawyer.getPic());
            // Any status other than 0, 1 or 2 leaves the status label as the layout set it.
            switch (lawyer.getOnlineStatus()) {
                case 0:
                    status.setText("离线");
                    setColor(status, "#999999");
                    break;
                case 1:
                    status.setText("在线");
                    setColor(status, "#13bf6c");
                    break;
                case 2:
                    status.setText("忙碌中");
                    setColor(status, "#ff5a5a");
                    break;
            }
            cardNo.setText("执照编号：" + lawyer.getLawyerId());
            name.setText(lawyer.getName());
            orgName.setText(lawyer.getOrgName());
            workTime.setText("执业" + lawyer.getWorkTime() + "年");
            caseDescription.setText(lawyer.getIntroduction());

            String skillList = lawyer.getSkillList();
            if (!TextUtils.isEmpty(skillList)) {
                List<String> data = Arrays.asList(skillList.split(","));
                setData(flowLayout, data);
            }
            if (lawyer.getScore() != null) {
                // The score goes through its string form and is halved, so a score of 9 shows as
                // 4.5 on the rating bar.
                ratingbar.setRating(Float.parseFloat(String.valueOf(lawyer.getScore())) / 2);
            } else {
                ratingbar.setRating(0);
            }
            // A missing part becomes empty, so a lawyer with only a province shows just that
            // province.
            address.setText((TextUtils.isEmpty(lawyer.getProvince()) ? "" : lawyer.getProvince()) +
                    (TextUtils.isEmpty(lawyer.getCity()) ? "" : lawyer.getCity()));

            if (!TextUtils.isEmpty(lawyer.getCertificatePic())) {
                String[] photos = lawyer.getCertificatePic().split(",");
                // Each comma-separated certificate name becomes a new image view added to
                // layoutLicense in order.
                for(int i =0;i<photos.length;i++){
                    DJImageView djImageView=new DJImageView(this);
                    djImageView.listerner(new OnImageLoadedListener() {
                        @Override
                        public void onImageSet(int width, int height) {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) djImageView.getLayoutParams();
                            // Once an image loads, its height is scaled to keep the aspect ratio
                            // at a width of the screen minus 30dp. For example, a 1000x500 image
                            // on a 1080px screen with 30dp equal to 90px gives 990*500/1000 = 495.
                            // Multiplying before dividing keeps integer precision.
                            layoutParams.height=height*(ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30))/width;
                            djImageView.setLayoutParams(layoutParams);
                        }

                        @Override
                        public void onImageFail(Throwable e) {

                        }
                    })
                        .load("https://files.example/app/common/download/"+photos[i]);
                    layoutLicense.addView(djImageView);
                }
            }

            // Only the button's background changes; onClick does not check the online status.
            if (lawyer.getOnlineStatus()!=1){
                askQuestion.setBackgroundResource(R.drawable.shape_btn_disable);
            }
        }

    }

    /**
     * Clears old labels first, hides the layout for a null list and skips empty entries, so "a,,b"
     * yields two labels.
     */
    private void setData(FlowLayout layout, List<String> data) {
        if (layout != null) {
            layout.removeAllViews();
            if (data == null) {
                layout.setVisibility(View.GONE);
                return;
            }
            layout.setVisibility(View.VISIBLE);
            for (int i = 0; i < data.size(); i++) {
                if (!TextUtils.isEmpty(data.get(i))) {
                    TextView tv_label = (TextView) View.inflate(this, R.layout.flow_text, null);
                    tv_label.setText(data.get(i));
                    layout.addView(tv_label);
                }
            }
        }
    }

    /**
     * Colors the text and places a 5dp dot of the same color to its left. setCompoundDrawables
     * uses the drawable's own bounds, which is why setBounds comes first.
     */
    private void setColor(TextView textView, String color) {
        textView.setTextColor(Color.parseColor(color));
        Drawable drawable = GradientDrawableUtil.generateDrawable(color);
        drawable.setBounds(0, 0, SizeUtils.dp2px(5), SizeUtils.dp2px(5));
        textView.setCompoundDrawables(drawable, null, null, null);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int setStatusBarColor() {
        // A transparent status bar lets the header draw beneath it, with statusView taking up the
        // space.
        return R.color.transparent;
    }

    @OnClick({R.id.ask_question, R.id.user_content, R.id.case_content, R.id.lawyer_content})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ask_question:
                // Logged-out users go to the login route; nothing else happens on this tap.
                if (!UserManager.getInstance().isLogined()) {
                    ARouter.getInstance().build("/main/login").navigation();
                } else {
                    goServiceChat(0);

                }
                break;

            case R.id.user_content:
                // Only this tab needs the fetched lawyer; the other two tabs work before the
                // request returns.
                if (lawyer == null) {
                    return;
                }
                caseDescription.setText(lawyer.getIntroduction());
                caseDescription.setVisibility(View.VISIBLE);
                layoutLicense.setVisibility(View.GONE);
                resetText(0);
                break;

            case R.id.case_content:
                // The case tab always shows the same fixed placeholder text in the description
                // view.
                caseDescription.setText("暂无");
                caseDescription.setVisibility(View.VISIBLE);
                layoutLicense.setVisibility(View.GONE);
                resetText(1);
                break;

            case R.id.lawyer_content:
                // The certificate tab swaps the description for the image list that initLawyer
                // filled.
                caseDescription.setVisibility(View.GONE);
                layoutLicense.setVisibility(View.VISIBLE);
                resetText(2);
                break;

            default:
                break;
        }
    }

    /**
     * Every tab is reset to 14sp regular grey, then the tab at index is set to 16sp bold dark. An
     * index outside 0 to 2 leaves all three unselected.
     */
    private void resetText(int index) {
        userContent.setTextSize(14);
        caseContent.setTextSize(14);
        lawyerContent.setTextSize(14);

        userContent.setTypeface(Typeface.DEFAULT);
        caseContent.setTypeface(Typeface.DEFAULT);
        lawyerContent.setTypeface(Typeface.DEFAULT);
        userContent.setTextColor(Color.parseColor("#999999"));
        caseContent.setTextColor(Color.parseColor("#999999"));
        lawyerContent.setTextColor(Color.parseColor("#999999"));

        switch (index) {
            case 0:
                userContent.setTextColor(Color.parseColor("#333333"));
                userContent.setTypeface(Typeface.DEFAULT_BOLD);
                userContent.setTextSize(16);
                break;
            case 1:
                caseContent.setTextColor(Color.parseColor("#333333"));
                caseContent.setTypeface(Typeface.DEFAULT_BOLD);
                caseContent.setTextSize(16);
                break;
            case 2:
                lawyerContent.setTextColor(Color.parseColor("#333333"));
                lawyerContent.setTypeface(Typeface.DEFAULT_BOLD);
                lawyerContent.setTextSize(16);
                break;
            default:
                break;
        }
    }

    private void getCurrentChatInfo() {
        HashMap<String, Object> params = new HashMap<>();
        // The request is sent with an empty parameter map.
        addDisposable(Api.get().getCurrentChat(params).compose(new CustomTransformer<>())
                .subscribe(result -> {

                    if (result.code == 0) {
                        // Assumes the response data is a Gson LinkedTreeMap; a missing
                        // lawyerAccount key makes toString throw a NullPointerException. Code 500
                        // opens the guide chat instead, and any other code does nothing.
                        LinkedTreeMap map = (LinkedTreeMap) result.data;
                        String userId = map.get("lawyerAccount").toString();
                        goChatDialog(userId);
                    } else if (result.code == 500) {
                        goGuideChat();
                    }
                }));
    }

    private void goChatDialog(String userId) {
        // The chat opens only when the OK button is pressed; cancel just closes the dialog.
        CommonDialog.BUILDER()
                .setTitle("提示")
                .content("您有一个正在咨询的订单，是否立即咨询？")
                .buttonCancelMessage("取消")
                .buttonOkMessage("确定")
                .onOkListener((dialog, which) -> {
                    goChat(userId);
                })
                .build(this)
                .show();
    }

    private void goChat(String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        // Passes the lawyer's account as "userId" to the chat route, with this activity as the
        // navigation context.
        ARouter.getInstance().build("/easeui/chat").with(bundle).navigation(this, new NavigationCallbackImpl());
    }

    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; the requests run directly through Api and are tracked with
        // addDisposable.
        return null;
    }
}
