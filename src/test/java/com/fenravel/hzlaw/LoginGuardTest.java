package com.fenravel.hzlaw;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fenravel.hzlaw.view.LoginActivity;
import com.fenravel.mine.view.UserInfoActivity;
import com.valdenex.common.UserManager;
import com.valdenex.common.arouter.NavigationCallbackImpl;
import com.valdenex.common.event.LoginImEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J2: a route that needs a login, opened while logged out, goes through the login and on to the
 * route. NavigationCallbackImpl opens the login with ARouter's own (first) Application, so this
 * class holds this one test (a JVM per test class).
 */
public class LoginGuardTest extends AppTestBase {

    @Test
    public void guardedRouteOpensLoginAndCodeLoginReturnsToIt() {
        // MineFragment opens the profile this way; logged out, the guard sends it to the login
        Activity host = Robolectric.setupActivity(Activity.class);
        ARouter.getInstance().build("/mine/user_info").navigation(host, new NavigationCallbackImpl());
        Intent loginIntent = waitForStarted(LoginActivity.class);
        assertEquals("/mine/user_info", loginIntent.getStringExtra("path"));

        ImListener im = new ImListener();
        EventBus.getDefault().register(im);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        login.findViewById(R.id.login_type).performClick();
        text(login, R.id.mobile, "13800000001");
        login.findViewById(R.id.send_code).performClick();
        waitFor(() -> server.smsCode("13800000001") != null);
        text(login, R.id.code, server.smsCode("13800000001"));
        login.findViewById(R.id.confirm).performClick();
        waitFor(login::isFinishing);

        assertTrue(UserManager.getInstance().isLogined());
        assertEquals("13800000001", UserManager.getInstance().getUser().getMobile());
        assertTrue(im.received);
        Intent back = waitForStarted(UserInfoActivity.class);
        assertNull(back.getStringExtra("path"));
        EventBus.getDefault().unregister(im);
    }

    /** Waits until an activity of this class is started, skipping others, and answers its intent. */
    private static Intent waitForStarted(Class<? extends Activity> activity) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && activity.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    public static class ImListener {
        volatile boolean received;

        @Subscribe
        public void onEvent(LoginImEvent event) {
            received = true;
        }
    }

    private static void text(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
