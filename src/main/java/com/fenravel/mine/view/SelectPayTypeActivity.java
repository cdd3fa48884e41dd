/*
 * Lets the user pick how to pay an order: WeChat, Alipay, the coin balance, or coins combined with
 * one of the two channels. It then asks the server for payment data and hands that data to
 * PayUtil. initView reads the order number and contract from the intent and starts getOrderDetail.
 * When the detail arrives, refreshView decides whether coins can be used, and checkPayType redraws
 * the check marks and the price from three shared flags. onClick changes those flags and, on the
 * pay button, picks a payType string for getPayBody; the screen closes when a PayEvent with
 * success 0 arrives.
 */
package com.fenravel.mine.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.valdenex.common.Constants;
import com.valdenex.common.UserManager;
import com.valdenex.common.activity.BaseTitleActivity;
import com.valdenex.common.bean.ContractBean;
import com.valdenex.common.bean.OrderDetailBean;
import com.valdenex.common.event.PayEvent;
import com.valdenex.common.http.Api;
import com.valdenex.common.widgets.CustomTransformer;
import com.valdenex.common.widgets.PriceFormatUtil;
import com.valdenex.core.basemvp.BasePresenter;
import com.fenravel.mine.R;
import com.fenravel.mine.R2;
import com.fenravel.pay.PayUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 支付管理
 */
@Route(path = "/mine/select_pay_type")
public class SelectPayTypeActivity extends BaseTitleActivity {

    @BindView(R2.id.price)
    TextView price;
    @BindView(R2.id.checked_weixin)
    AppCompatImageView checkedWeixin;
    @BindView(R2.id.checked_ali)
    AppCompatImageView checkedAli;
    @BindView(R2.id.rl_wechat)
    RelativeLayout rlWechat;
    @BindView(R2.id.rl_ali)
    RelativeLayout rlAli;
    @BindView(R2.id.rl_fl)
    RelativeLayout rlFl;
    @BindView(R2.id.text_fl)
    TextView textFl;
    @BindView(R2.id.checked_fl)
    AppCompatImageView checkedFl;
    @BindView(R2.id.text_fl_amount)
    TextView textFlAmount;
    private ContractBean mContractBean;
    private String orderNo;
    private OrderDetailBean orderDetailBean;
    /**
     * Stays 0 until the order detail arrives; the Alipay branch of the pay button will not proceed
     * while it is 0.
     */
    private int orderId;
    /**
     * Whether coins are applied. Unlike WeChat and Alipay, which clear each other when one is
     * turned on, this flag can combine with either.
     */
    private boolean isCheckFl = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_pay_type;
    }

    //isCheckAli true:支付宝支付  isCheckWx true:微信支付 isCheckFl true:法粒
    private boolean isCheckWx = true, isCheckAli = false;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCommonTitle("支付平台");
        // Options switched off in the shared config are hidden; with no config loaded both rows
        // stay visible.
        if (Constants.config != null) {
            if (!Constants.config.isWechatPay()) {
                rlWechat.setVisibility(View.GONE);
            }
            if (!Constants.config.isAliPay()) {
                rlAli.setVisibility(View.GONE);
            }
        }
        mContractBean = getIntent().getParcelableExtra("data");
        orderNo = getIntent().getStringExtra("orderNo");
        if (mContractBean != null) {
            price.setText(PriceFormatUtil.format(String.valueOf(mContractBean.getPrice())));
        }

        getOrderDetail();
    }

    private void getOrderDetail() {
        addDisposable(Api.get().getOrderDetail(orderNo)
                .compose(new CustomTransformer<>())
                .subscribe(orderDetailBeanBaseResult -> {
                    // A non-zero code or a closing screen leaves the page as it was, with
                    // orderDetailBean still null.
                    if (orderDetailBeanBaseResult.code != 0) return;
                    if (isFinishing()) return;
                    orderDetailBean = orderDetailBeanBaseResult.data;
                    refreshView();
                }));
    }

    private void refreshView() {
        orderId = orderDetailBean.getId();
        // With no coin amount the coin row is hidden and the full total is shown. Otherwise the
        // user's coin balance, with an empty value read as 0, is compared with the coins the order
        // needs. Every 10 coins are shown as 1 yuan, so 35 coins display as 3.5. If the balance is
        // too small, the check mark's listener is replaced so a tap only shows a toast and coins
        // cannot be turned on; otherwise coins are selected at once.
        if (orderDetailBean.getCoinAmount() == 0) {
            price.setText(PriceFormatUtil.format(String.valueOf(orderDetailBean.getTotalAccount())));
            rlFl.setVisibility(View.GONE);
        } else {
            int incoin = TextUtils.isEmpty(UserManager.getInstance().getUser().getFajiaCoin()) ? 0 : Integer.valueOf(UserManager.getInstance().getUser().getFajiaCoin());
            textFl.setText("可用" + orderDetailBean.getCoinAmount() + "法粒抵扣" + ((float)orderDetailBean.getCoinAmount()/10) + "元");
            textFlAmount.setText("-" + orderDetailBean.getCoinAmount() + "法粒");
            if (orderDetailBean.getCoinAmount() > incoin) {
                price.setText(PriceFormatUtil.format(String.valueOf(orderDetailBean.getTotalAccount())));
                checkedFl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ToastUtils.showShort("法粒不足");
                    }
                });

            } else {
                isCheckFl = true;
                checkPayType();
            }

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // 1.注册事件,接收并处理事件
        EventBus.getDefault().register(this);
    }

    /**
     * Any PayEvent with success 0, whether posted by this screen or elsewhere, closes it; other
     * values keep it open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccess(PayEvent event) {
        if (event.success == 0) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Registered in onCreate; unregistering here keeps the bus from holding a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    @Nullable
    protected BasePresenter createPresenter() {
        return null;
    }

    @OnClick({R2.id.rl_wechat, R2.id.rl_ali, R2.id.pay_now, R2.id.checked_fl})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_wechat) {
            // Tapping a selected channel deselects it, while turning one on clears the other, so
            // at most one of WeChat and Alipay is on. Example: WeChat on, tap Alipay, and Alipay
            // is on with WeChat off; tap Alipay again and neither is on.
            isCheckWx = !isCheckWx;
            if (isCheckWx)
                isCheckAli = false;
            checkPayType();
        } else if (id == R.id.rl_ali) {
            isCheckAli = !isCheckAli;
            if (isCheckAli)
                isCheckWx = false;
            checkPayType();
        } else if (id == R.id.checked_fl) {
            isCheckFl = !isCheckFl;
            checkPayType();
        } else if (id == R.id.pay_now) {//立即支付
            // WeChat takes precedence over Alipay, and coins alone are used only when neither
            // channel is on; the coin flag adds the "fl_" prefix to the channel's type.
            if (isCheckWx) {
                getPayBody(isCheckFl ? "fl_wx" : "wx");
            } else if (isCheckAli) {
                // Only the Alipay path checks the order id; while it is still 0 it stops and asks
                // the user to wait.
                if (orderId == 0) {
                    ToastUtils.showShort("正在获取订单信息...");
                    return;
                }
                getPayBody(isCheckFl ? "fl_zfb" : "zfb");
            } else if (isCheckFl) {
                getPayBody("fl");
            } else {
                ToastUtils.showShort("请选择支付方式");
            }
        }
    }

    private void checkPayType() {
        checkedWeixin.setImageResource(isCheckWx ? R.drawable.icon_checkbox_selected : R.drawable.icon_checkbox_default);//微信
        checkedAli.setImageResource(isCheckAli ? R.drawable.icon_checkbox_selected : R.drawable.icon_checkbox_default);//支付宝
        checkedFl.setImageResource(isCheckFl ? R.drawable.icon_kqfl_light : R.drawable.icon_kqfl_gray);//法粒
        // 订单详情尚未加载时不更新价格
        if (orderDetailBean == null) {
            return;
        }
        // With coins applied the price shows the order's cash amount; otherwise it shows the full
        // total.
        if (isCheckFl) {
            price.setText(PriceFormatUtil.format(String.valueOf(orderDetailBean.getCashAmount())));
        } else {
            price.setText(PriceFormatUtil.format(String.valueOf(orderDetailBean.getTotalAccount())));
        }
    }


    private void getPayBody(String payType) {
        HashMap<String, Object> params = new HashMap<>();
        // Types containing "zfb" use the Alipay app id and endpoint; every other type, including
        // "fl" alone, goes to the WeChat endpoint.
        params.put("appId", payType.contains("zfb") ? "YOUR_ALIPAY_APP_ID" : "YOUR_WECHAT_APP_ID");
        params.put("payType", payType);
        params.put("id", orderId);
        params.put("tradeType", "APP");
        if (payType.contains("zfb")) {
            addDisposable(Api.get().payOrder(params)
                    .compose(new CustomTransformer<>())
                    .subscribe(aliPayBeanBaseResult -> {
                        if (aliPayBeanBaseResult.code != 0) return;
                        if (isFinishing()) return;
                        // When the server answers with payType "zero", no SDK payment starts.
                        // Success is shown and PayEvent 0 is posted, which closes this screen
                        // through onPaySuccess.
                        if (TextUtils.equals(aliPayBeanBaseResult.data.getPayType(), "zero")) {
                            ToastUtils.showShort("支付成功");
                            EventBus.getDefault().post(new PayEvent(0));//支付成功推送PayEvent
                            return;
                        }

                        if (payType.contains("zfb")) {
                            // The Alipay SDK reports back through this callback. A failure posts
                            // PayEvent -1, which onPaySuccess ignores, so the user stays here and
                            // can try again.
                            PayUtil.payAli(this, aliPayBeanBaseResult.data.getPayData().getBody().toString(), new PayUtil.PayCallback() {
                                @Override
                                public void paySuccess() {
                                    ToastUtils.showShort("支付成功");
                                    finish();
                                    EventBus.getDefault().post(new PayEvent(0));//支付成功推送PayEvent
                                }

                                @Override
                                public void payFailed() {
                                    ToastUtils.showShort("支付失败");
                                    EventBus.getDefault().post(new PayEvent(-1));//支付失败推送PayEvent
                                }
                            });
                        }

                    }));
        } else {
            addDisposable(Api.get().payWeixinOrder(params)
                    .compose(new CustomTransformer<>())
                    .subscribe(wxPayBeanBaseResult -> {
                        if (wxPayBeanBaseResult.code != 0) return;
                        if (isFinishing()) return;
                        if (TextUtils.equals(wxPayBeanBaseResult.data.getPayType(), "zero")) {
                            ToastUtils.showShort("支付成功");
                            EventBus.getDefault().post(new PayEvent(0));
                            return;
                        }
                        // For WeChat no callback is passed here; the screen closes only when a
                        // PayEvent with success 0 reaches onPaySuccess. The plain "fl" type also
                        // arrives here but starts no SDK call, since it does not contain "wx".
                        if (payType.contains("wx")) {
                            PayUtil.payWeixin(this, wxPayBeanBaseResult.data.getPayData());
                        }

                    }));
        }

    }

    /**
     * Bound to the root view by the binding class, so taps outside the controls land here and do
     * nothing.
     */
    @OnClick
    public void onViewClicked() {
    }
}
