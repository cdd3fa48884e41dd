package com.fenravel.hzlaw;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;

import com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher;
import com.facebook.imagepipeline.core.ImagePipelineConfigInterface;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.valdenex.common.UserManager;
import com.valdenex.common.basebean.BaseResult;
import com.valdenex.common.bean.User;
import com.valdenex.common.http.Api;
import com.valdenex.stub.ApiServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that run the app under Robolectric against the API stand-in: the stand-in starts
 * on 127.0.0.1 from the example seed, and the app's base-URL setting points at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start("stubs/seed.json");
        System.setProperty("hzlaw.api.baseUrl", server.baseUrl());
        ProxySelector.setDefault(LOOPBACK_ONLY);
    }

    /**
     * Tests reach 127.0.0.1 only: the SDKs the start initialises (Bugly, TBS) and image loads call
     * their own hosts; this sends those connections to a closed local port, so they fail at once.
     */
    private static final ProxySelector LOOPBACK_ONLY = new ProxySelector() {
        @Override
        public List<Proxy> select(URI uri) {
            if ("127.0.0.1".equals(uri.getHost()) || "localhost".equals(uri.getHost())) {
                return Collections.singletonList(Proxy.NO_PROXY);
            }
            return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)));
        }

        @Override
        public void connectFailed(URI uri, SocketAddress address, IOException e) {
        }
    };

    /** Tasks of the app's io scheduler (its requests, CustomTransformer) that have not run to their end. */
    private static final AtomicInteger inFlight = new AtomicInteger();
    private static final ExecutorService ioThreads = Executors.newCachedThreadPool();
    private static final Scheduler countedIo = Schedulers.from(task -> {
        inFlight.incrementAndGet();
        ioThreads.execute(() -> {
            try {
                task.run();
            } finally {
                inFlight.decrementAndGet();
            }
        });
    });

    /**
     * ARouter keeps the Application of its first init in a static field and opens a route started
     * without a context from there; Robolectric makes a new Application for each test, so this points
     * the router at the current one (what a device's single Application is).
     */
    @Before
    public void pointRouterAtThisApplication() throws Exception {
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        // ButterKnife's click guard is re-armed by a runnable on the main looper, which Robolectric
        // drops between tests; a new test starts with it armed, as a new process does.
        Field clickGuard = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        clickGuard.setAccessible(true);
        clickGuard.set(null, true);
        RxJavaPlugins.setIoSchedulerHandler(io -> countedIo);
    }

    /**
     * A test ends with none of the app's requests in flight: an answer that came in during the next test
     * would act on that test's state (a user saved over its login, a list reset over its reload).
     */
    @After
    public void settleRequests() {
        settle();
    }

    /**
     * Runs the main looper until no request of the app (its API calls, its image fetches) is in flight
     * and every answer has been handled.
     */
    protected static void settle() {
        waitFor(() -> inFlight.get() == 0 && imageFetches() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Fetches running or queued on the image pipeline's own OkHttpClient (MyApplication.initImage). */
    private static int imageFetches() {
        if (!ImagePipelineFactory.hasBeenInitialized()) {
            return 0;
        }
        try {
            Field config = ImagePipelineFactory.class.getDeclaredField("mConfig");
            config.setAccessible(true);
            Object fetcher = ((ImagePipelineConfigInterface) config.get(ImagePipelineFactory.getInstance())).getNetworkFetcher();
            Field client = OkHttpNetworkFetcher.class.getDeclaredField("mCallFactory");
            client.setAccessible(true);
            Dispatcher calls = ((OkHttpClient) client.get(fetcher)).dispatcher();
            return calls.runningCallsCount() + calls.queuedCallsCount();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("hzlaw.api.baseUrl");
    }

    /** Runs the main looper until the condition holds (answers come from the stand-in on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("condition not reached");
    }

    /** Logs in through the app's own Api and UserManager, as the login screen does. */
    protected static User login(String mobile) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("password", "123456");
        BaseResult<User> result = Api.get().loginWithPwd(map).blockingFirst();
        assertEquals(0, result.code);
        UserManager.getInstance().saveUser(result.data);
        return result.data;
    }

    /** Signs the user in to the app and to the chat, whose conversations are the user's own. */
    protected static void signIn(String mobile) {
        login(mobile);
        EMClient.getInstance().login(mobile, "123456", new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
                throw new AssertionError(error);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /** The next start of an activity of this class, skipping others (routes start off the main thread). */
    protected static Intent nextStarted(Class<? extends Activity> cls) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && cls.getName().equals(intent.getComponent().getClassName())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * Takes a photo once the pick dialog is open: the camera option, its permission, and the
     * camera, which writes the photo to the app's file provider Uri it was given.
     */
    protected static void photoFromCamera(Activity activity) throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowDialog.getLatestDialog().findViewById(R.id.common_pick_text1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        try (OutputStream out = activity.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
