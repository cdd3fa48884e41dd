/*
 * Drives the contract list and contract detail screens under Robolectric against the test API
 * server, checking what each screen shows, which screens it starts and which requests reach the
 * server. A one-time class setup restarts that server on an enlarged seed so that the list has a
 * second page to load. Tests reach screens through route or openContract. Both pair started(),
 * which polls for the next start intent, with start(), which builds and sets up that activity.
 * Every controller built is kept in opened so that closeScreens can tear it down after the test.
 * Assertions on traffic and stored data read the server's request log and records through
 * requests, lastRequest and record.
 */
package com.fenravel.hzlaw;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fenravel.hzlaw.adapter.ContractAdapter;
import com.fenravel.hzlaw.view.ContractDetailActivity;
import com.fenravel.hzlaw.view.ContractListActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valdenex.common.UserManager;
import com.valdenex.common.bean.ContractBean;
import com.valdenex.common.bean.ContractInfoBean;
import com.valdenex.stub.ApiServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Contract templates, opened by their route as the home screen does. */
public class ContractsTest extends AppTestBase {

    /**
     * The seeded names in the order the list first shows them. In the tests, list positions 0 to 3
     * are contracts 1 to 4: position 1 asks for /contract/info/2, and position 2 buys contractId
     * 3.
     */
    private static final List<String> SEEDED = Arrays.asList("标准劳动合同", "房屋租赁合同", "设备买卖合同", "保密协议");

    /**
     * The stand-in restarts from the example seed with 21 more contracts of a type and industry of
     * their own, so the list has a second page.
     */
    @BeforeClass
    public static void seedMoreContracts() throws Exception {
        // The server already running for the class is stopped before a new one starts from the
        // rewritten seed. The base URL property is then set again to the new server's address.
        server.stop();
        JsonObject seed;
        // The path is read relative to the working directory. The parsed tree is changed in place
        // and written out whole, so every other collection in the seed keeps its records.
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs/seed.json"), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(reader).getAsJsonObject();
        }
        JsonArray contracts = seed.getAsJsonArray("contracts");
        // Ids 101 to 121 stay clear of the seeded ids. The 4 seeded contracts plus 21 added ones
        // give the 25 rows the paging test waits for, and the shared type and industry keep the
        // added rows out of the type and industry filter results.
        for (int i = 1; i <= 21; i++) {
            JsonObject contract = new JsonObject();
            contract.addProperty("id", 100 + i);
            contract.addProperty("name", "合同范本" + i);
            contract.addProperty("contractType", "其他合同");
            contract.addProperty("industry", "其他");
            contract.addProperty("price", 9.9);
            contract.addProperty("buyTimes", i);
            contracts.add(contract);
        }
        // deleteOnExit removes the file only when the JVM ends, so it exists for as long as the
        // server started from its path.
        File file = File.createTempFile("contracts-seed", ".json");
        file.deleteOnExit();
        try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            writer.write(seed.toString());
        }
        server = ApiServer.start(file.getPath());
        System.setProperty("hzlaw.api.baseUrl", server.baseUrl());
    }

    @Test
    public void boughtContractFromTheListOpensTheFilePreview() {
        // This account owns contract 1, so the detail screen offers viewing instead of a price.
        login("13800000001");
        ContractListActivity activity = route("/main/contract_list");
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Rows arrive from the network, so the test polls until at least the four seeded ones are
        // laid out before reading them.
        waitFor(() -> shown(list).size() >= 4);
        assertEquals(SEEDED, shown(list).subList(0, 4));

        // 标准劳动合同 is among the customer's files: view opens it
        click(list.getChildAt(0));
        // Robolectric records a start without running it: started() takes the intent the row tap
        // produced, and start() then builds the detail activity from it.
        ContractDetailActivity detail = start(started());
        assertEquals("标准劳动合同", text(detail.findViewById(R.id.name)));
        waitFor(() -> detail.findViewById(R.id.free_text).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(R.id.price).getVisibility());
        assertEquals("立即查看", text(detail.findViewById(R.id.buy_now)));

        click(detail.findViewById(R.id.buy_now));
        Intent preview = started();
        assertEquals("com.fenravel.mine.view.FilePreviewActivity", preview.getComponent().getClassName());
        assertEquals("标准劳动合同", preview.getStringExtra("title"));
        assertEquals(1, preview.getIntExtra("id", 0));
        assertTrue(preview.getBooleanExtra("fromDetail", false));
        ContractInfoBean info = preview.getParcelableExtra("data");
        assertEquals("contract_1.txt", info.getFileUrl());
    }

    /**
     * The number of rows loaded after each step shows which search ran: 20 for a full first page,
     * 25 after page 2.
     */
    @Test
    public void listPagesAndFiltersByNameTypeAndIndustry() {
        ContractListActivity activity = route("/main/contract_list");
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        List<ContractBean> data = ((ContractAdapter) list.getAdapter()).getData();
        waitFor(() -> !data.isEmpty());
        // the end of the list asks for page 2, whose 5 end the paging
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        layout(list);
        waitFor(() -> data.size() == 25);
        // Requests are matched by body text: exactly one asks for page 2, and none asks for page 3
        // because page 2 returned only 5 rows.
        assertEquals(1, requests("/contract/list").stream().filter(r -> r.contains("\"page\":2")).count());
        assertEquals(0, requests("/contract/list").stream().filter(r -> r.contains("\"page\":3")).count());

        EditText search = activity.findViewById(R.id.search);
        search.setText("租赁");
        // onEditorAction with IME_ACTION_SEARCH acts as the keyboard's search key for the typed
        // name.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> shown(list).equals(Arrays.asList("房屋租赁合同")));

        // a selector's search leaves the name out
        View types = activity.findViewById(R.id.contract_type);
        pick(activity, R.id.type, types, "劳动合同");
        waitFor(() -> shown(list).equals(Arrays.asList("标准劳动合同", "保密协议")));
        // The type choice reaches the server in the request body, not only in the displayed rows.
        assertTrue(lastRequest("/contract/list").contains("\"contractType\":\"劳动合同\""));
        // Resetting the type brings back the unfiltered list, at least a full first page of 20
        // rows.
        reset(activity, R.id.type, types);
        waitFor(() -> data.size() >= 20);

        View industries = activity.findViewById(R.id.industry_type);
        pick(activity, R.id.industry, industries, "制造业");
        waitFor(() -> shown(list).equals(Arrays.asList("设备买卖合同")));
        pick(activity, R.id.type, types, "劳动合同");
        // The industry stays applied when a type is added: the last request still carries it, and
        // no seeded contract matches both, so the list empties.
        waitFor(() -> shown(list).isEmpty() && lastRequest("/contract/list").contains("\"industry\":\"制造业\""));
    }

    @Test
    public void contractWithoutATicketOffersThePackages() {
        // This account holds no ticket for paid contracts.
        login("13800000002");
        // Counts are taken before opening, so later assertions measure only the requests this test
        // makes and not those logged by earlier tests.
        int used = requests("/ticket/use").size();
        int asked = requests("/contract/info/2").size();
        ContractDetailActivity detail = openContract(1);
        // The test waits for the detail request to be answered, so the price visibility reflects
        // server data rather than the first layout.
        waitFor(() -> requests("/contract/info/2").size() > asked);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.price).getVisibility());

        click(detail.findViewById(R.id.buy_now));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您当前没有合同下载券\r\n是否立即前往购买", text(dialog.findViewById(R.id.common_dialog_content)));
        click(dialog.findViewById(R.id.common_dialog_ok));
        Intent buy = started();
        assertEquals("com.fenravel.mine.view.BuyPackageActivity", buy.getComponent().getClassName());
        // The BuyPackageActivity start carries 1 as its int extra "data".
        assertEquals(1, buy.getIntExtra("data", 0));
        assertEquals(used, requests("/ticket/use").size());
        // On this path the confirm only leads to buying: no ticket is used and no /contract/cat/2
        // request is sent.
        assertTrue(requests("/contract/cat/2").isEmpty());

        // 保密协议 is free: it opens without a ticket
        ContractDetailActivity free = openContract(3);
        waitFor(() -> free.findViewById(R.id.free_text).getVisibility() == View.VISIBLE);
        click(free.findViewById(R.id.buy_now));
        Intent preview = started();
        assertEquals("保密协议", preview.getStringExtra("title"));
        assertEquals("contract_4.txt", ((ContractInfoBean) preview.getParcelableExtra("data")).getFileUrl());
        assertEquals(used, requests("/ticket/use").size());
    }

    @Test
    public void aTicketBuysTheContractAndThenItOpens() {
        login("13800000001");
        ContractDetailActivity detail = openContract(2);
        // ticketId is read by reflection from the detail activity. The test waits for a non-zero
        // value before clicking.
        waitFor(() -> intField(detail, "ticketId") != 0);

        click(detail.findViewById(R.id.buy_now));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("当前下载将消耗一次合同下载券券\r\n是否立即下载？", text(dialog.findViewById(R.id.common_dialog_content)));
        click(dialog.findViewById(R.id.common_dialog_ok));
        Intent preview = started();
        assertEquals("设备买卖合同", preview.getStringExtra("title"));
        // The purchase is checked on the server side: the use request names contract 3, ticket 2's
        // residueQty drops to 0, and myFiles gains an entry for contract 3.
        assertTrue(lastRequest("/ticket/use").contains("\"contractId\":3"));
        assertEquals(0, record("tickets", "2").get("residueQty").getAsInt());
        assertTrue(server.records("myFiles").stream().anyMatch(f -> f.get("contractId").getAsInt() == 3));
    }

    @Test
    public void buyWithoutALoginGoesToTheLogin() {
        UserManager.getInstance().logout();
        int verified = requests("/ticket/verify").size();
        ContractDetailActivity detail = openContract(1);
        click(detail.findViewById(R.id.buy_now));
        assertEquals("com.fenravel.hzlaw.view.LoginActivity", started().getComponent().getClassName());
        // Without a login the buy button starts LoginActivity before any ticket verification is
        // requested.
        assertEquals(verified, requests("/ticket/verify").size());
    }

    // ---------------------------------------------------------------- helpers

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Closes the test's screens: the list listens on the event bus (the selectors' searches), which
     * outlives the test, and an earlier test's list would answer a later test's search.
     */
    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) {
            // Each controller goes through pause, stop and destroy in that order. This ends its
            // screen's event bus listening before the next test posts a search.
            controller.pause().stop().destroy();
        }
        // opened is static because the helpers that fill it are static. Clearing it keeps
        // controllers destroyed here from being destroyed again after the next test.
        opened.clear();
    }

    /** The list's contract at this position, opened by a tap. */
    private static ContractDetailActivity openContract(int position) {
        // A new list screen is opened each time, so the position counts from the top of the first
        // page.
        ContractListActivity activity = route("/main/contract_list");
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        waitFor(() -> shown(list).size() >= 4);
        // getChildAt indexes laid-out rows, which matches the adapter position only while the list
        // is unscrolled.
        click(list.getChildAt(position));
        return start(started());
    }

    /** Opens the route as the home icons do and starts the screen it opened. */
    private static <T extends Activity> T route(String path) {
        ARouter.getInstance().build(path).navigation();
        return start(started());
    }

    /** The next screen the app started (answers that start one arrive on the main looper). */
    private static Intent started() {
        // The AtomicReference carries the intent out of the lambda. Each poll dequeues, so a start
        // is returned once and a later call waits for a newer one.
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
            // The class is loaded from the intent's component name, so the intent must name an
            // explicit component. setup() takes the activity through create, start, resume and
            // visible.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            opened.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A click as a user makes it: ButterKnife's click guard lets one click through per main-looper turn. */
    private static void click(View view) {
        // Idling first runs pending main-thread work so that the click lands in a fresh looper
        // turn. Idling after runs whatever the click posted.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the screen of the view out (lists bind the rows they show). */
    private static void layout(View view) {
        View root = view.getRootView();
        // An exact 1080 by 1920 size gives the list the same viewport on every call, so the same
        // rows are bound.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The names the list's cells show. */
    private static List<String> shown(RecyclerView list) {
        layout(list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View name = list.getChildAt(i).findViewById(R.id.name);
            // Only laid-out children are read, and rows without a name view are skipped.
            if (name != null) {
                names.add(text(name));
            }
        }
        return names;
    }

    /** Opens the panel by its header, picks the label and confirms. */
    private static void pick(Activity activity, int header, View panel, String label) {
        click(activity.findViewById(header));
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Option labels can appear after the panel opens, so the test polls until the label exists
        // before clicking it.
        waitFor(() -> label(panel, label) != null);
        click(label(panel, label));
        click(panel.findViewById(R.id.confirm));
        assertEquals(View.GONE, panel.getVisibility());
    }

    private static void reset(Activity activity, int header, View panel) {
        click(activity.findViewById(header));
        // Reset followed by confirm clears the selector's choice and closes the panel.
        click(panel.findViewById(R.id.reset));
        click(panel.findViewById(R.id.confirm));
    }

    private static TextView label(View panel, String text) {
        // Views are searched depth-first from the panel itself, and the first TextView whose whole
        // text equals the label is returned. null means no match, which pick's waitFor treats as
        // not loaded yet.
        for (View view : all(panel)) {
            if (view instanceof TextView && text.equals(text(view))) {
                return (TextView) view;
            }
        }
        return null;
    }

    private static List<View> all(View root) {
        List<View> found = new ArrayList<>();
        found.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i)));
            }
        }
        return found;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static int intField(Activity activity, String name) {
        try {
            // getDeclaredField looks only on the activity's own class, not on superclasses.
            // Reflection failures are rethrown as IllegalStateException.
            Field field = activity.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.getInt(activity);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<String> requests(String path) {
        // In each logged request string, the second space-separated token is the path. Paths are
        // matched by suffix, so /contract/info/2 does not match /contract/info/12. Callers search
        // the rest of the string for body text.
        return server.requests().stream().filter(r -> r.split(" ")[1].endsWith(path)).collect(Collectors.toList());
    }

    private static String lastRequest(String path) {
        List<String> found = requests(path);
        // Fails with the path named when nothing was sent; otherwise returns the newest matching
        // request.
        assertFalse("no request to " + path, found.isEmpty());
        return found.get(found.size() - 1);
    }

    private static JsonObject record(String collection, String id) {
        for (JsonObject o : server.records(collection)) {
            // Ids are compared as strings, so a numeric id 2 matches "2". A missing record raises
            // an AssertionError naming the collection and the id.
            if (id.equals(o.get("id").getAsString())) {
                return o;
            }
        }
        throw new AssertionError("no " + collection + " " + id);
    }
}
