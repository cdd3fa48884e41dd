/*
 * Robolectric tests drive the lawyer screens the way a user would. A route opens the lawyer list,
 * and clicks, editor actions and touch drags change what it shows. Each screen the app starts is
 * caught as an intent and then built from that intent. Results are checked against the stub API
 * server from the base class, through its recorded requests and stored records. The private
 * helpers keep this repeatable: clicks idle the main looper before and after, lists are laid out
 * at 1080 by 1920 before their rows are read, and waitFor is used wherever a server answer has to
 * arrive first.
 */
package com.fenravel.lawyer;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fenravel.hzlaw.AppTestBase;
import com.fenravel.lawyer.view.DescribeQuestionActivity;
import com.fenravel.lawyer.view.LawyerDetailActivity;
import com.fenravel.lawyer.view.LawyerListActivity;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.ChatActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.valdenex.common.UserManager;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Find a lawyer and put him a paid question, opened by their routes as the home icons do. */
public class LawyersTest extends AppTestBase {

    @Test
    public void listShowsTheLawyersAndOneOpensHisDetailWhoseAskStartsTheChat() {
        // The ask at the end needs a logged-in user; askFromTheListNeedsALogin shows that a
        // logged-out ask goes to the login screen instead.
        login("13800000001");
        LawyerListActivity activity = route("/lawyer/lawyer_list");
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // The first page arrives asynchronously, so the rows are polled until three names are
        // bound.
        waitFor(() -> shown(list, R.id.lawyer_name).size() == 3);
        assertEquals(Arrays.asList("王律师", "陈律师", "刘律师"), shown(list, R.id.lawyer_name));
        assertEquals("执业6年", shown(list, R.id.lawyer_age).get(1));

        // a pull-down reloads page 1 in place, and the refresh ends
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        // The count taken before the pull lets the wait below look for exactly one more page
        // request, not just any request.
        int asked = requests("/org/lawyers").size();
        pullDown(refresh);
        // Each state() call moves the main looper 16 ms, so this wait also lets the refresh
        // animation run until it reaches its end state.
        waitFor(() -> requests("/org/lawyers").size() == asked + 1 && state(refresh) == RefreshState.None);
        // The request body is JSON text, so the page number is checked as a substring.
        assertTrue(lastRequest("/org/lawyers").contains("\"page\":1"));
        assertEquals(Arrays.asList("王律师", "陈律师", "刘律师"), shown(list, R.id.lawyer_name));

        // The second row is clicked, and its intent carries that lawyer's id, 2, as the int extra
        // data.
        click(list.getChildAt(1));
        Intent intent = started();
        assertEquals(2, intent.getIntExtra("data", 0));
        LawyerDetailActivity detail = start(intent);
        TextView name = detail.findViewById(R.id.name);
        // The detail fields are filled by a later answer, so the name is awaited before the other
        // fields are read.
        waitFor(() -> "陈律师".equals(name.getText().toString()));
        assertEquals("城东律师事务所", text(detail.findViewById(R.id.orgName)));
        assertEquals("浙江省杭州市", text(detail.findViewById(R.id.address)));
        assertEquals("忙碌中", text(detail.findViewById(R.id.status)));

        // ask: the triage service account (type 0) answers in the chat
        click(detail.findViewById(R.id.ask_question));
        // The chat intent goes to the service account, not the lawyer, and its boolean data extra
        // is true here; the ticket path below expects false.
        Intent chat = started();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("13800000004", chat.getStringExtra("userId"));
        assertTrue(chat.getBooleanExtra("data", false));
    }

    @Test
    public void searchAndEachSelectorNarrowTheList() {
        LawyerListActivity activity = route("/lawyer/lawyer_list");
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        waitFor(() -> shown(list, R.id.lawyer_name).size() == 3);

        EditText search = activity.findViewById(R.id.search);
        search.setText("陈");
        // IME_ACTION_SEARCH runs the search as the keyboard's search key would; clearing the text
        // and searching again brings back all three rows.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> shown(list, R.id.lawyer_name).equals(Collections.singletonList("陈律师")));
        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> shown(list, R.id.lawyer_name).size() == 3);

        View area = activity.findViewById(R.id.lawyer_area);
        // The area labels come from the server, so the panel is polled until the wanted label
        // exists before pick taps it.
        waitFor(() -> label(area, "北京市") != null);
        pick(activity, R.id.area, area, "北京市");
        waitFor(() -> shown(list, R.id.lawyer_name).equals(Collections.singletonList("刘律师")));
        // The chosen province is sent in the list request's JSON body.
        assertTrue(lastRequest("/org/lawyers").contains("\"province\":\"北京市\""));
        // Each filter is reset before the next one, so every narrowing is checked against the full
        // list of three.
        reset(activity, R.id.area, area);
        waitFor(() -> shown(list, R.id.lawyer_name).size() == 3);

        View workTime = activity.findViewById(R.id.lawyer_work_time);
        pick(activity, R.id.work_time, workTime, "10年以上");
        waitFor(() -> shown(list, R.id.lawyer_name).equals(Collections.singletonList("王律师")));
        reset(activity, R.id.work_time, workTime);
        waitFor(() -> shown(list, R.id.lawyer_name).size() == 3);

        View skills = activity.findViewById(R.id.lawyer_skill_area);
        // The skill panel is opened by its header here rather than through pick, because its
        // labels have to be awaited after it opens.
        click(activity.findViewById(R.id.skill_area));
        waitFor(() -> label(skills, "合同纠纷") != null);
        // tap climbs to the first ancestor with a click listener, since the label view may not
        // hold the listener itself.
        tap(label(skills, "合同纠纷"));
        click(skills.findViewById(R.id.confirm));
        waitFor(() -> shown(list, R.id.lawyer_name).equals(Arrays.asList("陈律师", "刘律师")));
        // The chosen skill id is sent as a string in skillIds.
        assertTrue(lastRequest("/org/lawyers").contains("\"skillIds\":\"3\""));
    }

    @Test
    public void panelsOpenOneAtATimeAndTheShadeClosesWithoutReloading() {
        LawyerListActivity activity = route("/lawyer/lawyer_list");
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        waitFor(() -> shown(list, R.id.lawyer_name).size() == 3);
        View area = activity.findViewById(R.id.lawyer_area);
        View workTime = activity.findViewById(R.id.lawyer_work_time);

        // Opening a second header hides the panel already open, and clicking an open header again
        // closes it.
        click(activity.findViewById(R.id.area));
        assertEquals(View.VISIBLE, area.getVisibility());
        click(activity.findViewById(R.id.work_time));
        assertEquals(View.GONE, area.getVisibility());
        assertEquals(View.VISIBLE, workTime.getVisibility());
        click(activity.findViewById(R.id.work_time));
        assertEquals(View.GONE, workTime.getVisibility());

        // Snapshot of list requests: choosing a label and then tapping the shade must not load the
        // list.
        int asked = requests("/org/lawyers").size();
        click(activity.findViewById(R.id.area));
        waitFor(() -> label(area, "北京市") != null);
        click(label(area, "北京市"));
        click(area.findViewById(R.id.shadow));
        assertEquals(View.GONE, area.getVisibility());
        assertEquals(asked, requests("/org/lawyers").size());
    }

    @Test
    public void askFromTheListNeedsALogin() {
        // Logging out first makes the row's ask button start the login screen instead of the
        // question screen.
        UserManager.getInstance().logout();
        LawyerListActivity activity = route("/lawyer/lawyer_list");
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        waitFor(() -> shown(list, R.id.lawyer_name).size() == 3);
        click(list.getChildAt(0).findViewById(R.id.ask));
        assertEquals("com.fenravel.hzlaw.view.LoginActivity", started().getComponent().getClassName());
    }

    @Test
    public void questionWithATicketReachesUserTicketAndOpensTheChat() {
        login("13800000002");
        DescribeQuestionActivity ask = askFromList(0);
        // not level 0: the commit button, no VIP panel
        assertEquals(View.VISIBLE, ask.findViewById(R.id.commit_layout).getVisibility());
        assertEquals(View.GONE, ask.findViewById(R.id.vip_layout).getVisibility());
        // ticketOf reads the private ticketId, which stays 0 until the verification answer sets
        // it, so the commit is made only after a ticket is known.
        waitFor(() -> ticketOf(ask) != 0);

        ((EditText) ask.findViewById(R.id.description)).setText("公司拖欠工资怎么办");
        click(ask.findViewById(R.id.commit));
        // The confirmation is the latest dialog Robolectric recorded.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(text(dialog.findViewById(R.id.common_dialog_content)).contains("专属律师咨询券"));
        click(dialog.findViewById(R.id.common_dialog_ok));

        // chatAfterTicket waits for the ticket-use answer, then moves the clock one second before
        // taking the chat intent.
        Intent chat = chatAfterTicket();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("13800000003", chat.getStringExtra("userId"));
        assertEquals("公司拖欠工资怎么办", chat.getStringExtra("text"));
        // No pictures were added, so imgs is an empty list rather than missing.
        assertEquals(Collections.emptyList(), chat.getStringArrayListExtra("imgs"));
        assertFalse(chat.getBooleanExtra("data", true));
        assertTrue(ask.isFinishing());
        String use = lastRequest("/ticket/use");
        // The use request must carry the ticket id, the lawyer id and the question text; the
        // message argument prints the body if the check fails.
        assertTrue(use, use.contains("\"ticketId\":4") && use.contains("\"lawyerId\":1") && use.contains("公司拖欠工资怎么办"));
        // The stored ticket's remaining count after the use is read back from the stub store.
        assertEquals(4, record("tickets", "id", "4").get("residueQty").getAsInt());
    }

    @Test
    public void emptyQuestionIsRefusedAndWithoutATicketThePackagesAreOffered() {
        login("13800000003");
        // Counts taken before the screen opens let later checks tell whether verification ran and
        // whether any ticket use was sent.
        int verified = requests("/ticket/verify").size();
        int used = requests("/ticket/use").size();
        DescribeQuestionActivity ask = askFromList(1);
        // level 0: the VIP panel with pay-now and the consulting fee, no commit button
        assertEquals(View.VISIBLE, ask.findViewById(R.id.vip_layout).getVisibility());
        assertEquals(View.GONE, ask.findViewById(R.id.commit_layout).getVisibility());
        assertEquals("100", text(ask.findViewById(R.id.consulting_fee)));
        waitFor(() -> requests("/ticket/verify").size() > verified);

        // Clearing the recorded dialogs lets the null check below prove that the empty description
        // opened no dialog.
        ShadowDialog.reset();
        click(ask.findViewById(R.id.buy_now));
        assertEquals("请输入咨询内容", toast());
        assertNull(ShadowDialog.getLatestDialog());

        ((EditText) ask.findViewById(R.id.description)).setText("交通事故怎么赔偿");
        click(ask.findViewById(R.id.buy_now));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您当前没有法务咨询券\r\n是否立即前往购买", text(dialog.findViewById(R.id.common_dialog_content)));
        click(dialog.findViewById(R.id.common_dialog_ok));
        Intent buy = started();
        assertEquals("com.fenravel.mine.view.BuyPackageActivity", buy.getComponent().getClassName());
        assertEquals(1, buy.getIntExtra("data", 0));
        // Going to the package screen sent no ticket use.
        assertEquals(used, requests("/ticket/use").size());

        click(ask.findViewById(R.id.vip));
        assertEquals("com.fenravel.mine.view.BuyPackageActivity", started().getComponent().getClassName());
    }

    @Test
    public void upToThreeImagesAreUploadedAndOnlyThePickedOnesGoToTheChat() throws IOException {
        login("13800000001");
        DescribeQuestionActivity ask = askFromList(0);
        RecyclerView images = ask.findViewById(R.id.recyclerview);
        // One image and then two more fill the three slots; pickImages returns the Uris in the
        // order the album answered.
        Uri first = pickImages(ask, 1).get(0);
        assertEquals("(1/3)", text(ask.findViewById(R.id.photo_number)));
        List<Uri> more = pickImages(ask, 2);
        assertEquals("(3/3)", text(ask.findViewById(R.id.photo_number)));
        // With three images the add tile is hidden, so addTile returns null.
        assertNull(addTile(ask));
        // deleting one brings the add tile back
        click(images.getChildAt(2).findViewById(R.id.delete));
        assertEquals("(2/3)", text(ask.findViewById(R.id.photo_number)));
        assertNotNull(addTile(ask));
        waitFor(() -> ticketOf(ask) != 0);

        // Snapshot of uploads: exactly two files, the images still shown, must be sent.
        int uploaded = requests("/common/uploadFile").size();
        ((EditText) ask.findViewById(R.id.description)).setText("合同违约怎么办");
        click(ask.findViewById(R.id.buy_now));
        // The wait needs both uploads and a latest dialog that has an OK button; the screen's own
        // dialog field must then be closed.
        waitFor(() -> requests("/common/uploadFile").size() == uploaded + 2 && ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_ok) != null);
        assertFalse(ask.dialog.isShowing());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_ok));

        Intent chat = chatAfterTicket();
        // Only the two kept Uris go to the chat, in the order they were picked.
        assertEquals(Arrays.asList(first.toString(), more.get(0).toString()), chat.getStringArrayListExtra("imgs"));
        // The bill stored for this user keeps the uploaded pictures as one comma-joined string, so
        // two parts means both uploads were kept.
        String pics = record("bills", "customerMobile", "13800000001").get("pics").getAsString();
        assertEquals(2, pics.split(",").length);

        // the chat sends the question: its text, then each picture as a message row of its own
        View screen = start(chat).getWindow().getDecorView();
        ListView messages = screen.findViewById(R.id.message_list);
        // The chat list is ready once its adapter is set and the timer layout shows; it is then
        // laid out so its rows exist as children.
        waitFor(() -> messages.getAdapter() != null && screen.findViewById(R.id.timer_layout).getVisibility() == View.VISIBLE);
        layout(messages);
        assertEquals(3, messages.getChildCount());
        assertEquals("合同违约怎么办", text(messages.getChildAt(0).findViewById(R.id.content)));
        // Rows 1 and 2 are the pictures, in order, and each message's local URL must equal the
        // matching Uri string from imgs.
        for (int i = 1; i < 3; i++) {
            assertEquals(View.VISIBLE, messages.getChildAt(i).findViewById(R.id.image).getVisibility());
            EMMessage picture = (EMMessage) messages.getItemAtPosition(i);
            assertEquals(chat.getStringArrayListExtra("imgs").get(i - 1), ((EMImageMessageBody) picture.getBody()).getLocalUrl());
        }
    }

    @Test
    public void aPhotoFromTheCameraIsTheThirdImageAtMost() throws IOException {
        login("13800000001");
        DescribeQuestionActivity ask = askFromList(2);
        RecyclerView images = ask.findViewById(R.id.recyclerview);
        // Two album images plus one camera photo reach the limit of three, so the adapter holds
        // exactly three items and no add tile.
        pickImages(ask, 2);
        takePhoto(ask);
        assertEquals("(3/3)", text(ask.findViewById(R.id.photo_number)));
        assertEquals(3, images.getAdapter().getItemCount());
        assertNull(addTile(ask));
    }

    // ---------------------------------------------------------------- helpers

    /** Opens the route as the home icons do and starts the screen it opened. */
    private static <T extends Activity> T route(String path) {
        // navigation() starts the screen through the router; started() waits for that intent and
        // start() builds the activity from it.
        ARouter.getInstance().build(path).navigation();
        return start(started());
    }

    /** The list's ask button of the row: the question screen it opens, started. */
    private static DescribeQuestionActivity askFromList(int row) {
        LawyerListActivity activity = route("/lawyer/lawyer_list");
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // The list has to show all three rows first, so any index from 0 to 2 picks which lawyer
        // is asked.
        waitFor(() -> shown(list, R.id.lawyer_name).size() == 3);
        click(list.getChildAt(row).findViewById(R.id.ask));
        return start(started());
    }

    /** Picks images as the user does: the add tile, the album, the storage permission, the album's answer. */
    private static List<Uri> pickImages(Activity activity, int count) throws IOException {
        // Granting the permission first lets the album open without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(addTile(activity));
        // The second option of the pick dialog is the album.
        click(ShadowDialog.getLatestDialog().findViewById(com.fenravel.hzlaw.R.id.common_pick_text2));
        // The album is started for a result, and the same start is also queued as a plain started
        // activity, so it is taken off here to keep started() from returning it later.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).getNextStartedActivity();
        assertEquals(MatisseActivity.class.getName(), request.intent.getComponent().getClassName());
        ArrayList<Uri> selection = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Each pick is a real file in the app cache with a few bytes in it, so the screen gets
            // a readable Uri.
            File file = File.createTempFile("picked", ".png", RuntimeEnvironment.getApplication().getCacheDir());
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
            }
            selection.add(Uri.fromFile(file));
        }
        // The album's answer arrives as RESULT_OK with the selection under Matisse's result key,
        // and idling the looper then runs the screen's handling.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION, selection));
        shadowOf(Looper.getMainLooper()).idle();
        return selection;
    }

    /** Takes a photo as the user does: the add tile, then the camera. */
    private static void takePhoto(Activity activity) throws IOException {
        click(addTile(activity));
        photoFromCamera(activity);
    }

    /** The add tile the image row shows, or null. */
    private static View addTile(Activity activity) {
        RecyclerView images = activity.findViewById(R.id.recyclerview);
        // The row is laid out first so its tiles are bound; an add tile can exist while hidden, so
        // only a visible one counts.
        layout(images);
        for (View tile : views(images, R.id.add)) {
            if (tile.getVisibility() == View.VISIBLE) {
                return tile;
            }
        }
        return null;
    }

    /** The ticket the question screen found (0: none yet); the verifyTicket answer sets it. */
    private static int ticketOf(DescribeQuestionActivity activity) {
        try {
            // The field is private, so it is read by reflection; if the field is renamed, this
            // turns into an IllegalStateException.
            Field field = DescribeQuestionActivity.class.getDeclaredField("ticketId");
            field.setAccessible(true);
            return field.getInt(activity);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The next screen the app started (answers that start one arrive on the main looper). */
    /** The chat opens one second after the ticket's answer: the answer is waited for, then the clock moves on. */
    private static Intent chatAfterTicket() {
        // settle lets pending work finish, then the one-second idle moves the main looper's clock
        // past the chat's delay.
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return started();
    }

    private static Intent started() {
        // The reference carries the intent out of the lambda; each poll takes from the queue, so
        // the intent is consumed as soon as it is found.
        AtomicReference<Intent> next = new AtomicReference<>();
        waitFor(() -> {
            next.set(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            return next.get() != null;
        });
        return next.get();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup() runs the activity from create through resume and makes it visible.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A click as a user makes it: ButterKnife's click guard lets one click through per main-looper turn. */
    private static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger drags the list down by half the screen and lets go. */
    private static void pullDown(View view) {
        // All events share the down time. The 18 moves go from y 150 to 1000 in steps of 50, each
        // at down + y/5 ms (y 500 is at 100 ms). The release at 200 ms and y 1000 matches the last
        // move.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 540, 100, 0));
        for (int y = 150; y <= 1000; y += 50) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + y / 5, MotionEvent.ACTION_MOVE, 540, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, 540, 1000, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The refresh layout's state once its animations have had a frame (the looper's clock moves 16 ms). */
    private static RefreshState state(SmartRefreshLayout layout) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        return layout.getState();
    }

    /** A tap on the view: the click goes to it or to the first parent that takes clicks. */
    private static void tap(View view) {
        // Walks up the parent chain until it reaches a view with a click listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /** Lays the screen of the view out (lists bind the rows they show). */
    private static void layout(View view) {
        View root = view.getRootView();
        // Exact 1080 by 1920 measure specs give a fixed screen, so the rows a list binds are the
        // same on every run.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The text of the views of this id in the rows the list shows. */
    private static List<String> shown(RecyclerView list, int id) {
        layout(list);
        // Views with the id that are not TextViews are skipped.
        return views(list, id).stream().filter(v -> v instanceof TextView).map(LawyersTest::text).collect(Collectors.toList());
    }

    /** The label of this text in a selector panel, once the panel is laid out. */
    private static TextView label(View panel, String text) {
        layout(panel);
        // Every view in the panel is searched because the labels share no id; the first TextView
        // whose text matches exactly is returned.
        for (View view : views(panel, View.NO_ID, true)) {
            if (view instanceof TextView && text.equals(text(view))) {
                return (TextView) view;
            }
        }
        return null;
    }

    /** Opens the panel by its header, picks the label and confirms. */
    private static void pick(Activity activity, int header, View panel, String label) {
        click(activity.findViewById(header));
        tap(label(panel, label));
        click(panel.findViewById(R.id.confirm));
        // Confirming must close the panel.
        assertEquals(View.GONE, panel.getVisibility());
    }

    /**
     * Opens the panel, clears its choice with reset and confirms, so the list loads again without
     * that filter.
     */
    private static void reset(Activity activity, int header, View panel) {
        click(activity.findViewById(header));
        click(panel.findViewById(R.id.reset));
        click(panel.findViewById(R.id.confirm));
    }

    private static List<View> views(View root, int id) {
        return views(root, id, false);
    }

    /**
     * Depth-first, parent before children. With all true every view is collected and the id is
     * ignored; otherwise only views whose id matches are kept.
     */
    private static List<View> views(View root, int id, boolean all) {
        List<View> found = new ArrayList<>();
        if (all || root.getId() == id) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), id, all));
            }
        }
        return found;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Text of the latest toast: utilcode's ToastUtils puts its own view in the toast. */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // A custom toast view is searched for its first TextView; a toast without a view falls
        // back to the shadow's recorded text.
        if (toast.getView() != null) {
            for (View view : views(toast.getView(), View.NO_ID, true)) {
                if (view instanceof TextView) {
                    return text(view);
                }
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }

    private static List<String> requests(String path) {
        // Each recorded request is a string whose second space-separated token is the path, and
        // endsWith matches the path without the base URL's prefix.
        return server.requests().stream().filter(r -> r.split(" ")[1].endsWith(path)).collect(Collectors.toList());
    }

    private static String lastRequest(String path) {
        List<String> found = requests(path);
        // Fails the test, naming the path, if no such request was recorded.
        assertFalse("no request to " + path, found.isEmpty());
        return found.get(found.size() - 1);
    }

    /** The store's first record of the collection whose field has this value. */
    private static JsonObject record(String collection, String field, String value) {
        // Records without the field are skipped, and values are compared as strings, so numeric
        // ids are passed as text such as "4".
        for (JsonObject o : server.records(collection)) {
            if (o.has(field) && value.equals(o.get(field).getAsString())) {
                return o;
            }
        }
        throw new AssertionError("no " + collection + " with " + field + " " + value);
    }
}
