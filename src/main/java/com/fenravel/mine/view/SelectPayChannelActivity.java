/*
 * Lets the user choose between online and offline payment for an order carried in the launch
 * intent. initView hides each option according to the global config and the "course" extra. Online
 * hands all extras on to the pay-type route. Offline first registers the order as offline with the
 * server, then opens the transfer-voucher upload screen. While the screen exists it listens on
 * EventBus and closes itself when a successful PayEvent arrives.
 */
package com.fenravel.mine.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valdenex.common.Constants;
import com.valdenex.common.activity.BaseTitleActivity;
import com.valdenex.common.arouter.NavigationCallbackImpl;
import com.valdenex.common.bean.ConfigBean;
import com.valdenex.common.event.PayEvent;
import com.valdenex.common.http.Api;
import com.valdenex.common.widgets.CustomTransformer;
import com.valdenex.core.basemvp.BasePresenter;
import com.fenravel.mine.R;
import com.fenravel.mine.R2;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Reached through ARouter by this path, with callers passing order data as extras.
 */
@Route(path = "/mine/select_pay_channel")
public class SelectPayChannelActivity extends BaseTitleActivity {

    @BindView(R2.id.online_pay)
    LinearLayout onlinePay;
    @BindView(R2.id.offline_pay)
    LinearLayout offlinePay;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_pay_channel;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        getToolbar().setTitle("付款方式");
        getToolbar().leftClick(v -> finish());

        ConfigBean configBean = Constants.config;

        // With no loaded config both options stay visible. The online option is hidden only when
        // both online flags are off.
        if (configBean != null) {
            if (!configBean.isAliPay() && !configBean.isWechatPay()) {
                onlinePay.setVisibility(View.GONE);
            }

            if (!configBean.isOfflinePay()) {
                offlinePay.setVisibility(View.GONE);
            }
        }

        // A true "course" extra hides the offline option whatever the config says.
        if (getIntent().getBooleanExtra("course", false)) {
            offlinePay.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so payment results are received only
        // while the activity exists.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccess(PayEvent event) {
        // A success value of 0 closes the screen; any other value leaves it open.
        if (event.success == 0) {
            finish();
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
        return null;
    }

    @OnClick({R2.id.online_pay, R2.id.offline_pay})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.online_pay) {
            // All incoming extras are forwarded unchanged to the pay-type screen.
            ARouter.getInstance()
                    .build("/mine/select_pay_type")
                    .with(getIntent().getExtras())
                    .navigation(this, new NavigationCallbackImpl());
        } else if (id == R.id.offline_pay) {
            initOfflineOrder(getIntent().getStringExtra("orderNo"));
        }
    }

    private void initOfflineOrder(String orderNo) {
        Map<String, Object> map = new HashMap<>();
        // orderNo comes from the launch intent, and if that extra is absent a null value is put in
        // the map.
        map.put("orderNo", orderNo);

        addDisposable(Api.get().initOfflineOrder(map)
                .compose(new CustomTransformer<>())
                .subscribe(listBaseResult -> {
                    if (listBaseResult.code == 0 && !isFinishing()) {
                        // putExtras runs after putExtra, so a "vip" key in the incoming extras
                        // replaces the one just set. Both come from the same intent, so only the
                        // default false can differ.
                        startActivity(new Intent(SelectPayChannelActivity.this, UploadTransferVoucherActivity.class)
                                .putExtra("vip", getIntent().getBooleanExtra("vip", false))
                                .putExtras(getIntent().getExtras()));
                    }
                }));
    }
}
