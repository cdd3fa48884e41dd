/*
 * Runs the lawyer-side main screen: a three-page pager (message, news, mine) driven by a custom
 * tab strip, plus EventBus subscribers that switch tabs, send an HMS push token to the chat
 * server, and leave for MainActivity. initView builds the adapter before the tab strip is
 * attached, because the tab provider fills viewList, which is sized from the adapter count. Chat
 * message callbacks are registered in onResume and removed in onPause. They all lead to a refresh
 * of the MessageFragment at page 0 on the UI thread. EventBus registration in initView is paired
 * with unregistration in onDestroy.
 */
package com.fenravel.hzlaw.view;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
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
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.NotificationManagerCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.valdenex.common.activity.BaseTitleActivity;
import com.valdenex.common.event.ClickTabEvent;
import com.valdenex.common.event.CloseAppEvent;
import com.valdenex.common.event.LoginImEvent;
import com.valdenex.common.event.RefreshMessageUIEvent;
import com.valdenex.common.event.ShowMessageEvent;
import com.valdenex.common.event.TokenInvalidateEvent;
import com.valdenex.common.utils.DoubleClickExitDetector;
import com.valdenex.common.utils.StatusBarUtil;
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
import com.fenravel.home.view.HomeNewsFragment;
import com.fenravel.hzlaw.R;
import com.fenravel.hzlaw.widgets.NoScrollViewPager;
import com.fenravel.message.MessageFragment;
import com.fenravel.mine.LawyerMineFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainLawyerActivity extends BaseTitleActivity {

    private SmartTabLayout viewPagerTab;
    private NoScrollViewPager viewPager;
    /**
     * Tab views keyed by pager position, filled by MyProvider.createTabView; capacity comes from
     * the adapter count (3 pages).
     */
    private SparseArray<View> viewList;
    FragmentPagerAdapterCompat adapter;

    /**
     * Gate for the back button; created in initView so it exists before any back press reaches
     * onBackPressed.
     */
    private DoubleClickExitDetector doubleClickCloseApp;

    @Override
    protected void onDestroy() {
        // Pairs with the register call in initView; without it EventBus keeps a reference to this
        // destroyed activity and keeps delivering events to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // Both result callbacks are empty, so granting or denying does not change what this screen
        // does next.
        requestVideoPermissions();
        doubleClickCloseApp = new DoubleClickExitDetector(this);
        EventBus.getDefault().register(this);

        hideToolbar();
        StatusBarUtil.setLightMode(this);
        // The order of the added pages fixes the positions: 0 message, 1 news, 2 mine.
        // MyProvider's switch, every setCurrentItem(0) call and each adapter.getFragment(0) cast
        // depend on this order.
        adapter = new FragmentPagerAdapterCompat(getSupportFragmentManager(),
                FragmentPagerItems.with(this)
                        .add("message", MessageFragment.class)
                        .add("news", HomeNewsFragment.class)
                        .add("mine", LawyerMineFragment.class).create());
        // Created before setViewPager below, which is when MyProvider starts writing tab views
        // into it.
        viewList = new SparseArray<>(adapter.getCount());

        viewPager = findViewById(R.id.view_pager);
        viewPagerTab = findViewById(R.id.viewpagertab);
        // Must be set before setViewPager, since the tab strip builds its tab views through this
        // provider when the pager is attached.
        viewPagerTab.setCustomTabView(new MyProvider());

        // With three pages, a limit of 3 keeps every page attached after it is first created, so
        // switching tabs does not tear down the message page.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
        viewPagerTab.setViewPager(viewPager);
        // The listener goes on the tab layout, which passes pager events on. Only onPageSelected
        // acts: it reapplies the light status bar after each tab change.
        viewPagerTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                StatusBarUtil.setLightMode(MainLawyerActivity.this);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // One-shot preference flag: when set, open the message tab and clear the flag so later
        // launches are not forced to page 0.
        if (SPUtils.getInstance().getBoolean("showMessage")) {
            if (viewPager != null) {
                viewPager.setCurrentItem(0);
            }
            SPUtils.getInstance().put("showMessage", false);
        }

        // Called on every initView; it shows a dialog only when the app's notifications are turned
        // off.
        showNotificationDialog();
    }

    @TargetApi(23)
    private void requestVideoPermissions() {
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
        // Passes results to PermissionsManager so it can invoke the pending
        // PermissionsResultAction.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    /**
     * Checks the system notification setting and, if it is off, shows a custom two-button dialog
     * offering to open the system settings.
     */
    private void showNotificationDialog() {
        boolean isOpened = NotificationManagerCompat.from(this).areNotificationsEnabled();
        if (!isOpened) {
            AlertDialog dialog = new AlertDialog.Builder(this).create();
            // show() comes before setContentView because AlertDialog installs its own layout when
            // first shown; setting the view earlier would be overwritten.
            dialog.show();

            View mView = View.inflate(this, R.layout.layout_notification_dialog, null);
            dialog.setContentView(mView);
            TextView textView = mView.findViewById(R.id.tv_dialog_context);
            textView.setText("检测到您没有打开通知权限，是否去打开");


            TextView confirm = mView.findViewById(R.id.btn_confirm);
            confirm.setText("确定");
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();

                    Intent mIntent = new Intent();
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // On API 26 and above, open the app's notification settings page directly;
                    // older versions only have the generic app details page.
                    if (Build.VERSION.SDK_INT >= 26) {
                        // android 8.0引导
                        mIntent.setAction("android.settings.ACTION_APP_NOTIFICATION_SETTINGS");
                        mIntent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
                        mIntent.putExtra("android.provider.extra.CHANNEL_ID", getApplicationInfo().uid);
                    } else {
                        mIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        mIntent.setData(Uri.fromParts("package", getPackageName(), null));
                    }
                    // If the first settings intent cannot be started, retry with the app details
                    // page. A second failure is swallowed, so the tap just closes the dialog.
                    try {
                        MainLawyerActivity.this.startActivity(mIntent);
                    } catch (Exception e) {
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        try {
                            MainLawyerActivity.this.startActivity(intent);
                        } catch (Exception ex) {

                        }
                    }
                }
            });

            // The cancel button only closes the dialog; the prompt comes back on the next initView
            // while notifications stay off.
            TextView cancel = mView.findViewById(R.id.btn_off);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });

        }
    }

    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        // This screen has no MVP presenter.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_lawyer;
    }

    @Override
    protected int setStatusBarColor() {
        return R.color.transparent;
    }


    /**
     * Inflates layout_tab_icon for each tab, records it in viewList and sets the icon and title by
     * position; any position above 2 keeps the layout's default content.
     */
    class MyProvider implements SmartTabLayout.TabProvider {


        @Override
        public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
            View tab = LayoutInflater.from(MainLawyerActivity.this).inflate(R.layout.layout_tab_icon, container, false);
            viewList.put(position, tab);
            AppCompatImageView icon = tab.findViewById(R.id.image);
            TextView title = tab.findViewById(R.id.title);
            switch (position) {
                case 0:
                    icon.setImageResource(R.drawable.ic_tab_message);
                    title.setText(getString(R.string.tab_message));
                    break;
                case 1:
                    icon.setImageResource(R.drawable.ic_tab_news);
                    title.setText("资讯");
                    break;
                case 2:
                    icon.setImageResource(R.drawable.ic_tab_mine);
                    title.setText(getString(R.string.tab_me));
                    break;
            }

            return tab;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabEvent(ClickTabEvent event) {
        // The position from the event goes straight to the pager, so senders must use 0 to 2 to
        // match the adapter's pages.
        viewPager.setCurrentItem(event.position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginIm(LoginImEvent event) {
        // Once the chat login has happened, fetch the HMS push token so it can be registered with
        // the chat server.
        getToken();
    }

    private void getToken() {
        // Runs on a new thread because the HMS token call blocks and must not run on the main
        // thread.
        new Thread() {
            public void run() {
                try {
                    String appId = AGConnectServicesConfig.fromContext(MainLawyerActivity.this).getString("client/app_id");
                    String token = HmsInstanceId.getInstance(MainLawyerActivity.this).getToken(appId, "HCM");
                    // Logs only whether a token arrived, never its value.
                    Log.i("lawapp", "get token: " + (TextUtils.isEmpty(token) ? "empty" : "received"));
                    if (!TextUtils.isEmpty(token)) {
                        // Sent only when non-empty; an empty result is logged and otherwise
                        // dropped.
                        EMClient.getInstance().sendHMSPushTokenToServer(token);
                    }
                } catch (ApiException e) {
                    // Failure is only logged; nothing retries the token request.
                    Log.e("lawapp", "get token failed, " + e);
                }
            }
        }.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTokenInvalidate(TokenInvalidateEvent event) {
        // Passing true also asks the chat SDK to unbind the device's push token as part of logout.
        EMClient.getInstance().logout(true);
        // Restarts MainActivity, opens the "/main/login" route on top of it, then finishes this
        // screen.
        startActivity(new Intent(this, MainActivity.class));
        ARouter.getInstance().build("/main/login").navigation();
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseApp(CloseAppEvent event) {
        // Leaves the lawyer screen by relaunching MainActivity and finishing this activity.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageFragment(ShowMessageEvent event) {
        if (viewPager != null) {
            viewPager.setCurrentItem(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMessage(RefreshMessageUIEvent event) {

        // Deferred by 200 ms and wrapped in try, so a page-0 fragment that is missing or not yet
        // ready only produces a log line instead of a crash.
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    MessageFragment fragment = (MessageFragment) adapter.getFragment(0);
                    fragment.refreshMessageUI();
                } catch (Exception ex) {
                    Log.d("lawapp", "exception: " + ex.getMessage());
                }
            }
        }, 200);
    }

    @Override
    public void onBackPressed() {
        // click() returns false on the first press; a later press that it accepts finishes this
        // activity and then every other activity.
        if (doubleClickCloseApp.click()) {
            super.onBackPressed();
            ActivityUtils.finishAllActivities();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Added on each resume and removed in onPause, so message callbacks only arrive while this
        // screen is in the foreground.
        registerMessageListener();
    }

    private void registerMessageListener() {
        // If the chat client is not available yet, retry every 2000 ms until it is.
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
        if (EMClient.getInstance() != null) {
            // Same null guard as registration, so removing the listener never touches a missing
            // client.
            EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        }
    }

    /**
     * Every callback that changes message state ends in refreshUIWithMessage, which moves to the
     * UI thread; the delivered and changed callbacks are ignored.
     */
    EMMessageListener messageListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                // Only normal incoming messages trigger vibration and tone; command messages
                // refresh the list silently.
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

    /**
     * Same page-0 refresh as onRefreshMessage but without the delay; it is posted to the UI thread
     * because the chat callbacks may arrive on another thread, and any failure in the cast or
     * refresh is only logged.
     */
    private void refreshUIWithMessage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    MessageFragment fragment = (MessageFragment) adapter.getFragment(0);
                    fragment.refreshMessageUI();
                } catch (Exception ex) {
                    Log.d("lawapp", "exception: " + ex.getMessage());
                }
            }
        });
    }
}
