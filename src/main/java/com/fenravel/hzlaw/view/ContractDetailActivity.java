/*
 * Shows one contract passed in the "data" extra and lets a logged-in user open its file. initView
 * fills the labels from that contract, and every onResume asks the server for the detail and, when
 * logged in, for an available download ticket. The detail reply stores btnStatus and may switch
 * the page to its free state. The buy button opens the file preview directly when btnStatus is 1;
 * otherwise it goes through a ticket dialog that spends the ticket before opening the preview. A
 * PayEvent with success equal to 0 reloads the detail, and the EventBus registration made in
 * onCreate is removed in onDestroy.
 */
package com.fenravel.hzlaw.view;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valdenex.common.UserManager;
import com.valdenex.common.activity.BaseTitleActivity;
import com.valdenex.common.arouter.NavigationCallbackImpl;
import com.valdenex.common.basebean.BaseResult;
import com.valdenex.common.bean.ContractBean;
import com.valdenex.common.bean.ContractDetailBean;
import com.valdenex.common.bean.User;
import com.valdenex.common.bean.VerifyTicketBean;
import com.valdenex.common.event.PayEvent;
import com.valdenex.common.http.Api;
import com.valdenex.common.utils.ImageLoadUtil;
import com.valdenex.common.widgets.CommonDialog;
import com.valdenex.common.widgets.CustomTransformer;
import com.valdenex.common.widgets.PriceFormatUtil;
import com.valdenex.core.basemvp.BasePresenter;
import com.valdenex.core.imageload.DJImageView;
import com.fenravel.hzlaw.R;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContractDetailActivity extends BaseTitleActivity {
    @BindView(R.id.image)
    DJImageView image;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.contract_type)
    TextView contractType;
    @BindView(R.id.industry_type)
    TextView industryType;
    @BindView(R.id.contract_key)
    TextView contractKey;
    @BindView(R.id.create_time)
    TextView createTime;
    @BindView(R.id.update_time)
    TextView updateTime;
    @BindView(R.id.author)
    TextView author;
    @BindView(R.id.text_price)
    TextView textPrice;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.vip)
    TextView vip;
    @BindView(R.id.vip_layout)
    ConstraintLayout vipLayout;
    @BindView(R.id.sale_count)
    TextView saleCount;
    @BindView(R.id.vip_tips)
    TextView vipTips;
    @BindView(R.id.buy_now)
    TextView buyNow;
    /**
     * Read once in initView from the "data" extra. When the extra is missing it is null: no labels
     * are filled and getContractDetail returns without a request.
     */
    private ContractBean mContractBean;
    /**
     * A snapshot taken in initView and used only to hide the VIP entry, so it reflects the login
     * state when the screen was created, not on later resumes.
     */
    private User user;
    @BindView(R.id.free_text)
    TextView freeText;
    /**
     * Shown in the spend-ticket dialog and filled together with ticketId.
     */
    private String ticketName;
    /**
     * Stays 0 until a ticket reply with code 0 arrives; createOrder treats 0 as having no ticket
     * and offers to buy a package instead. A failed reply keeps the earlier value.
     */
    private int ticketId;
    /**
     * Copied from each detail reply and 0 before the first one, so a tap on buy_now before then
     * goes to createOrder.
     */
    private int btnStatus; // 按钮状态: 1-可直接查看


    @Override
    protected void initView(Bundle savedInstanceState) {
        setCommonTitle("文书服务");
        mContractBean = getIntent().getParcelableExtra("data");
        user = UserManager.getInstance().getUser();
        // When the stored user's isIpersonStatus flag is set, the VIP entry is hidden from the
        // start, before any detail reply.
        if (user != null && user.isIpersonStatus()) {
            vip.setVisibility(View.GONE);
        }
        if (mContractBean != null) {
            ImageLoadUtil.load(image, mContractBean.getImgUrl());
            name.setText(mContractBean.getName());
            contractType.setText(mContractBean.getContractType());
            industryType.setText(mContractBean.getIndustry());
            contractKey.setText(mContractBean.getKeyword());
            createTime.setText(mContractBean.getCreateTime());
            updateTime.setText(mContractBean.getUpdateTime());
            author.setText(mContractBean.getAuthor());
            // The numeric price is turned into a string before PriceFormatUtil formats it for
            // display.
            price.setText(PriceFormatUtil.format(String.valueOf(mContractBean.getPrice())));
            saleCount.setText("销量 " + mContractBean.getBuyTimes());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getContractDetail();
        // Logged-out users skip the ticket lookup, so ticketId keeps whatever value it had before.
        if (UserManager.getInstance().isLogined()) {
            getAvailableTickets();
        }
    }

    private void getAvailableTickets() {
        Map<String, Object> params = new HashMap<>();
        params.put("routeId", 2);
        addDisposable(Api.get().verifyTicket(params)
                .compose(new CustomTransformer<BaseResult<VerifyTicketBean>>())
                .subscribe(result -> {
                    // isFinishing is checked so that fields and views are not updated for an
                    // activity that is already closing.
                    if (result.code == 0 && !isFinishing()) {
                        ticketId = result.data.getTicket().getId();
                        ticketName = result.data.getTicket().getGoodsName();
                    }
                }));
    }

    private void getContractDetail() {
        if (mContractBean == null) {
            return;
        }
        addDisposable(Api.get().getContractDetail(mContractBean.getId())
                .compose(new CustomTransformer<BaseResult<ContractDetailBean>>())
                .subscribe(result -> {
                    // Only a reply with code 0 changes btnStatus or the layout; on failure the
                    // page keeps its previous state.
                    if (result.code == 0 && !isFinishing()) {
                        ContractDetailBean detail = result.data;
                        btnStatus = detail.getBtnStatus();
                        // Both branches produce the same free layout: price, VIP entry and tips
                        // are hidden, freeText is shown and the button reads "立即查看". Only
                        // btnStatus decides the click path, so a zero-price contract whose
                        // btnStatus is not 1 still goes through createOrder.
                        if (detail.getBtnStatus() == 1) {
                            vip.setVisibility(View.GONE);
                            textPrice.setVisibility(View.GONE);
                            price.setVisibility(View.GONE);
                            vipTips.setVisibility(View.GONE);
                            freeText.setVisibility(View.VISIBLE);
                            buyNow.setText("立即查看");
                        } else if (mContractBean.getPrice() == 0.0) {
                            vip.setVisibility(View.GONE);
                            textPrice.setVisibility(View.GONE);
                            price.setVisibility(View.GONE);
                            vipTips.setVisibility(View.GONE);
                            freeText.setVisibility(View.VISIBLE);
                            buyNow.setText("立即查看");
                        }
                    }
                }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Paired with unregister in onDestroy; without it the bus would keep a reference to the
        // destroyed activity and keep delivering events to it.
        EventBus.getDefault().register(this);
    }

    /**
     * MAIN delivery lets the handler change views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyVipEvent(PayEvent event) {
        // Only events with success equal to 0 act: the button is relabelled at once and the detail
        // is fetched again, so btnStatus picks up the new state.
        if (event.success == 0) {
            buyNow.setText("立即查看");
            getContractDetail();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        // There is no presenter; every request here goes directly through Api.get() and is tracked
        // with addDisposable.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contract_detail;
    }


    @OnClick({R.id.vip, R.id.buy_now})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.vip:
                ARouter.getInstance().build("/mine/buy_vip")
                        .navigation(this, new NavigationCallbackImpl());
                break;
            case R.id.buy_now:
                if (UserManager.getInstance().isLogined()) {
                    // A btnStatus of 1 opens the preview without spending a ticket; any other
                    // value goes through the ticket dialogs.
                    if (btnStatus == 1) {
                        getContractInfo(mContractBean.getId(), mContractBean.getName());
                    } else {
                        createOrder();
                    }
                } else {
                    // Logged-out users are sent to the login route without a navigation callback
                    // and nothing else happens.
                    ARouter.getInstance().build("/main/login").navigation();
                }
                break;
        }
    }

    /**
     * Fetches the file info for the contract and, on code 0, opens the file preview route with
     * that info, the title, a fromDetail flag and the contract id.
     */
    private void getContractInfo(int id, String name) {
        addDisposable(Api.get().getContractInfo(id)
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    if (result.code == 0 && !isFinishing()) {
                        Bundle bundle = new Bundle();
                        // The reply data is cast to Parcelable so it can be put into the bundle.
                        bundle.putParcelable("data", (Parcelable) result.data);
                        bundle.putString("title", name);
                        bundle.putBoolean("fromDetail", true);
                        // This reads mContractBean rather than the id argument; both callers pass
                        // that same id, so the values match.
                        bundle.putInt("id", mContractBean.getId());
                        ARouter.getInstance().build("/mine/file_preview")
                                .with(bundle)
                                .navigation(ContractDetailActivity.this, new NavigationCallbackImpl());
                    }
                }));

    }

    /**
     * With ticketId 0 the dialog offers to buy a package; otherwise it asks to confirm spending
     * one ticket named by ticketName, and only OK calls useTicket.
     */
    private void createOrder() {
        if (ticketId == 0) {
            CommonDialog.BUILDER()
                    .setTitle("提示")
                    .content("您当前没有合同下载券\r\n是否立即前往购买")
                    .onOkListener((dialog, which) ->
                            ARouter.getInstance().build("/mine/buy_package")
                                    .withInt("data", 1)
                                    .navigation(ContractDetailActivity.this, new NavigationCallbackImpl()))
                    .build(this)
                    .show();
        } else {
            CommonDialog.BUILDER()
                    .setTitle("提示")
                    .content("当前下载将消耗一次" + ticketName + "券\r\n是否立即下载？")
                    .onOkListener((dialog, which) -> useTicket())
                    .build(this)
                    .show();
        }
    }

    /**
     * Sends the ticket and contract ids. A reply with code 0 calls getContractInfo, so the preview
     * opens only after the ticket has been used.
     */
    private void useTicket() {
        Map<String, Object> params = new HashMap<>();
        params.put("ticketId", ticketId);
        params.put("contractId", mContractBean.getId());
        addDisposable(Api.get().userTicket(params)
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    if (result.code == 0 && !isFinishing()) {
                        getContractInfo(mContractBean.getId(), mContractBean.getName());
                    }
                }));
    }
}
