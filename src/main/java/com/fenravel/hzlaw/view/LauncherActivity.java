/*
 * Shows the launch screen, with a cached launch image and a skip countdown, then routes to the
 * story, main or lawyer main screen. initView loads the cached image and starts two requests: one
 * refreshes the image list for the next launch, the other stores app config. If the user has not
 * yet agreed, the agreement dialog blocks the flow. Only after agreement, whether stored or just
 * given, are the third-party SDKs set up and the timer started. Both the timer's last tick and the
 * skip button end in jump, and closeTimer sets isStarted so that jump runs only once.
 */
package com.fenravel.hzlaw.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.valdenex.common.Constants;
import com.valdenex.common.UserManager;
import com.valdenex.common.activity.BaseTitleActivity;
import com.valdenex.common.bean.HomeAd;
import com.valdenex.common.bean.User;
import com.valdenex.common.http.Api;
import com.valdenex.common.utils.ImageLoadUtil;
import com.valdenex.common.utils.StatusBarUtil;
import com.valdenex.common.widgets.AgreeDialog;
import com.valdenex.common.widgets.CustomTransformer;
import com.valdenex.core.basemvp.BasePresenter;
import com.valdenex.core.imageload.DJImageView;
import com.heytap.msp.push.HeytapPushManager;
import com.hyphenate.easeui.utils.EaseHelper;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.push.EMPushHelper;
import com.hyphenate.push.EMPushType;
import com.hyphenate.push.PushListener;
import com.hyphenate.util.EMLog;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;
import com.fenravel.hzlaw.R;
import com.fenravel.pay.PayUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Random;
import java.util.StringJoiner;
import java.util.concurrent.TimeUnit;

public class LauncherActivity extends BaseTitleActivity {

    /**
     * Set in onSubscribe and stays null until startTimer runs, which is why closeTimer checks it.
     */
    private Disposable mDisposable;

    private DJImageView launcher;
    private TextView skip;
    private User user;
    /**
     * Set to true by every closeTimer call, so a tick that arrives after a skip or after destroy
     * does not call jump a second time.
     */
    private boolean isStarted = false;


    @Override
    protected void initView(Bundle savedInstanceState) {
        user = UserManager.getInstance().getUser();

        skip = findViewById(R.id.skip);
        launcher = findViewById(R.id.launcher);
        // Both requests run before the agreement check, so they happen even while the dialog is
        // open.
        getLauncher();
        getAppConfig();
        skip.setOnClickListener(v -> {
            closeTimer();
            jump();
        });
        hideToolbar();
        // This flag is saved by the dialog, so a user who agreed once skips the dialog on later
        // launches.
        if (SPUtils.getInstance().getBoolean("isAgreed")) {
            initEaseAndJpush();
            startTimer();
        } else {
            showAgreeDialog();
        }
    }

    private void jump(){
        // Until the isShowStory flag is true, every launch goes to StoryActivity whatever the
        // login state.
        if (!SPUtils.getInstance().getBoolean("isShowStory")) {
            startActivity(new Intent(LauncherActivity.this, StoryActivity.class));
        } else {
            if (UserManager.getInstance().isLogined()) {
                // Uses the user read in initView. The flags clear the task, so back from the main
                // screen does not return here.
                startActivity(new Intent(LauncherActivity.this, user.isLawyer() ? MainLawyerActivity.class : MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            } else {
                startActivity(new Intent(LauncherActivity.this, MainActivity.class));
            }
        }
        // finish triggers onDestroy, which calls closeTimer again; disposing twice is harmless.
        finish();
    }

    private void getAppConfig(){
        addDisposable(Api.get().getAppConfig(1, AppUtils.getAppVersionName())
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    // Constants.config is replaced only on success with data; otherwise the
                    // previous value stays.
                    if (result.code==0&&result.data!=null){
                        Constants.config = result.data;
                    }
                }));
    }

    private void showAgreeDialog() {
        AgreeDialog dialog = new AgreeDialog(this);
        dialog.show(false, false)
                .setBtnListener(new AgreeDialog.BtnListener() {

                    @Override
                    public void clickCancel() {
                        // Declining stores false and closes the app, so the dialog shows again on
                        // the next launch.
                        SPUtils.getInstance().put("isAgreed", false);
                        finish();
                    }

                    @Override
                    public void clickSure() {
                        SPUtils.getInstance().put("isAgreed", true);
                        initEaseAndJpush();
                        startTimer();
                    }
                });
    }

    private void initEaseAndJpush() {
        // Every SDK is started only after agreement, from either the stored flag or clickSure.
        initJPush();
        initEase();
        initBugly();
        PayUtil.regToWx(getApplicationContext());
        initTBS();
    }

    /**
     * 初始化bugly
     */
    private void initBugly() {
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }


    private void initTBS() {
        // The settings map is passed before initX5Environment so those options apply when the
        // environment loads.
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        //下载优化，运营商流量下载关开启
        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.setTbsListener(new TbsListener() {
            @Override
            public void onDownloadFinish(int i) {
                Log.d("QbSdk", "onDownloadFinish -->" + "下载X5内核完成：" + i);
            }

            @Override
            public void onInstallFinish(int i) {
                Log.d("QbSdk", "onInstallFinish -->" + "安装X5内核进度：" + i);
            }

            @Override
            public void onDownloadProgress(int i) {
                Log.d("QbSdk", "onDownloadProgress -->" + "下载X5内核进度：" + i);
            }
        });
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            public void onViewInitFinished(boolean arg0) {
                Log.d("QbSdk", " 内核加载 " + arg0);
            }

            public void onCoreInitFinished() {
            }
        };
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    private void initEase() {
        EaseHelper.getInstance().init(getApplicationContext());
        if (EaseUI.getInstance().isMainProcess(getApplicationContext())) {
            // Push is set up only in the main process, so other app processes skip the push client
            // and error listener.
            HeytapPushManager.init(getApplicationContext(), true);
            EMPushHelper.getInstance().setPushListener(new PushListener() {
                @Override
                public void onError(EMPushType pushType, long errorCode) {
                    EMLog.e("PushClient", "Push client occur a error: " + pushType + " - " + errorCode);
                }
            });
        }
    }

    private void initJPush() {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(getApplicationContext());
        JShareInterface.setDebugMode(false);
        JShareInterface.init(getApplicationContext());
    }

    private void getLauncher() {
        // The cache holds URLs joined by commas from the previous launch's request, so the image
        // shown comes from the last fetch and not the current one.
        String imgs = SPUtils.getInstance().getString("launcher_img");
        if (!TextUtils.isEmpty(imgs)) {
            String[] split = imgs.split(",");
            Random r = new Random();
            // For "a,b,c" the split has length 3, so nextInt(3) picks index 0, 1 or 2, each
            // equally likely.
            int i = r.nextInt(split.length);
            ImageLoadUtil.load(launcher, split[i]);
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "launchImage");
        // The fetched list only updates the cache; it does not change the image already on screen.
        addDisposable(Api.get().getHomeAdList(map).compose(new CustomTransformer<>()).subscribe(result -> {
            if (result.code == 0) {
                StringJoiner joiner = new StringJoiner(",");
                // A null data leaves the old cache in place. An empty list stores an empty string,
                // so the next launch shows no image.
                if (result.data != null) {
                    for (int i = 0; i < result.data.size(); i++) {
                        HomeAd data = result.data.get(i);
                        joiner.add(data.getImgUrl());
                    }
                    SPUtils.getInstance().put("launcher_img", joiner.toString());
                }
            }
        }));
    }

    public void startTimer() {
        skip.setVisibility(View.VISIBLE);
        // interval emits 0, 1, 2 and so on, the first value after one second, on the io scheduler;
        // observeOn moves each tick to the main thread so the label can be updated.
        Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Tick 0 shows 5 and tick 5 shows 0, so the screen moves on about six
                        // seconds after the timer starts.
                        skip.setText("跳过 " + (5 - aLong));
                        if (aLong == 5) {
                            if (!isStarted) {
                                jump();
                            }
                            // Disposing after tick 5 stops interval, which would otherwise keep
                            // emitting.
                            closeTimer();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void closeTimer() {
        // The flag is set before disposing, so even a tick already on its way will not jump.
        isStarted = true;
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the interval when the activity goes away, for example after a decline or a back
        // press during the countdown.
        closeTimer();
    }

    @Override
    protected int setStatusBarColor() {
        // Dark status bar mode over a black bar, to match the launch screen.
        StatusBarUtil.setDarkMode(this);
        return R.color.black;
    }

    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        // The launch screen uses no presenter.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }
}
