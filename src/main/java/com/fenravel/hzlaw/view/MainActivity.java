/*
 * Hosts the five tab fragments in a pager and lets events from the bus, the chat client and
 * permission answers drive them. The adapter's page order fixes every tab index: MyProvider,
 * ClickTabEvent, the "showMessage" flag and MESSAGE_PAGE all use it. The weather is fetched at
 * most once per instance, once the home tab's view exists and a location is readable, and reaches
 * the home tab as a WeatherEvent. The bus subscription lasts from initView to onDestroy, and the
 * chat message listener is attached only between onResume and onPause, so only the foreground
 * screen reacts to new messages.
 */
package com.fenravel.hzlaw.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.valdenex.common.activity.BaseTitleActivity;
import com.valdenex.common.bean.LogoutEvent;
import com.valdenex.common.event.ClickTabEvent;
import com.valdenex.common.event.CloseAppEvent;
import com.valdenex.common.event.LoginImEvent;
import com.valdenex.common.event.RefreshMessageUIEvent;
import com.valdenex.common.event.ShowMessageEvent;
import com.valdenex.common.event.TokenInvalidateEvent;
import com.valdenex.common.event.WeatherEvent;
import com.valdenex.common.http.Api;
import com.valdenex.common.utils.DoubleClickExitDetector;
import com.valdenex.common.utils.StatusBarUtil;
import com.valdenex.common.widgets.CustomTransformer;
import com.valdenex.common.widgets.FragmentPagerAdapterCompat;
import com.valdenex.core.basemvp.BasePresenter;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseHelper;
import com.hyphenate.easeui.runtimepermissions.PermissionsManager;
import com.hyphenate.easeui.runtimepermissions.PermissionsResultAction;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.fenravel.home.view.CourseFragment;
import com.fenravel.home.view.HomeFragment;
import com.fenravel.home.view.LawyerGuideFragment;
import com.fenravel.hzlaw.R;
import com.fenravel.hzlaw.widgets.NoScrollViewPager;
import com.fenravel.message.MessageFragment;
import com.fenravel.mine.MineFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main screen for users and logged-out visitors. It holds five tabs (home, course, guide, message,
 * mine) in a pager, loads the weather of the device's last known location for the home tab, and
 * handles bus events for tab switches, logout, app close and chat refresh.
 */
@Route(path = "/main/home")
public class MainActivity extends BaseTitleActivity {

    /**
     * Page of the message tab in the adapter.
     */
    private static final int MESSAGE_PAGE = 3;

    private SmartTabLayout viewPagerTab;
    private NoScrollViewPager viewPager;
    /**
     * Tab views keyed by pager position, filled by MyProvider as SmartTabLayout builds each tab.
     */
    private SparseArray<View> viewList;
    /**
     * Used by refreshMessageFragment to reach the live message fragment through
     * getFragment(MESSAGE_PAGE).
     */
    FragmentPagerAdapterCompat adapter;

    /**
     * Decides in onBackPressed whether a back press closes the app.
     */
    private DoubleClickExitDetector doubleClickCloseApp;
    /**
     * Set once a location was found and the weather asked for, so a later permission grant does
     * not ask again.
     */
    private boolean weatherRequested = false;

    @Override
    protected void onDestroy() {
        // Unregistered before super so that no bus event reaches this screen once teardown starts.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // The permission prompt starts before the views exist; its answer comes back through
        // onRequestPermissionsResult, which retries the weather.
        requestPermissions();
        doubleClickCloseApp = new DoubleClickExitDetector(this);
        // EventBus throws if the same subscriber registers twice, so this must stay the only
        // registration, paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        hideToolbar();
        StatusBarUtil.setLightMode(this);
        // The order of add() fixes the page indices: home 0, course 1, guide 2, message 3
        // (MESSAGE_PAGE), mine 4. Reordering here means changing MyProvider's switch and every
        // ClickTabEvent sender too.
        adapter = new FragmentPagerAdapterCompat(getSupportFragmentManager(),
                FragmentPagerItems.with(this)
                        .add("home", HomeFragment.class)
                        .add("course", CourseFragment.class)
                        .add("guide", LawyerGuideFragment.class)
                        .add("message", MessageFragment.class)
                        .add("mine", MineFragment.class).create());
        // Sized to the adapter's five pages.
        viewList = new SparseArray<>(adapter.getCount());

        viewPager = findViewById(R.id.view_pager);
        viewPagerTab = findViewById(R.id.viewpagertab);
        // Set before setViewPager below, which is where SmartTabLayout builds the tab views
        // through this provider.
        viewPagerTab.setCustomTabView(new MyProvider());

        // A limit of 4 covers every other page, so all five fragments stay alive and
        // adapter.getFragment(MESSAGE_PAGE) reaches the message fragment from any tab.
        viewPager.setOffscreenPageLimit(4);
        // The home tab registers for the WeatherEvent when its view is made, so the weather is
        // asked for then; an answer posted before would reach no one.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            // With recursive set to false only fragments held directly by this activity's manager
            // are reported, which includes the pager's pages.
            @Override
            public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, @Nullable Bundle savedInstanceState) {
                if (f instanceof HomeFragment) {
                    // A recreated home view calls again, but weatherRequested turns every call
                    // after the first successful location into a no-op.
                    loadWeather();
                }
            }
        }, false);
        // The pager gets its adapter before the tab layout is bound to it, because setViewPager
        // reads the adapter to build the tabs.
        viewPager.setAdapter(adapter);
        viewPagerTab.setViewPager(viewPager);
        // The tab layout wraps the pager's page listener, so this listener is set on the tab
        // layout.
        viewPagerTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each tab change reapplies the light status-bar mode first set in initView.
                StatusBarUtil.setLightMode(MainActivity.this);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // A one-shot flag: an absent key reads as false. When set, the app opens on the message
        // tab once and the flag is cleared, so the next start opens on home.
        if (SPUtils.getInstance().getBoolean("showMessage")) {
            viewPager.setCurrentItem(MESSAGE_PAGE);
            SPUtils.getInstance().put("showMessage", false);
        }
    }

    @TargetApi(23)
    private void requestPermissions() {
        // Both callbacks are empty. The effect of a grant or denial is handled in
        // onRequestPermissionsResult, through loadWeather.
        PermissionsManager.getInstance().requestAllManifestPermissionsIfNecessary(this, new PermissionsResultAction() {
            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied(String permission) {
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the answer to PermissionsManager so its pending request resolves.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
        // The location may only now be readable.
        loadWeather();
    }

    /**
     * Asks getWeather for the last known location and posts the answer as a WeatherEvent for the
     * home tab. Without a location nothing is asked.
     */
    private void loadWeather() {
        if (weatherRequested) {
            return;
        }
        Location location = getLastKnownLocation();
        if (location == null) {
            return;
        }
        // Set only after a location is found, so a null location leaves later calls free to retry.
        // It is set before the answer arrives, so a failed request is not retried.
        weatherRequested = true;
        Map<String, Object> params = new HashMap<>();
        params.put("latitude", location.getLatitude());
        params.put("longitude", location.getLongitude());
        addDisposable(Api.get().getWeather(params)
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    if (result.code == 0 && !isFinishing()) {
                        // The event carries the location used for the request along with the
                        // server's data.
                        EventBus.getDefault().post(new WeatherEvent(location, result.data));
                    }
                }));
    }

    /**
     * The newest fix among the enabled providers, or null without a location permission or fix.
     */
    @SuppressLint("MissingPermission")
    private Location getLastKnownLocation() {
        // Either the fine or the coarse permission is enough; null comes back only when both are
        // denied.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (locationManager == null) {
            return null;
        }
        Location best = null;
        // Only enabled providers are asked. Example: a gps fix with time 1000 and a network fix
        // with time 2000 give the network fix. On equal times the strict comparison keeps the one
        // seen first.
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_main;
    }

    @Override
    protected int setStatusBarColor() {
        return R.color.transparent;
    }


    /**
     * Builds one tab view per position, in the fragment order of the adapter.
     */
    class MyProvider implements SmartTabLayout.TabProvider {

        @Override
        public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
            // Inflated without attaching; SmartTabLayout adds the returned view to the container
            // itself.
            View tab = LayoutInflater.from(MainActivity.this).inflate(R.layout.layout_tab_icon, container, false);
            viewList.put(position, tab);
            AppCompatImageView icon = tab.findViewById(R.id.image);
            TextView title = tab.findViewById(R.id.title);
            // A position outside 0 to 4 keeps the layout's default icon and title.
            switch (position) {
                case 0:
                    icon.setImageResource(R.drawable.app_ic_tab_home);
                    title.setText("首页");
                    break;
                case 1:
                    icon.setImageResource(R.drawable.app_ic_tab_course);
                    title.setText("课堂");
                    break;
                case 2:
                    icon.setImageResource(R.drawable.app_ic_tab_guide);
                    title.setText("导服");
                    break;
                case 3:
                    icon.setImageResource(R.drawable.ic_tab_message);
                    title.setText(getString(R.string.tab_message));
                    break;
                case 4:
                    icon.setImageResource(R.drawable.ic_tab_mine);
                    title.setText(getString(R.string.tab_me));
                    break;
            }

            return tab;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabEvent(ClickTabEvent event) {
        // event.position indexes the adapter's five pages (0 home ... 4 mine).
        viewPager.setCurrentItem(event.position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginIm(LoginImEvent event) {
        // LoginActivity posts this event after every login, so each login sends a fresh push token
        // to the chat server.
        getToken();
    }

    private void getToken() {
        // The push-token lookup is a blocking call, so it runs on its own thread instead of the
        // main thread.
        new Thread() {
            public void run() {
                try {
                    String appId = AGConnectServicesConfig.fromContext(MainActivity.this).getString("client/app_id");
                    String token = HmsInstanceId.getInstance(MainActivity.this).getToken(appId, "HCM");
                    // Only whether a token arrived is logged, never the token itself.
                    Log.i("lawapp", "get token: " + (TextUtils.isEmpty(token) ? "empty" : "received"));
                    if (!TextUtils.isEmpty(token)) {
                        EMClient.getInstance().sendHMSPushTokenToServer(token);
                    }
                } catch (ApiException e) {
                    // Only ApiException is caught; any other exception ends this thread uncaught.
                    Log.e("lawapp", "get token failed, " + e);
                }
            }
        }.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTokenInvalidate(TokenInvalidateEvent event) {
        // The session is gone and TokenInterceptor has signed it out locally: sign out of chat,
        // let the tabs refresh, and open the login route.
        EMClient.getInstance().logout(true);
        // LogoutEvent is posted before the login opens. The route carries no "path", so after a
        // login a regular user's login screen simply closes and returns here.
        EventBus.getDefault().post(new LogoutEvent());
        ARouter.getInstance().build("/main/login").navigation();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseApp(CloseAppEvent event) {
        // Starts over on a new MainActivity and closes this one.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageFragment(ShowMessageEvent event) {
        // Guards against the event arriving before initView has set the pager.
        if (viewPager != null) {
            viewPager.setCurrentItem(MESSAGE_PAGE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMessage(RefreshMessageUIEvent event) {
        // The refresh runs 200 ms after the event; a failed cast or refresh is only logged.
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshMessageFragment();
            }
        }, 200);
    }

    @Override
    public void onBackPressed() {
        // The app closes only when click() returns true. It then finishes every activity.
        if (doubleClickCloseApp.click()) {
            // super finishes this screen, and finishAllActivities then closes the rest of the
            // stack.
            super.onBackPressed();
            ActivityUtils.finishAllActivities();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        registerMessageListener();
    }

    private void registerMessageListener() {
        // If the chat client is not ready yet, this retries every 2 s until it is, then adds the
        // listener.
        if (EMClient.getInstance() != null) {
            EMClient.getInstance().chatManager().addMessageListener(messageListener);
        } else {
            viewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    registerMessageListener();
                }
            }, 2000);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors onResume, so messages that arrive while another screen is in front do not
        // trigger tones or refreshes here.
        if (EMClient.getInstance() != null) {
            EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        }
    }

    /**
     * Received messages play a tone each, then refresh the message tab. Command, read and recall
     * callbacks only refresh. Delivery and change callbacks do nothing.
     */
    EMMessageListener messageListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                EaseHelper.getInstance().getNotifier().vibrateAndPlayTone(message);
            }
            refreshUIWithMessage();
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            refreshUIWithMessage();
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
            refreshUIWithMessage();
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
            refreshUIWithMessage();
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    private void refreshUIWithMessage() {
        // Posted to the UI thread because these chat callbacks may arrive on another thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshMessageFragment();
            }
        });
    }

    private void refreshMessageFragment() {
        try {
            // Any exception from the lookup, the cast or the refresh is caught and only logged at
            // debug level, so a message tab that is not ready never crashes the screen.
            MessageFragment fragment = (MessageFragment) adapter.getFragment(MESSAGE_PAGE);
            fragment.refreshMessageUI();
        } catch (Exception ex) {
            Log.d("lawapp", "exception: " + ex.getMessage());
        }
    }
}
