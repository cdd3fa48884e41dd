package com.fenravel.hzlaw;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenravel.hzlaw.view.LoginActivity;
import com.fenravel.mine.view.ModifyMobileActivity;
import com.fenravel.mine.view.RegisterActivity;
import com.fenravel.mine.view.SetPasswordActivity;
import com.fenravel.mine.view.SettingActivity;
import com.fenravel.mine.view.UserInfoActivity;
import com.google.gson.JsonObject;
import com.valdenex.common.UserManager;
import com.valdenex.common.arouter.NavigationCallbackImpl;
import com.valdenex.common.event.LoginImEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login guard, login by SMS code and password, registering and setting a password. */
public class AccountsTest extends AppTestBase {

    @Before
    public void loggedOut() {
        // utilcode keeps its preferences objects across the tests of a class
        UserManager.getInstance().logout();
    }

    @Test
    public void guardedRouteOpensLoginAndCodeLoginReturnsToIt() {
        // MineFragment opens the profile this way; logged out, the guard sends it to the login
        Activity host = Robolectric.setupActivity(Activity.class);
        // Logged out, this route is interrupted and LoginActivity is started with the original
        // path in its "path" extra, which the next two lines check.
        ARouter.getInstance().build("/mine/user_info").navigation(host, new NavigationCallbackImpl());
        // nextStarted drains the application's started intents and skips any that are not
        // LoginActivity.
        Intent loginIntent = nextStarted(LoginActivity.class);
        assertEquals("/mine/user_info", loginIntent.getStringExtra("path"));

        // The listener must be registered before confirm is clicked, or the LoginImEvent posted
        // during login is missed.
        ImListener im = new ImListener();
        EventBus.getDefault().register(im);
        // Built from loginIntent so the screen holds the "path" it must reopen after logging in.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        // Switches to the code form; the password tests type into pwd without this click.
        login.findViewById(R.id.login_type).performClick();
        text(login, R.id.mobile, "13800000001");
        login.findViewById(R.id.send_code).performClick();
        // Without this wait, smsCode could return a code stored for the same phone by an earlier
        // test in the class.
        codeSent(login);
        text(login, R.id.code, server.smsCode("13800000001"));
        login.findViewById(R.id.confirm).performClick();
        // The screen finishing is the sign that login succeeded.
        waitFor(login::isFinishing);

        assertTrue(UserManager.getInstance().isLogined());
        assertEquals("13800000001", UserManager.getInstance().getUser().getMobile());
        assertTrue(im.received);
        // After logging in, the screen reopens the saved path, and the restarted UserInfoActivity
        // carries no "path" extra of its own.
        Intent back = nextStarted(UserInfoActivity.class);
        assertNull(back.getStringExtra("path"));
        EventBus.getDefault().unregister(im);
    }

    @Test
    public void emptyFieldsAndWrongCodeAreRefused() {
        // Baseline: the three refused clicks below must not add any codeLogin request.
        long sent = count("/hengz/app/codeLogin");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_type).performClick();
        login.findViewById(R.id.confirm).performClick();
        // The checks run in order: an empty mobile, then "1380000" (7 digits) as badly formatted,
        // then a valid mobile with no code.
        assertEquals("请输入手机号", toast());
        text(login, R.id.mobile, "1380000");
        login.findViewById(R.id.confirm).performClick();
        assertEquals("手机号格式不正确", toast());
        text(login, R.id.mobile, "13800000001");
        login.findViewById(R.id.confirm).performClick();
        assertEquals("请输入验证码", toast());
        assertEquals(sent, count("/hengz/app/codeLogin"));

        login.findViewById(R.id.send_code).performClick();
        codeSent(login);
        String held = server.smsCode("13800000001");
        // Picks a code that is sure to differ from the stored one: if the stored code is 000000 it
        // types 111111, otherwise 000000.
        text(login, R.id.code, held.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.confirm).performClick();
        waitFor(() -> count("/hengz/app/codeLogin") == sent + 1);
        settle();
        assertFalse(login.isFinishing() || UserManager.getInstance().isLogined());
    }

    @Test
    public void registerHandsBackToLoginWhichLogsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.register).performClick();
        // Started for a result, so register's outcome comes back to this login screen.
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(RegisterActivity.class.getName(), started.intent.getComponent().getClassName());

        String phone = "13900000009";
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, started.intent).setup().get();
        text(register, R.id.mobile, phone);
        register.findViewById(R.id.send_code).performClick();
        codeSent(register);
        text(register, R.id.pwd, "abc123");
        text(register, R.id.pwd_again, "abc123");
        text(register, R.id.code, server.smsCode(phone));
        text(register, R.id.share_id, "13800000002");
        ((android.widget.CheckBox) register.findViewById(R.id.checkbox)).setChecked(true);
        assertTrue(register.findViewById(R.id.confirm).isEnabled());
        register.findViewById(R.id.confirm).performClick();
        waitFor(register::isFinishing);

        JsonObject user = user(phone);
        assertEquals("abc123", user.get("_password").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        // The two activities are built separately, so the shadow hands register's result intent to
        // login by hand.
        shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(register).getResultIntent());
        waitFor(login::isFinishing);
        // Login signs in from that result, so the saved user's id is the id of the new record.
        assertEquals(user.get("userId").getAsInt(), UserManager.getInstance().getUser().getUserId());
    }

    @Test
    public void forgottenPasswordIsSetThenPasswordLoginTakesIt() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forget_pwd).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        // forget_pwd sets the boolean "data" extra to true, and in that mode the mobile field can
        // be edited.
        assertTrue(intent.getBooleanExtra("data", false));

        SetPasswordActivity set = Robolectric.buildActivity(SetPasswordActivity.class, intent).setup().get();
        assertTrue(set.findViewById(R.id.mobile).isEnabled());
        text(set, R.id.mobile, "13800000002");
        set.findViewById(R.id.send_code).performClick();
        codeSent(set);
        text(set, R.id.pwd, "new2pass");
        text(set, R.id.pwd_again, "new2pass");
        text(set, R.id.code, server.smsCode("13800000002"));
        set.findViewById(R.id.confirm).performClick();
        waitFor(set::isFinishing);
        assertEquals("new2pass", user("13800000002").get("_password").getAsString());

        // The trailing space is part of the match, so only request lines containing the path
        // followed by a space are counted.
        long tries = count("/hengz/app/login ");
        text(login, R.id.mobile, "13800000002");
        // 123456 is the password AppTestBase.login uses, so it must now be refused after the
        // change.
        text(login, R.id.pwd, "123456");
        login.findViewById(R.id.confirm).performClick();
        waitFor(() -> count("/hengz/app/login ") == tries + 1);
        settle();
        assertFalse(login.isFinishing() || UserManager.getInstance().isLogined());
        text(login, R.id.pwd, "new2pass");
        login.findViewById(R.id.confirm).performClick();
        waitFor(login::isFinishing);
        assertEquals("13800000002", UserManager.getInstance().getUser().getMobile());
    }

    @Test
    public void setPasswordShowsStrengthAndRefusesMismatch() {
        long sent = count("/hengz/app/password/update");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetPasswordActivity.class).putExtra("data", true);
        SetPasswordActivity set = Robolectric.buildActivity(SetPasswordActivity.class, intent).setup().get();
        TextView strength = set.findViewById(R.id.strongly_tips);
        // Five characters keep the strength row hidden; six digits show 弱, letters with digits 中,
        // and adding a symbol 强.
        text(set, R.id.pwd, "abc12");
        assertEquals(View.GONE, set.findViewById(R.id.pwd_strongly).getVisibility());
        text(set, R.id.pwd, "123456");
        assertEquals(View.VISIBLE, set.findViewById(R.id.pwd_strongly).getVisibility());
        assertEquals("弱", strength.getText().toString());
        text(set, R.id.pwd, "abc123");
        assertEquals("中", strength.getText().toString());
        text(set, R.id.pwd, "abc123!");
        assertEquals("强", strength.getText().toString());

        // The mismatch tip updates as pwd_again is typed, with no click needed.
        text(set, R.id.pwd_again, "abc123");
        assertEquals(View.VISIBLE, set.findViewById(R.id.error_tips).getVisibility());
        text(set, R.id.pwd_again, "abc123!");
        assertEquals(View.GONE, set.findViewById(R.id.error_tips).getVisibility());

        text(set, R.id.mobile, "13800000001");
        // With both passwords and the mobile filled, confirm stays disabled until a code is typed.
        assertFalse(set.findViewById(R.id.confirm).isEnabled());
        text(set, R.id.code, "123456");
        assertTrue(set.findViewById(R.id.confirm).isEnabled());
        // The fields differ again at click time, so the toast appears and no update request is
        // sent.
        text(set, R.id.pwd_again, "abc1234");
        set.findViewById(R.id.confirm).performClick();
        assertEquals("两次密码不一致，请重新输入", toast());
        settle();
        assertFalse(count("/hengz/app/password/update") > sent || set.isFinishing());
    }

    @Test
    public void smsCountdownLocksTheButtonForAMinute() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_type).performClick();
        TextView send = login.findViewById(R.id.send_code);
        text(login, R.id.mobile, "13800000003");
        send.performClick();
        waitFor(() -> !send.isEnabled());
        // Either 59 or 60 is accepted, since one tick may already have passed by the time the wait
        // ends.
        assertTrue(send.getText().toString().matches("已发送\\((59|60)\\)"));
        // idleFor advances the main looper's clock; 30 s and then 31 s pass the 60 s countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(send.isEnabled());
        assertTrue(send.getText().toString().matches("已发送\\((29|30)\\)"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(send.isEnabled());
        assertEquals("重新获取", send.getText().toString());
    }

    @Test
    public void modifyMobileShowsTheVerificationThenTheNewNumberForm() {
        // SettingActivity and ModifyMobileActivity read the user saved by this helper.
        login("13800000001");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.modify_mobile).performClick();
        Intent intent = shadowOf(setting).getNextStartedActivity();
        ModifyMobileActivity modify = Robolectric.buildActivity(ModifyMobileActivity.class, intent).setup().get();
        // The tip shows the saved number masked: 13800000001 becomes 138****0001.
        assertTrue(((TextView) modify.findViewById(R.id.tips)).getText().toString().contains("138****0001"));
        assertTrue(modify.findViewById(R.id.code).isShown());
        assertFalse(modify.findViewById(R.id.mobile).isShown());

        // Clicking next with no code typed still switches to the new number form.
        modify.findViewById(R.id.next).performClick();
        assertFalse(modify.findViewById(R.id.code).isShown());
        assertTrue(modify.findViewById(R.id.mobile).isShown());
        assertTrue(modify.findViewById(R.id.bind).isShown());
    }

    @Test
    public void guardStopsOnlyTheUserAndChatGroupsWhileLoggedOut() {
        Activity host = Robolectric.setupActivity(Activity.class);
        // Only the /mine and /easeui groups are interrupted; the other groups arrive even while
        // logged out.
        assertEquals("interrupt", go(host, "/mine/user_info"));
        assertEquals("interrupt", go(host, "/easeui/chat"));
        assertEquals("arrival", go(host, "/home/news_list"));
        assertEquals("arrival", go(host, "/lawyer/org_info"));
        assertEquals("arrival", go(host, "/main/contract_list"));
        assertEquals("arrival", go(host, "/message/message_list"));
        login("13800000001");
        assertEquals("arrival", go(host, "/mine/user_info"));
    }

    /** Navigates and answers how the route ended: "arrival" or "interrupt". */
    private static String go(Activity host, String path) {
        // The callbacks may run on a thread other than the test's, so a concurrent map serves as a
        // one-slot holder.
        Map<String, String> end = new ConcurrentHashMap<>();
        ARouter.getInstance().build(path).navigation(host, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                end.put("end", "arrival");
            }

            @Override
            public void onInterrupt(Postcard postcard) {
                end.put("end", "interrupt");
            }
        });
        // waitFor idles the main looper, which lets a route posted there reach its callback.
        waitFor(() -> end.containsKey("end"));
        return end.get("end");
    }

    /**
     * Waits for the answer to this screen's own send: the countdown locks the button once it is in. A
     * code stored for the phone earlier in the class would not show that this send has landed.
     */
    private static void codeSent(Activity screen) {
        waitFor(() -> !screen.findViewById(R.id.send_code).isEnabled());
    }

    private static void text(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static long count(String pathPart) {
        // Counts every logged request containing pathPart, so it counts across all earlier tests
        // in the class and only the difference matters.
        return server.requests().stream().filter(r -> r.contains(pathPart)).count();
    }

    private static JsonObject user(String mobile) {
        for (JsonObject u : server.records("users")) {
            if (mobile.equals(u.get("mobile").getAsString())) {
                return u;
            }
        }
        // A missing record fails the test rather than returning null.
        throw new AssertionError("no user " + mobile);
    }

    /** The text of the latest toast; utilcode's ToastUtils puts it in its own view. */
    private static String toast() {
        // Idling first shows a toast that is still queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        assertNotNull(toast);
        // A toast without a custom view keeps its text where ShadowToast can read it directly.
        if (toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        TextView message = toast.getView().findViewById(android.R.id.message);
        return message.getText().toString();
    }

    public static class ImListener {
        /**
         * volatile because EventBus's default mode calls onEvent on the posting thread, which may
         * not be the test's thread.
         */
        volatile boolean received;

        @Subscribe
        public void onEvent(LoginImEvent event) {
            received = true;
        }
    }
}
