/*
 * Base for screens with a title bar. The base layout layout_title_activity holds the toolbar and a
 * root_view container. initBaseView inflates the subclass's getLayoutId() into that container to
 * fill it, creates the loading dialog, styles the toolbar, binds ButterKnife, and then runs
 * initView and initTipView in that order. beforeInit forces portrait and sets a light status bar.
 * It also offers the same three customer-service chat entry points as BaseGuideFragment, but it
 * checks isFinishing() instead of whether a fragment is attached.
 */
package com.valdenex.common.activity;

import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.BarUtils;
import com.valdenex.common.R;
import com.valdenex.common.arouter.NavigationCallbackImpl;
import com.valdenex.common.bean.ServiceMobileBean;
import com.valdenex.common.event.NetworkChangeEvent;
import com.valdenex.common.http.Api;
import com.valdenex.common.network.NetworkConnectChangedReceiver;
import com.valdenex.common.utils.StatusBarUtil;
import com.valdenex.common.widgets.CommonToolbar;
import com.valdenex.common.widgets.CustomLoadingDialog;
import com.valdenex.common.widgets.CustomTransformer;
import com.valdenex.core.basemvp.BaseActivity;
import com.valdenex.core.basemvp.BasePresenter;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseTitleActivity<P extends BasePresenter> extends BaseActivity<P> {
    private CommonToolbar toolbar;
    /**
     * Set in initBaseView, so it is null until the base setup has run.
     */
    public CustomLoadingDialog dialog;

    /**
     * Defaults to true; read through isCheckNetWork() and changed with setCheckNetWork().
     */
    protected boolean mCheckNetWork = true;
    WindowManager mWindowManager;
    WindowManager.LayoutParams mLayoutParams;
    NetworkConnectChangedReceiver networkConnectChangedReceiver;

    @Override
    protected void initBaseView(Bundle savedInstanceState) {
        LinearLayout root_view = findViewById(R.id.root_view);
        // The view is inflated with no parent, so the layout params on the XML root are dropped;
        // the next lines set MATCH_PARENT for both width and height instead.
        View view = LayoutInflater.from(this)
                .inflate(getLayoutId(), null);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        view.setLayoutParams(layoutParams);
        root_view.addView(view);

        dialog = new CustomLoadingDialog(this, true, null);

        toolbar = findViewById(R.id.toolbar);
        toolbar.getRootLayout().setBackgroundColor(ContextCompat.getColor(this, R.color.colorToolbar));
        toolbar.leftClick(view1 -> BaseTitleActivity.this.finish());

        // Binding runs after the subclass layout is added to root_view, so @BindView fields can
        // find their views, and before initView, so subclasses can use those fields there.
        ButterKnife.bind(this);
        initView(savedInstanceState);
        initTipView();
    }


    @Override
    protected void beforeInit() {
        /*强制竖屏*/
        try {
            // Any exception is discarded and setup continues.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {

        }
        onChangeStatusBar();
    }

    protected void onChangeStatusBar() {
        //设置状态栏颜色
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, setStatusBarColor()), 0);
    }

    /**
     * 子类重写这个方法改变颜色
     */
    protected  int setStatusBarColor() {
        // Light mode here, where BaseRecyclerViewActivity uses dark mode. This method also adds a
        // top margin equal to the status bar height to the content view, which an override loses
        // unless it calls super.
        StatusBarUtil.setLightMode(this);
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById(android.R.id.content));
        return R.color.colorToolbar;
    }

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract int getLayoutId();

    @Override
    protected int getBaseLayoutId() {
        return R.layout.layout_title_activity;
    }

    public void setCommonTitle(CharSequence title) {
        toolbar.setTitle(title);
    }

    public void hideToolbar() {
        toolbar.setVisibility(View.GONE);
    }

    public CommonToolbar getToolbar() {
        return toolbar;
    }


    private void initBroadcastReceiver() {
        networkConnectChangedReceiver = new NetworkConnectChangedReceiver();

        IntentFilter filter = new IntentFilter();

        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);// 网络变更广播

        filter.addAction("android.Net.wifi.WIFI_STATE_CHANGED");  // wifi 状态改变

        filter.addAction("android.net.wifi.STATE_CHANGE");  // 连接状态改变

        this.registerReceiver(networkConnectChangedReceiver, filter); // 注册 receiver
    }

    /**
     * Only builds window parameters: full screen, neither focusable nor touchable, translucent and
     * anchored to the top. No view is added to the window in this method.
     */
    private void initTipView() {
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        mLayoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        mLayoutParams.gravity = Gravity.TOP;
        mLayoutParams.x = 0;
        mLayoutParams.y = 0;
    }

    /**
     * EventBus delivers to this method on the main thread, but only while this object is
     * registered with the bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetChangeEvent(NetworkChangeEvent event) {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void setCheckNetWork(boolean checkNetWork) {
        mCheckNetWork = checkNetWork;
    }

    public boolean isCheckNetWork() {
        return mCheckNetWork;
    }

    private void hasNetWork(boolean hasNet) {
        if (isCheckNetWork()) {

        }
    }

    public void reConnect() {
    }

    /**
     * 获取默认客服账号并进入聊天
     */
    public void goGuideChat() {
        Map<String, Object> params = new HashMap<>();
        // The empty map sends no "type". The request is registered through addDisposable.
        addDisposable(Api.get().getServiceMobile(params).compose(new CustomTransformer<>()).subscribe(resultBaseResult -> {
            if (resultBaseResult.code == 0) {
                // The reply is asynchronous; if the activity is already finishing, no chat screen
                // is opened.
                if (!isFinishing()) {
                    startChat(resultBaseResult.data);
                }
            }
        }));
    }

    /**
     * Same bundle keys as in BaseGuideFragment: mobile goes in as "userId", type as "type", and
     * "data" is true. This activity is the navigation context.
     */
    private void startChat(ServiceMobileBean bean) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", bean.mobile);
        bundle.putString("type", bean.type);
        bundle.putBoolean("data", true);

        ARouter.getInstance().build("/easeui/chat").with(bundle).navigation(this, new NavigationCallbackImpl());
    }

    /**
     * 获取类型为 "1" 的客服账号并进入聊天
     */
    public void goServiceChat() {
        Map<String, Object> params = new HashMap<>();
        // Sent as the string "1"; goServiceChat(int) puts an Integer under the same key.
        params.put("type", "1");
        addDisposable(Api.get().getServiceMobile(params).compose(new CustomTransformer<>()).subscribe(resultBaseResult -> {
            if (resultBaseResult.code == 0) {
                if (!isFinishing()) {
                    startChat(resultBaseResult.data);
                }
            }
        }));
    }

    /**
     * 按类型获取客服账号并进入聊天
     *
     * @param type 客服类型
     */
    public void goServiceChat(int type) {
        Map<String, Object> params = new HashMap<>();
        // The int is boxed and sent as an Integer.
        params.put("type", type);
        addDisposable(Api.get().getServiceMobile(params).compose(new CustomTransformer<>()).subscribe(resultBaseResult -> {
            if (resultBaseResult.code == 0) {
                if (!isFinishing()) {
                    startChat(resultBaseResult.data);
                }
            }
        }));
    }
}
