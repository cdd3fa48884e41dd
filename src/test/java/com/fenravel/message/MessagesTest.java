/*
 * Drives the message screens under Robolectric: a test signs a user in, feeds peer text messages
 * to the chat client through receive, opens the message tab or the routed message list, and reads
 * conversation rows back through the list adapter as "name: message" strings. Every activity a
 * test starts goes into started, which tearDown ends; setUp initialises the chat helper before any
 * message arrives or a chat screen opens.
 */
package com.fenravel.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.fenravel.hzlaw.AppTestBase;
import com.fenravel.hzlaw.view.MainActivity;
import com.fenravel.mine.view.SystemMessageActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.ui.ChatActivity;
import com.hyphenate.easeui.utils.EaseHelper;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The message tab and the message list (/message/message_list) show the conversations that
 * exist and the newest system message; a conversation opens its chat, the system row the system
 * messages (/mine/system_message), the service row the service chat.
 */
public class MessagesTest extends AppTestBase {

    /**
     * JUnit builds a fresh instance for each test method, so this holds only the current test's
     * controllers.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() {
        // LauncherActivity sets the chat UI up at start, once the user has agreed.
        EaseHelper.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) {
            // Pause, stop, destroy follows the order an activity leaves the screen in; the second
            // test's controller ends resumed again, so it takes this path too.
            controller.pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** A peer's text message arrives, as the chat server would deliver it. */
    private static void receive(String from, String text) {
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.setFrom(from);
        message.addBody(new EMTextMessageBody(text));
        EMClient.getInstance().chatManager().receiveMessages(Collections.singletonList(message));
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        // getFragments lists only fragments added directly to this activity's manager, not child
        // fragments; the first of the class wins.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The conversation rows of the list: the name and the newest message of each. */
    private static List<String> rows(ListView list) {
        // Runs queued main-looper work first, so a list refresh posted after the latest receive is
        // applied before the adapter is counted.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convert view makes the adapter inflate and bind a fresh row for each
            // position, whatever the ListView shows on screen.
            View row = list.getAdapter().getView(i, null, list);
            rows.add(text(row, com.hyphenate.easeui.R.id.name) + ": " + text(row, com.hyphenate.easeui.R.id.message));
        }
        return rows;
    }

    /**
     * Does not idle the looper, so callers read rows first to bring the adapter up to date.
     */
    private static View row(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (name.equals(text(row, com.hyphenate.easeui.R.id.name))) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void messageTabListsConversationsAndNewestSystemMessageAndOpensTheChat() {
        signIn("13800000001");
        receive("13800000003", "您好，请问有什么可以帮您？");
        // Sender 13800000000 is the account the second test's service row chats with; its row here
        // shows as 客服, not the number.
        receive("13800000000", "欢迎咨询在线客服");
        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        SmartTabLayout tabs = main.findViewById(com.fenravel.hzlaw.R.id.viewpagertab);
        tabs.getTabAt(3).performClick();

        MessageFragment tab = fragment(main, MessageFragment.class);
        View view = tab.getView();
        // The new-notice text appears only once the system message has loaded, which marks the
        // tab's first load as done.
        waitFor(() -> "您有一条新的系统通知。".equals(text(view, R.id.system_message)));
        // Half a second more of looper time lets delayed main-thread work, such as a deferred list
        // refresh, run before the rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ListView list = view.findViewById(com.hyphenate.easeui.R.id.list);
        List<String> rows = rows(list);
        assertEquals(2, rows.size());
        assertTrue(rows.toString(), rows.contains("13800000003: 您好，请问有什么可以帮您？"));
        assertTrue(rows.toString(), rows.contains("客服: 欢迎咨询在线客服"));
        // the service row hides while the list holds the service chat
        assertEquals(View.GONE, view.findViewById(R.id.service_layout).getVisibility());
        // a message arriving while the tab shows comes into the list (MainActivity's listener)
        receive("13800000005", "合同已审阅完毕");
        assertTrue(rows(list).contains("13800000005: 合同已审阅完毕"));

        row(list, "13800000003").performClick();
        Intent chat = nextStarted(ChatActivity.class);
        assertEquals("13800000003", chat.getStringExtra("userId"));
        ChatActivity screen = open(ChatActivity.class, chat);
        assertEquals("13800000003", text(screen.getWindow().getDecorView(), com.hyphenate.easeui.R.id.title_name));
    }

    @Test
    public void messageListMarksTheSystemMessageSeenAndStartsTheServiceChat() {
        signIn("13800000002");
        Activity caller = open(Activity.class, new Intent());
        ARouter.getInstance().build("/message/message_list").navigation(caller);
        Intent intent = nextStarted(MessageListActivity.class);
        // Built here rather than with open so the test keeps the controller for the pause and
        // restart below.
        ActivityController<MessageListActivity> controller = Robolectric.buildActivity(MessageListActivity.class, intent).setup();
        started.add(controller);
        View view = fragment(controller.get(), NewMessageFragment.class).getView();
        waitFor(() -> "您有一条新的系统通知。".equals(text(view, R.id.system_message)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // This user has no service chat, so unlike the first test the service row shows.
        assertEquals(View.VISIBLE, view.findViewById(R.id.service_layout).getVisibility());

        // the newest system message (id 2 for this user) is marked seen, then the list opens
        view.findViewById(R.id.system_layout).performClick();
        assertEquals("2", SPUtils.getInstance().getString("messageId"));
        Intent system = nextStarted(SystemMessageActivity.class);
        SystemMessageActivity messages = open(SystemMessageActivity.class, system);
        RecyclerView recycler = messages.findViewById(R.id.recyclerview);
        // getChildAt reads laid-out child views, which may lag behind the adapter's item count, so
        // both are awaited.
        waitFor(() -> recycler.getAdapter().getItemCount() >= 2 && recycler.getChildCount() >= 2);
        assertEquals("系统通知", text(recycler.getChildAt(0), R.id.title));
        assertEquals("欢迎使用", text(recycler.getChildAt(1), R.id.title));
        // Stopping and restarting brings the list back to the front; with the newest id now
        // stored, its system row falls back to the no-message text.
        controller.pause().stop();
        controller.restart().resume();
        waitFor(() -> "暂无消息".equals(text(view, R.id.system_message)));

        view.findViewById(R.id.service_layout).performClick();
        Intent chat = nextStarted(ChatActivity.class);
        assertEquals("13800000000", chat.getStringExtra("userId"));
        assertEquals("1", chat.getStringExtra("type"));
        assertTrue(chat.getBooleanExtra("data", false));
    }
}
