/*
 * Edits the profile end to end against the fake server. The nickname goes through
 * EditUserNameActivity and comes back as an activity result, the city goes through the address
 * dialog's wheels, and the birthday goes through a DatePickerDialog. Each change is checked on
 * screen and in the server's users record for userId 1. Reopening the screen by its route at the
 * end shows that the saved values come back when the screen loads again.
 */
package com.fenravel.mine;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fenravel.hzlaw.AppTestBase;
import com.fenravel.mine.view.EditUserNameActivity;
import com.fenravel.mine.view.UserInfoActivity;
import com.fenravel.mine.widgets.MineItemInfo;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The profile screen edits the nickname, the city and the birthday through updateUserInfo. */
public class UserInfoTest extends AppTestBase {

    @Test
    public void editedProfileReachesServerAndShowsOnReturn() {
        login("13800000001");
        UserInfoActivity info = open();
        // the stored area ids show as names once the area list is read
        waitFor(() -> "浙江省-杭州市-西湖区".equals(content(info, R.id.city)));

        // The click starts the editor for a result, passing the current name as the "data" extra.
        info.findViewById(R.id.nick_name).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(info).getNextStartedActivityForResult();
        assertEquals("张三", edit.intent.getStringExtra("data"));
        // The editor runs under its own controller, so its result code and intent are delivered
        // back to the profile by hand through receiveResult.
        EditUserNameActivity name = Robolectric.buildActivity(EditUserNameActivity.class, edit.intent).setup().get();
        ((EditText) name.findViewById(R.id.edit_content)).setText("张小三");
        name.getToolbar().getRightText().performClick();
        shadowOf(info).receiveResult(edit.intent, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        waitFor(() -> "张小三".equals(user().get("nickname").getAsString()));

        // city: one row down on the province wheel (浙江省 -> 广东省), one down on the city wheel (广州市 -> 深圳市);
        // the dialog shows no area wheel, so the area is the city's first
        info.findViewById(R.id.city).performClick();
        Dialog address = ShadowDialog.getLatestDialog();
        // Idling lets the dialog lay out its wheels, since the taps below use their measured size.
        shadowOf(Looper.getMainLooper()).idle();
        tapOneRowDown(address.findViewById(R.id.province_wheel));
        tapOneRowDown(address.findViewById(R.id.city_wheel));
        address.findViewById(R.id.sure).performClick();
        assertEquals("广东省-深圳市-福田区", content(info, R.id.city));
        waitFor(() -> "2320".equals(user().get("area").getAsString()));
        assertEquals("20", user().get("province").getAsString());
        assertEquals("232", user().get("city").getAsString());
        // Runs what is still posted on the main looper before the birthday dialog is opened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        info.findViewById(R.id.birthday).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, so 2 is March, shown as 1991-03-05.
        date.updateDate(1991, 2, 5);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1991-03-05", content(info, R.id.birthday));
        waitFor(() -> "1991-03-05".equals(user().get("birthday").getAsString()));

        // opened again after a save, the address dialog starts on the saved pick: sure sends it unchanged
        long updates = updates();
        info.findViewById(R.id.city).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        waitFor(() -> updates() == updates + 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("2320", user().get("area").getAsString());
        assertEquals("232", user().get("city").getAsString());

        info.finish();
        UserInfoActivity again = open();
        waitFor(() -> "广东省-深圳市-福田区".equals(content(again, R.id.city)));
        assertEquals("张小三", content(again, R.id.nick_name));
        assertEquals("1991-03-05", content(again, R.id.birthday));
    }

    /** Opens the profile by its route, as MineFragment does. */
    private static UserInfoActivity open() {
        // A plain host activity gives ARouter a context to navigate from.
        Activity host = Robolectric.setupActivity(Activity.class);
        ARouter.getInstance().build("/mine/user_info").navigation(host);
        // One-element array so the lambda can hand the matching intent out.
        Intent[] started = new Intent[1];
        waitFor(() -> {
            // Drains every started intent and skips the others until one targets UserInfoActivity;
            // returning false when the queue runs dry keeps waitFor polling.
            while ((started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (UserInfoActivity.class.getName().equals(started[0].getComponent().getClassName())) {
                    return true;
                }
            }
            return false;
        });
        return Robolectric.buildActivity(UserInfoActivity.class, started[0]).setup().get();
    }

    /** Taps the wheel a quarter of its height below the centre (one row) and lets it settle. */
    private static void tapOneRowDown(View wheel) {
        float x = wheel.getWidth() / 2f;
        // For a wheel 400 px high, y is 300, a quarter of the height below the centre at 200.
        float y = wheel.getHeight() * 3 / 4f;
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event follows the down 50 ms later at the same point, so the wheel sees a tap
        // rather than a drag; idling 500 ms lets its scroll finish.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static String content(Activity activity, int id) {
        return ((MineItemInfo) activity.findViewById(id)).getContent().getText().toString();
    }

    private static long updates() {
        return server.requests().stream().filter(r -> r.contains("/hengz/app/user/update")).count();
    }

    /**
     * Finds userId 1, the user logged in by the test; AssertionError makes a missing record fail
     * with a clear message.
     */
    private static JsonObject user() {
        for (JsonObject u : server.records("users")) {
            if (u.get("userId").getAsInt() == 1) {
                return u;
            }
        }
        throw new AssertionError("no user 1");
    }
}
