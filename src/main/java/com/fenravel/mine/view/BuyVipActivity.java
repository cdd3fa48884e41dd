/*
 * Shows a titled screen with a single buy image. Tapping it asks the server to open a VIP order,
 * and on success it routes to the pay-channel screen with the returned order number and a vip
 * flag. A PayEvent with success 0 shows a toast and closes the screen. The activity listens on
 * EventBus from onCreate until onDestroy.
 */
package com.fenravel.mine.view;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.valdenex.common.activity.BaseTitleActivity;
import com.valdenex.common.arouter.NavigationCallbackImpl;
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
 * 开通VIP
 */
@Route(path = "/mine/buy_vip")
public class BuyVipActivity extends BaseTitleActivity {
  @BindView(R2.id.buy)
  ImageView buy;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_buy_vip;
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    setCommonTitle("开通VIP");

    buy.setOnClickListener(v -> {
      createVipOrder();
    });
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
    EventBus.getDefault().register(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onBuyVipEvent(PayEvent payEvent) {
    // Only success 0 is treated as a completed payment; any other value is ignored.
    if (payEvent.success == 0) {
      ToastUtils.showShort("购买VIP成功");
      finish();
    }
  }

  private void createVipOrder() {
    Map<String, Object> map = new HashMap<>();
    // The level sent is a fixed value and is not taken from anything on screen.
    map.put("level", 4);
    addDisposable(Api.get()
        .openNewVip(map)
        .compose(new CustomTransformer<>())
        .subscribe(result -> {
          if (result.code == 0) {
            // Skips navigation if the activity is already finishing when the response arrives.
            if (!isFinishing()) {
              // The "data" parcelable is passed as null, so the pay screen gets the order only
              // through "orderNo", which holds result.data, and through "vip" set to true.
              ARouter.getInstance().build("/mine/select_pay_channel")
                  .withParcelable("data", null)
                  .withString("orderNo", result.data)
                  .withBoolean("vip", true)
                  .navigation(this, new NavigationCallbackImpl());
            }
          }
        }));
  }

  @Nullable
  @Override
  protected BasePresenter createPresenter() {
    return null;
  }
}
