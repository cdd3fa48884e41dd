/*
 * Plays a service chat from its start. The signed-in user receives the service's custom message
 * before opening the chat, then opens it through the /easeui/chat route, and the test reads the
 * custom rows the message list draws. customRows, guideNames and couponShown read those rows,
 * while server.records and server.requests show what the coupon grant did on the server.
 */
package com.hyphenate.easeui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.fenravel.home.view.ServiceAppointmentActivity;
import com.fenravel.hzlaw.AppTestBase;
import com.fenravel.hzlaw.view.LoginActivity;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.ChatActivity;
import com.hyphenate.easeui.utils.EaseHelper;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowCustomSpecial;
import com.valdenex.common.Constants;
import com.valdenex.common.UserManager;
import com.valdenex.common.arouter.NavigationCallbackImpl;
import com.valdenex.common.http.Api;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The custom chat row (EaseChatRowCustomSpecial) the service sends: its guide entries and its free
 * coupon. The guide entries are loaded once per run (EaseChatFragment.showBean), so this test of
 * the first chat of a run is alone in its class (a JVM per test class).
 */
public class ChatRowTest extends AppTestBase {

    /**
     * The service account, which sends the custom messages and is the peer of the chat.
     */
    private static final String SERVICE = "13800000000";

    /** The service's custom message arrives. */
    private static void receiveCustom() {
        // A received CUSTOM message from the service is handed to the chat manager's
        // receiveMessages, as an incoming message would be.
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.CUSTOM);
        message.setFrom(SERVICE);
        message.addBody(new EMCustomMessageBody("custom"));
        EMClient.getInstance().chatManager().receiveMessages(Collections.singletonList(message));
    }

    private static List<EaseChatRowCustomSpecial> customRows(ListView list) {
        // The main looper is idled first so pending list updates are drawn; only rows attached as
        // list children at that moment are found.
        shadowOf(Looper.getMainLooper()).idle();
        List<EaseChatRowCustomSpecial> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof EaseChatRowCustomSpecial) {
                rows.add((EaseChatRowCustomSpecial) list.getChildAt(i));
            }
        }
        return rows;
    }

    private static List<String> guideNames(View row) {
        RecyclerView grid = row.findViewById(R.id.recyclerView);
        List<String> names = new ArrayList<>();
        // Only the grid's laid-out children are read, in the order they are shown.
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    private static boolean couponShown(View row) {
        return row.findViewById(R.id.layout_special).getVisibility() == View.VISIBLE;
    }

    @Test
    public void customRowShowsTheGuideAndOffersTheFreeCouponOnce() {
        signIn("13800000001");
        // the launcher loads the app's settings (the service accounts among them)
        Constants.config = Api.get().getAppConfig(1, AppUtils.getAppVersionName()).blockingFirst().data;
        // The app config is in place before the chat layer is initialised.
        EaseHelper.getInstance().init(RuntimeEnvironment.getApplication());
        // the service's welcome arrives before the user opens the chat, from the service row
        receiveCustom();
        Bundle bundle = new Bundle();
        bundle.putString("userId", SERVICE);
        bundle.putString("type", "1");
        // Passed as true here, while the consultation chats in ChatTest pass false.
        bundle.putBoolean("data", true);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/easeui/chat").with(bundle).navigation(caller, new NavigationCallbackImpl());
        // The router's start is caught as an intent, and the chat activity is built from it.
        View chat = Robolectric.buildActivity(ChatActivity.class, nextStarted(ChatActivity.class)).setup().get()
                .getWindow().getDecorView();
        ListView list = chat.findViewById(R.id.message_list);

        // The first row's coupon part shows only once the grant has come back, so the wait covers
        // both conditions.
        waitFor(() -> customRows(list).size() == 1 && couponShown(customRows(list).get(0)));
        View first = customRows(list).get(0);
        assertEquals("[律师咨询, 免费体验咨询]", guideNames(first).toString());
        // the service chat is the official one: no voice or video, no order
        assertEquals(View.GONE, chat.findViewById(R.id.menu_voice).getVisibility());
        assertEquals(View.GONE, chat.findViewById(R.id.order_layout).getVisibility());
        // At least one ticket record must match both the owner and the route the test expects.
        boolean granted = false;
        for (JsonObject ticket : server.records("tickets")) {
            granted |= ticket.get("_owner").getAsInt() == 1 && ticket.get("routeId").getAsInt() == 10;
        }
        assertTrue(granted);

        // a later custom row finds the coupon taken
        receiveCustom();
        waitFor(() -> customRows(list).size() == 2);
        // Each custom row asks for the experience ticket, so two rows mean two requests.
        long experienceAsks = server.requests().stream().filter(r -> r.contains("/ticket/experienceTicket")).count();
        assertEquals(2, experienceAsks);
        assertTrue(couponShown(customRows(list).get(0)));
        // Only the second row hides the coupon; the first keeps showing it.
        assertEquals(View.GONE, customRows(list).get(1).findViewById(R.id.layout_special).getVisibility());

        // The question entry opens the appointment screen, with its own route in the data extra.
        first.findViewById(R.id.question).performClick();
        assertEquals(10, nextStarted(ServiceAppointmentActivity.class).getIntExtra("data", 0));
        RecyclerView grid = first.findViewById(R.id.recyclerView);
        grid.getChildAt(0).performClick();
        assertEquals(1, nextStarted(ServiceAppointmentActivity.class).getIntExtra("data", 0));
        // Once signed out, a guide entry sends the user to log in instead of to an appointment.
        UserManager.getInstance().logout();
        grid.getChildAt(1).performClick();
        nextStarted(LoginActivity.class);
    }
}
