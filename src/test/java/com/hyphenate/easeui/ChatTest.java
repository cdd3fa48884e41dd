/*
 * Drives the consultation chat under Robolectric. Each test signs in, opens the chat through the
 * /easeui/chat route as a caller would, and reads the order panel, the countdown text and the
 * message list. Time is moved by idling the main looper, so runOut can take the countdown to its
 * end and the prompts shown there can be answered. Activities are built through open(), which
 * records their controllers so that tearDown destroys each one. server.records and server.requests
 * let a test check the bills, tickets and requests the chat caused.
 */
package com.hyphenate.easeui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fenravel.hzlaw.AppTestBase;
import com.fenravel.mine.view.BuyPackageActivity;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.ui.ChatActivity;
import com.hyphenate.easeui.utils.EaseHelper;
import com.valdenex.common.arouter.NavigationCallbackImpl;
import com.valdenex.common.http.Api;
import com.valdenex.common.widgets.CommonDialog;
import com.valdenex.common.widgets.EvaluateDialog;
import com.valdenex.common.widgets.StartTimerDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.LongSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The consultation chat opened through /easeui/chat as its callers open it: the order of the
 * open consultation, its countdown, sending, and what the end of the countdown does (renew with a
 * ticket, decline, no ticket, the lawyer's side).
 */
public class ChatTest extends AppTestBase {

    private static final String LAWYER = "13800000003";
    /**
     * prompt() compares this in full, including the \r\n line break, so it must match the chat's
     * text exactly.
     */
    private static final String RENEW_PROMPT = "当前咨询订单计时已结束\r\n您是否消耗一张专属律师咨询券券继续此次咨询？";

    /**
     * Holds the controllers of every activity opened here, so that each one is destroyed after the
     * test and no chat keeps running into the next test.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    /**
     * The chat from the latest openChat; one test waits for it to finish and another finishes it
     * by hand.
     */
    private ChatActivity screen;

    @Before
    public void setUp() {
        // LauncherActivity sets the chat UI up at start, once the user has agreed.
        EaseHelper.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) {
            // Pause, stop, destroy is the lifecycle order in which an activity is taken down.
            controller.pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start and resume before it is returned.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Opens the chat with the peer as a consultation's callers do (ConsultingFragment, DescribeQuestionActivity). */
    private View openChat(String peer, String question) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", peer);
        // Passed as false here, while ChatRowTest passes true.
        bundle.putBoolean("data", false);
        // A question is sent along as text with an empty image list.
        if (question != null) {
            bundle.putString("text", question);
            bundle.putStringArrayList("imgs", new ArrayList<>());
        }
        // A started activity serves as the router's caller; nextStarted then yields the chat
        // intent it fired.
        Activity caller = open(Activity.class, new Intent());
        ARouter.getInstance().build("/easeui/chat").with(bundle).navigation(caller, new NavigationCallbackImpl());
        screen = open(ChatActivity.class, nextStarted(ChatActivity.class));
        return screen.getWindow().getDecorView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static boolean visible(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The text of the newest row the message list shows. */
    private static String lastMessage(View chat) {
        // The looper is idled first so that messages sent just before are drawn; the result is
        // null when the list has no rows yet.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = chat.findViewById(R.id.message_list);
        View row = list.getChildAt(list.getChildCount() - 1);
        return row == null ? null : text(row, R.id.content);
    }

    private static void send(View chat, String text) {
        ((EditText) chat.findViewById(R.id.edit_message)).setText(text);
        chat.findViewById(R.id.btn_send).performClick();
    }

    private static void idleFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Waits for the countdown of the consultation to show, then lets it run out. */
    private static void runOut(View chat) {
        waitFor(() -> visible(chat, R.id.timer_layout));
        shadowOf(Looper.getMainLooper()).idle();
        // The countdown reads mm:ss after its prefix: for 29:57, the remaining time is 29 minutes
        // 57 seconds.
        String[] left = text(chat, R.id.timer_text).replace("当前订单倒计时：", "").split(":");
        Duration remaining = Duration.ofMinutes(Integer.parseInt(left[0])).plusSeconds(Integer.parseInt(left[1]));
        // the warning shows from five minutes before the end
        idleFor(remaining.minus(Duration.ofMinutes(4)));
        assertTrue(visible(chat, R.id.time_tips_layout));
        idleFor(Duration.ofMinutes(5));
        assertFalse(visible(chat, R.id.timer_layout));
        assertFalse(visible(chat, R.id.time_tips_layout));
    }

    private static void assertCountdown(View chat, String time) {
        shadowOf(Looper.getMainLooper()).idle();
        String text = text(chat, R.id.timer_text);
        // matches covers the whole text, and the group lets time list alternatives:
        // 30:00|2\d:[0-5]\d accepts 30:00 or any time from 20:00 to 29:59.
        assertTrue(text, text.matches("当前订单倒计时：(" + time + ")"));
    }

    /** The prompt (CommonDialog) showing with this text. */
    private static Dialog prompt(String content) {
        // A one-element array is used because the lambda cannot assign a local variable.
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            // Every shown dialog is scanned, so the prompt is found whatever else was shown after
            // it.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof CommonDialog && dialog.isShowing()
                        && content.equals(text(dialog.getWindow().getDecorView(), R.id.common_dialog_content))) {
                    found[0] = dialog;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The open consultation bill of the user, as the stand-in holds it. */
    private static JsonObject openBill(int userId) {
        for (JsonObject bill : server.records("bills")) {
            // Returns the first bill owned by the user that carries the _open field; after a
            // renewal, the test expects this to be the new bill.
            if (bill.has("_open") && bill.get("_owner").getAsInt() == userId) {
                return bill;
            }
        }
        throw new AssertionError("no open bill of user " + userId);
    }

    private static int ticketsLeft(int ticketId) {
        for (JsonObject ticket : server.records("tickets")) {
            if (ticket.get("id").getAsInt() == ticketId) {
                // residueQty is the remaining count of that ticket record.
                return ticket.get("residueQty").getAsInt();
            }
        }
        throw new AssertionError("no ticket " + ticketId);
    }

    /** The text of the latest toast; utilcode's ToastUtils puts it in its own view. */
    private static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        assertNotNull(toast);
        // Without a custom view, the toast's plain text is used.
        if (toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void consultationShowsItsOrderAndCountdownAndEndsWhenTheTicketIsDeclined() {
        signIn("13800000002");
        // The open bill is read before the chat opens so that its order number can be compared
        // with the panel.
        String billOrderNo = openBill(2).get("billOrderNo").getAsString();
        View chat = openChat(LAWYER, null);
        waitFor(() -> visible(chat, R.id.order_layout) && visible(chat, R.id.timer_layout));
        assertEquals("王律师", text(chat, R.id.order_lawyer_name));
        assertEquals(LAWYER, text(chat, R.id.order_lawyer_phone));
        assertEquals(billOrderNo, text(chat, R.id.order_no));
        assertEquals("结束咨询", text(chat, R.id.end_chat));
        // Accepts either a full half hour or one already running, down to 20:00.
        assertCountdown(chat, "30:00|2\\d:[0-5]\\d");

        send(chat, "劳动合同到期不续签有补偿吗？");
        assertEquals("劳动合同到期不续签有补偿吗？", lastMessage(chat));

        runOut(chat);
        // "不用了" declines the ticket: the lawyer is told and typed messages are refused
        prompt(RENEW_PROMPT).findViewById(R.id.common_dialog_ok).performClick();
        // Declining sends an end notice, which becomes the newest row.
        assertEquals("用户已结束咨询。", lastMessage(chat));
        send(chat, "还在吗？");
        assertEquals("咨询已经结束", toast());
        // The refused message adds no row.
        assertEquals("用户已结束咨询。", lastMessage(chat));

        // the evaluation, asked at the end, rates the order and closes the chat
        Dialog evaluation = null;
        // If several evaluation dialogs are showing, the last one found is kept.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof EvaluateDialog && dialog.isShowing()) {
                evaluation = dialog;
            }
        }
        assertNotNull(evaluation);
        ((RatingBar) evaluation.findViewById(R.id.common_evaluate_rating)).setRating(4);
        evaluation.findViewById(R.id.common_evaluate_sure).performClick();
        // Submitting the rating finishes the chat screen.
        waitFor(() -> screen.isFinishing());
        for (JsonObject bill : server.records("bills")) {
            if (billOrderNo.equals(bill.get("billOrderNo").getAsString())) {
                // The rating of 4 is stored as the coefficient of that bill.
                assertEquals(4, bill.get("coefficient").getAsInt());
            }
        }
    }

    @Test
    public void renewingAtTimeOutSpendsATicketAndRestartsTheHour() {
        signIn("13800000002");
        String oldBill = openBill(2).get("billOrderNo").getAsString();
        // The remaining count of the ticket record with id 4, which the renewal is expected to
        // spend.
        int tickets = ticketsLeft(4);
        View chat = openChat(LAWYER, null);
        runOut(chat);
        // "确定" spends a ticket on a new order with the same lawyer
        prompt(RENEW_PROMPT).findViewById(R.id.common_dialog_cancel).performClick();
        // The panel's order number changes once the renewed order is in place.
        waitFor(() -> !oldBill.equals(text(chat, R.id.order_no)));
        JsonObject renewed = openBill(2);
        assertEquals(renewed.get("billOrderNo").getAsString(), text(chat, R.id.order_no));
        assertEquals(LAWYER, renewed.get("lawyerAccount").getAsString());
        assertEquals(tickets - 1, ticketsLeft(4));
        assertTrue(visible(chat, R.id.timer_layout));
        // A renewed order counts down from a full hour: 60:00, or 59:5x if a few seconds have
        // already passed.
        assertCountdown(chat, "60:00|59:5\\d");
        assertEquals("该用户已继续付费咨询，请确认后点击开始计时按钮。", lastMessage(chat));

        // Typed messages are accepted again after the renewal.
        send(chat, "好的，继续咨询");
        assertEquals("好的，继续咨询", lastMessage(chat));
    }

    @Test
    public void withoutATicketTheTimeOutOffersThePackages() {
        signIn("13800000001");
        // the user spends both consultation tickets on consultations with the lawyer
        for (int i = 0; i < 2; i++) {
            Map<String, Object> params = new HashMap<>();
            params.put("ticketId", 1);
            params.put("lawyerId", 1);
            params.put("content", "房屋租赁合同纠纷");
            assertEquals(0, Api.get().userTicket(params).blockingFirst().code);
        }
        View chat = openChat(LAWYER, "房屋租赁合同纠纷");
        // The question passed to openChat is sent as the first message.
        assertEquals("房屋租赁合同纠纷", lastMessage(chat));
        runOut(chat);
        prompt("您当前没有法务咨询券\r\n是否立即购买").findViewById(R.id.common_dialog_cancel).performClick();
        Intent buy = nextStarted(BuyPackageActivity.class);
        // The purchase screen gets the data extra that the chat passes for the missing ticket.
        assertEquals(1, buy.getIntExtra("data", 0));
    }

    @Test
    public void lawyerStartsTheTimingAndIsOnlyToldWhenTheHourRunsOut() {
        signIn(LAWYER);
        View chat = openChat("13800000002", null);
        waitFor(() -> visible(chat, R.id.end_chat) && visible(chat, R.id.timer_layout));
        // On the lawyer's side, the end-chat button reads as starting the timer, and the input
        // menu is hidden.
        assertEquals("开始计时", text(chat, R.id.end_chat));
        assertFalse(visible(chat, R.id.menu_layout));

        // starting the timing restarts a full hour; the countdown already running must not end it
        chat.findViewById(R.id.end_chat).performClick();
        // The latest dialog must be the start-timer dialog that this click opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof StartTimerDialog);
        dialog.findViewById(R.id.sure).performClick();
        waitFor(() -> !visible(chat, R.id.end_chat));
        assertFalse(dialog.isShowing());
        // Confirming asks the server to enable the bill.
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("/ticket/bill/enable")));
        assertCountdown(chat, "60:00|59:5\\d");
        // After 31 minutes a full hour leaves 29 minutes, so the text reads 29:00 or 28:5x; the
        // earlier half hour would have ended by now without stopping the timer.
        idleFor(Duration.ofMinutes(31));
        assertTrue(visible(chat, R.id.timer_layout));
        assertCountdown(chat, "29:00|28:5\\d");

        // Another 29 minutes complete the hour: the timer hides and only a toast tells the lawyer.
        idleFor(Duration.ofMinutes(29));
        assertFalse(visible(chat, R.id.timer_layout));
        assertEquals("当前订单已结束。", toast());
        // Unlike on the user's side, no prompt is left showing.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown.isShowing());
        }
    }

    @Test
    public void leavingTheChatStopsItsCountdown() {
        signIn("13800000002");
        View chat = openChat(LAWYER, null);
        waitFor(() -> visible(chat, R.id.timer_layout));
        // Counts ticket verification requests, so that any sent after leaving would show up.
        LongSupplier ticketChecks = () -> server.requests().stream().filter(r -> r.contains("/ticket/verify")).count();
        long checked = ticketChecks.getAsLong();

        // the user leaves while the half hour runs; its end must not end the chat or ask anything
        screen.finish();
        // The chat is the last controller openChat added; removing it here keeps tearDown from
        // destroying it a second time.
        started.remove(started.size() - 1).pause().stop().destroy();
        idleFor(Duration.ofMinutes(31));
        settle();
        // No verification was asked for once the chat was gone.
        assertEquals(checked, ticketChecks.getAsLong());
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown.isShowing());
        }
    }
}
