/*
 * Sets up process-wide services when the application starts. The static context and instance
 * fields and an activity lifecycle callback are set in every process; then, only in the main
 * process, onCreate sets up the database, an RxJava error handler, toasts, routing, the shared
 * HTTP client and the image pipeline, in that order. The HTTP client carries an interceptor that
 * answers repeats of an avatar request locally, keyed by an MD5 of the request text, in a map it
 * shares with MyHttpInterceptor. initCrashHandler sets up crash logging to external storage after
 * a storage permission check.
 */
package com.hyphenate.easeui;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.CrashUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SDCardUtils;
import com.valdenex.common.fresco.MyCacheKeyFactory;
import com.valdenex.common.interceptor.HeaderInterceptor;
import com.valdenex.common.interceptor.MyHttpInterceptor;
import com.valdenex.common.interceptor.TokenInterceptor;
import com.valdenex.common.utils.CommonToast;
import com.valdenex.core.application.DJApplication;
import com.valdenex.core.imageload.CustomImageDecoder;
import com.valdenex.core.imageload.DJImage;
import com.valdenex.core.retrofit.RetrofitUtil;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.hyphenate.easeui.ui.UserActivityLifecycleCallbacks;
import com.tencent.smtt.utils.Md5Utils;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ConnectionSpec;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.litepal.LitePal;

public class MyApplication extends DJApplication {

    /**
     * Assigned in onCreate before the main-process check, so it is set in every process of the
     * app.
     */
    public static Context applicationContext;

    /**
     * Like applicationContext, set before the main-process check, so getInstance returns non-null
     * in any process once onCreate has run.
     */
    private static MyApplication instance;
    // login user name
    public final String PREF_USERNAME = "username";

    /**
     * current user nickname
     */
    public static String currentUserNick = "";

    /**
     * Created at field initialisation, so getLifecycleCallbacks never returns null, even before
     * onCreate.
     */
    private UserActivityLifecycleCallbacks mLifecycleCallbacks = new UserActivityLifecycleCallbacks();

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = this;
        instance = this;
        // Registered before the main-process check, so activities in secondary processes also
        // report to this callback.
        registerActivityLifecycleCallbacks();
        //判断是否是主进程，如果不是，则直接返回
        if (!isMain()) {
            return ;
        }

        LitePal.initialize(this);

        // RxJava's default handler rethrows errors it cannot deliver, which crashes the thread;
        // installing this early routes them to a log instead.
        setRxJavaErrorHandler();

        CommonToast.init();

        initARouter();

        // A failure while building the HTTP client is only printed, so startup still goes on to
        // initImage.
        try {
            initHttpRequest();
        } catch (Exception e) {
            e.printStackTrace();
        }

        initImage();

    }

    public static MyApplication getInstance() {
        return instance;
    }


    /**
     * Gives the image pipeline a new bare OkHttpClient passed through RetrofitUtil.followBaseUrl,
     * not the client built in initHttpRequest; downsampling, a custom cache key factory and a
     * custom decoder are applied.
     */
    private void initImage(){
        DJImage.initialize(this, OkHttpImagePipelineConfigFactory.newBuilder(this, RetrofitUtil.followBaseUrl(new OkHttpClient()))
                .setCacheKeyFactory(new MyCacheKeyFactory())
                .setDownsampleEnabled(true)
                .setImageDecoder(CustomImageDecoder.getCustomImageDecoder(this))
                .build());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here, before onCreate, so classes in secondary dex files can be loaded by
        // everything onCreate calls.
        MultiDex.install(base);
    }

    private void registerActivityLifecycleCallbacks(){
        registerActivityLifecycleCallbacks(mLifecycleCallbacks);
    }

    public UserActivityLifecycleCallbacks getLifecycleCallbacks(){
        return mLifecycleCallbacks;
    }

    private void initARouter(){
        ARouter.init(this);
    }

    private void initHttpRequest() throws Exception {
        // COMPATIBLE_TLS allows HTTPS with a wider set of TLS versions and ciphers, and CLEARTEXT
        // allows plain http URLs.
        List<ConnectionSpec> specList = Arrays.asList(ConnectionSpec.COMPATIBLE_TLS, ConnectionSpec.CLEARTEXT);
        // Keys are the upper-case MD5 hex of a request's text and values are registration times in
        // milliseconds; the map is shared with MyHttpInterceptor.
        Map<String, Long> requestIdsMap = new HashMap<>();


        Interceptor repeatRequestInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {

                Request request = chain.request().newBuilder().build();
                // Two requests whose toString text matches get the same id, so an identical repeat
                // of a registered request is caught below.
                final String requestId = Md5Utils.getMD5(request.toString()).toUpperCase();
                // 如果相同的请求已经注册过，则拦截。
                // 在此处只拦截换头像的请求举例说明
                if (requestIdsMap.get(requestId) == null) {

                    // This interceptor registers only requests whose text contains the avatar
                    // path, so other requests are never recorded here and always proceed.
                    if (request.toString().contains("/hengz/app/user/avatar")) {
                        requestIdsMap.put(requestId, System.currentTimeMillis());
                        Log.e("REPEAT-REQUEST", "注册请求:" + requestId + " ----  " + Thread.currentThread().getName());
                    }

                    return chain.proceed(request).newBuilder().build();
                } else {
                    // The local response has code 123456, which lies outside 200 to 299, so
                    // Response.isSuccessful() is false and callers see a failure with the message
                    // "same request".
                    Log.i("REPEAT-REQUEST", "重复请求" + requestId + "  ---重复请求 ----" + Thread.currentThread().getName());
                    // This response is built locally and never reaches the network; its body is
                    // empty.
                    return new Response.Builder()
                            .code(123456)
                            .protocol(Protocol.HTTP_1_1)
                            .message("same request")
                            .request(request)
                            .body(ResponseBody.create(null, ""))
                            .build();
                }

            }

        };

        // The repeat check answers repeats itself, without proceeding, which only an application
        // interceptor may do. It comes after Token and HeaderInterceptor, so it sees their headers,
        // and HttpLoggingInterceptor never logs the repeats it answers.
        RetrofitUtil.init("https://api.example/", new OkHttpClient.Builder()
                .addInterceptor(new TokenInterceptor())
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(new MyHttpInterceptor(requestIdsMap).setLevel(MyHttpInterceptor.Level.BODY))
                .addInterceptor(repeatRequestInterceptor)
                .addNetworkInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
                .connectionSpecs(specList)
                .build());
    }

    /**
     * Below API 23 it initialises CrashUtils directly; on API 23 and above, when write access is
     * missing, it asks for the STORAGE group and initialises only once the callback confirms the
     * grant.
     */
    private void initCrashHandler() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                PermissionUtils.permission("STORAGE").callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        // Re-checked because the callback covers the whole STORAGE group, while
                        // crash files need the write permission specifically.
                        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                == PackageManager.PERMISSION_GRANTED) {
                            CrashUtils.init(getGlobalPath(), new MyCrashListener());
                        }
                    }

                    @Override
                    public void onDenied() {
                    }
                }).request();
            }
        } else {
            CrashUtils.init(getGlobalPath(), new MyCrashListener());
        }
    }

    private String getGlobalPath() {
        // For example, an SD card path of /storage/emulated/0 gives
        // /storage/emulated/0/hzlaw/crash/ with the trailing separator.
        return SDCardUtils.getSDCardPathByEnvironment() + File.separator + "hzlaw/crash" + File.separator;
    }

    private void setRxJavaErrorHandler() {
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                e.printStackTrace();
                Log.e("valdenex", "exception: " + e.getMessage());
            }
        });
    }

    /**
     * Looks up the name of the process with this pid; a secondary process such as "pkg:remote"
     * does not equal the package name, and if no entry matches, the empty name also yields false.
     */
    private boolean isMain() {
        int currentPid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        String processName = "";
        for (ActivityManager.RunningAppProcessInfo app : am.getRunningAppProcesses()) {
            if (app.pid == currentPid) {
                processName = app.processName;
                break;
            }
        }

        if (processName.equals(getPackageName())) {
            return true;
        }
        return false;
    }

    /**
     * Receives CrashUtils' crash reports and takes no action on them.
     */
    class MyCrashListener implements CrashUtils.OnCrashListener {
        @Override
        public void onCrash(CrashUtils.CrashInfo crashInfo) {
        }
    }

}
