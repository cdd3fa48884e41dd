/*
 * Starts the app as MyApplication under Robolectric through AppTestBase and checks what that start
 * leaves working: Fresco's pipeline, ARouter paths that resolve to activities, and Api calls
 * passed through CustomTransformer. The Api tests use the inherited login, waitFor and server:
 * they subscribe, wait until a callback has stored its result, then check the answer and the
 * server's request log. The token test registers a listener on the default EventBus and removes it
 * in a finally block, so the listener cannot stay on the shared bus for later tests.
 */
package com.hyphenate.easeui;

import android.os.Looper;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.fenravel.home.view.NewsListActivity;
import com.fenravel.hzlaw.AppTestBase;
import com.valdenex.common.UserManager;
import com.valdenex.common.basebean.BaseResult;
import com.valdenex.common.bean.User;
import com.valdenex.common.event.TokenInvalidateEvent;
import com.valdenex.common.http.Api;
import com.valdenex.common.widgets.CustomTransformer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import retrofit2.HttpException;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The first part of the start: MyApplication sets up the router, the HTTP client and the image pipeline. */
public class MyApplicationTest extends AppTestBase {

    @Test
    public void startSetsUpRouterAndImagePipeline() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertTrue(Fresco.hasBeenInitialized());
        Postcard postcard = ARouter.getInstance().build("/home/news_list");
        // completion looks the path up in the route table that ARouter loaded at start and fills
        // in the destination class, so the check below depends on that table being loaded.
        LogisticsCenter.completion(postcard);
        assertEquals(NewsListActivity.class, postcard.getDestination());
    }

    @Test
    public void apiCallCarriesTokenAndAnswersOnMainThread() {
        User user = login("13800000002");
        AtomicReference<BaseResult<User>> answer = new AtomicReference<>();
        // The callback records its looper so the test can check that CustomTransformer delivers
        // the answer on the main thread.
        AtomicReference<Looper> looper = new AtomicReference<>();
        Api.get().getUserInfo().compose(new CustomTransformer<>()).subscribe(result -> {
            looper.set(Looper.myLooper());
            answer.set(result);
        });
        // The answer comes back asynchronously, so the test waits until the callback has stored it
        // before reading it.
        waitFor(() -> answer.get() != null);
        assertEquals(0, answer.get().code);
        // the stand-in answers the user of the token that TokenInterceptor put in the header
        assertEquals(user.getUserId(), answer.get().data.getUserId());
        assertEquals(Looper.getMainLooper(), looper.get());
    }

    @Test
    public void repeatedAvatarRequestDoesNotReachTheServer() {
        login("13800000001");
        Map<String, Object> map = new HashMap<>();
        map.put("userId", 3);
        AtomicReference<Object> first = new AtomicReference<>();
        AtomicReference<Object> second = new AtomicReference<>();
        // Both the success and the error handler store into the same reference, so the wait ends
        // whichever way the call finishes.
        Api.get().getOtherUserInfo(map).compose(new CustomTransformer<>()).subscribe(first::set, first::set);
        waitFor(() -> first.get() != null);
        // The same map is sent again, so this is an exact repeat of the first request.
        Api.get().getOtherUserInfo(map).compose(new CustomTransformer<>()).subscribe(second::set, second::set);
        waitFor(() -> second.get() != null);
        assertTrue(first.get() instanceof BaseResult);
        // the repeat guard's own answer, not a broken interceptor chain
        assertEquals(123456, ((HttpException) second.get()).code());
        // Exactly one avatar request in the server's log shows that the second call was stopped
        // before it was sent.
        assertEquals(1, server.requests().stream().filter(r -> r.contains("/hengz/app/user/avatar")).count());
    }

    @Test
    public void invalidTokenAnswerPostsTokenInvalidateEvent() {
        User user = new User();
        // The server does not know this token, so its answer is the invalid-token case.
        user.setToken("no-such-token");
        UserManager.getInstance().saveUser(user);
        TokenListener listener = new TokenListener();
        EventBus.getDefault().register(listener);
        try {
            // Both handlers are empty, but the error handler still has to be there: without one,
            // RxJava would pass the failed call to its global error handler.
            Api.get().getUserInfo().compose(new CustomTransformer<>()).subscribe(r -> { }, e -> { });
            waitFor(() -> listener.received);
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }

    public static class TokenListener {
        /**
         * The event can be delivered on the thread that posts it, which need not be the test
         * thread; volatile makes that write visible to the thread polling in waitFor.
         */
        volatile boolean received;

        @Subscribe
        public void onTokenInvalidate(TokenInvalidateEvent event) {
            received = true;
        }
    }
}
