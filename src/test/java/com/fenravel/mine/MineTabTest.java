/*
 * Robolectric tests that open the user shell (MainActivity) or the lawyer shell
 * (MainLawyerActivity), switch to its last tab, and check what the mine fragment shows and what it
 * starts. Each test logs in through the base class or stays logged out. mineTab builds and sets up
 * the shell and records its controller in `started`, so tearDown can wind every opened activity
 * down. The tab fills itself asynchronously, so tests poll with waitFor before asserting. Started
 * activities are found by draining the application's queue of started intents, and toasts and
 * dialogs are read through Robolectric's shadows.
 */
package com.fenravel.mine;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fenravel.hzlaw.AppTestBase;
import com.fenravel.hzlaw.view.LoginActivity;
import com.fenravel.hzlaw.view.MainActivity;
import com.fenravel.hzlaw.view.MainLawyerActivity;
import com.fenravel.mine.view.FillInformationActivity;
import com.fenravel.mine.view.MyAppointmentActivity;
import com.fenravel.mine.view.MyCustomerActivity;
import com.fenravel.mine.view.MyFilesActivity;
import com.google.gson.JsonObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.valdenex.common.UserManager;
import com.valdenex.common.bean.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab of the user shell (customer, agent, service account) and of the lawyer shell. */
public class MineTabTest extends AppTestBase {

    /**
     * JUnit makes a new instance for each test, so this holds only the controllers opened by the
     * current test, in opening order.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() {
        // UserManager is reached through getInstance and outlives a single test, so a session
        // saved earlier is cleared here. loggedOutTabOffersTheLogin depends on starting without
        // one; the other tests call login themselves.
        UserManager.getInstance().logout();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) {
            // setup() left each activity resumed, so this finishes the lifecycle; without it,
            // activities from one test would stay resumed while the next test runs.
            controller.pause().stop().destroy();
        }
    }

    /** Opens a shell as the launcher does, taps its last tab and answers that tab's view. */
    private View mineTab(Class<? extends FragmentActivity> shell, Class<? extends Fragment> tab) {
        Application app = RuntimeEnvironment.getApplication();
        // setup() carries the activity through create, start and resume, so the tab layout and its
        // fragments exist before the lookup below.
        ActivityController<? extends FragmentActivity> controller = Robolectric.buildActivity(shell, new Intent(app, shell)).setup();
        started.add(controller);
        FragmentActivity activity = controller.get();
        SmartTabLayout tabs = activity.findViewById(R.id.viewpagertab);
        // Probes upward while getTabAt(last + 1) returns a view. For example, with tabs 0 to 4 the
        // loop stops at last = 4, when getTabAt(5) returns null.
        int last = 0;
        while (tabs.getTabAt(last + 1) != null) {
            last++;
        }
        // Selecting the last tab is how the mine page is reached, so both shells are assumed to
        // put the mine tab last.
        tabs.getTabAt(last).performClick();
        // Returns the view of the first attached fragment of the requested class, so the tab's
        // fragment must already be added by the click above.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        // Fails the test outright rather than returning null when no attached fragment is of the
        // wanted class.
        throw new AssertionError("no mine tab");
    }

    private static String text(View root, int id) {
        // A missing id gives a NullPointerException, and a view that is not a TextView gives a
        // ClassCastException; both end the test at the lookup.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int visibility(View root, int id) {
        return root.findViewById(id).getVisibility();
    }

    /** The label of each grid cell, item1 (which the tab renumbers to files) to item9. */
    private static List<String> cells(View mine) {
        List<String> titles = new ArrayList<>();
        // The first cell is found by R.id.files, not item1. Each cell is a container whose label
        // is its own R.id.text child, so the text is read one level down.
        titles.add(text(mine.findViewById(R.id.files), R.id.text));
        int[] ids = {R.id.item2, R.id.item3, R.id.item4, R.id.item5, R.id.item6, R.id.item7, R.id.item8, R.id.item9};
        for (int id : ids) {
            titles.add(text(mine.findViewById(id), R.id.text));
        }
        return titles;
    }

    private static Intent waitForStarted(Class<? extends Activity> cls) {
        // Matches only explicit intents by component class name, so implicit intents such as
        // ACTION_DIAL never satisfy this overload.
        return waitForStarted(next -> next.getComponent() != null && cls.getName().equals(next.getComponent().getClassName()));
    }

    /** Waits until the app starts an activity with an intent like this (routes start off the main thread). */
    private static Intent waitForStarted(Predicate<Intent> wanted) {
        // A one-element array lets the lambda, which may only capture effectively final locals,
        // hand the match back out.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next;
            // Each poll drains the whole queue. Non-matching intents are discarded and a later
            // match overwrites an earlier one, so a following call cannot see intents consumed
            // here.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (wanted.test(next)) {
                    found[0] = next;
                }
            }
            // found[0] survives across polls, so a match drained in an earlier poll still ends the
            // wait even if a later poll finds the queue empty.
            return found[0] != null;
        });
        return found[0];
    }

    /** The text of the latest toast; utilcode's ToastUtils puts it in its own view. */
    private static String toast() {
        // Runs the main looper's pending tasks first, so a toast posted from a callback has been
        // shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        // A toast without a custom view is read with ShadowToast's text; otherwise the text comes
        // from the message TextView inside the custom view.
        if (toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void customerSeesTheUserOfGetUserInfo() {
        // the phone holds only the session; the tab fills itself from getUserInfo
        User stored = new User();
        // Saves a user that carries only the token from login. The name, coin, cash and VIP line
        // must therefore come from the tab's own user-info request.
        stored.setToken(login("13800000001").getToken());
        UserManager.getInstance().saveUser(stored);
        View mine = mineTab(MainActivity.class, MineFragment.class);
        // The name arrives asynchronously and is the last thing awaited before the remaining
        // fields are read.
        waitFor(() -> text(mine, R.id.name).equals("张三"));

        assertEquals("120", text(mine, R.id.fajia_coin));
        assertEquals("0.0", text(mine, R.id.cash));
        assertEquals("所有服务享受9.6折优惠 >", text(mine, R.id.vip_time));
        // A logged-in customer sees no login button and does see the wallet.
        assertEquals(View.GONE, visibility(mine, R.id.login));
        assertEquals(View.VISIBLE, visibility(mine, R.id.wallet));
        assertEquals(View.GONE, visibility(mine, R.id.img2));
        assertEquals("律师入驻", text(mine.findViewById(R.id.share_item1), R.id.text));
        // For the customer, cells item5 and item6 are enterprise certification and sub-account;
        // the agent's grid replaces these two.
        assertEquals(Arrays.asList("我的文件", "我的课程", "加入会员", "购买服务", "企业认证", "子账户", "服务历史", "求助热线", "关于我们"), cells(mine));
        // The fetched profile is written back into UserManager, yet the token saved above is kept.
        assertEquals("张三", UserManager.getInstance().getUser().getNickname());
        assertEquals(stored.getToken(), UserManager.getInstance().getUser().getToken());
    }

    @Test
    public void agentAndServiceAccountGetTheirOwnLayout() {
        login("13800000002");
        View agent = mineTab(MainActivity.class, MineFragment.class);
        // Waiting for the agent's expiry line shows that this account's user info has been
        // applied.
        waitFor(() -> text(agent, R.id.vip_time).equals("2026-12-31到期"));
        assertEquals("88.5", text(agent, R.id.cash));
        assertEquals(View.VISIBLE, visibility(agent, R.id.img5));
        assertEquals("咨询体验", text(agent.findViewById(R.id.share_item1), R.id.text));
        assertEquals(Arrays.asList("我的文件", "我的课程", "加入会员", "购买服务", "我的客户", "我的业务单", "服务历史", "求助热线", "关于我们"), cells(agent));
        // the agent's company is authorised (status 1)
        waitFor(() -> agent.findViewById(R.id.img4).getVisibility() == View.VISIBLE);
        // On the agent grid, item5 is the customer list.
        agent.findViewById(R.id.item5).performClick();
        waitForStarted(MyCustomerActivity.class);

        // Logging in as another account within the same test opens a second shell. The agent's
        // controller stays in `started` until tearDown.
        login("13800000004");
        View service = mineTab(MainActivity.class, MineFragment.class);
        waitFor(() -> text(service, R.id.name).equals("客服小赵"));
        // The service account hides all five of these sections, so only its first four grid cells
        // are compared.
        for (int section : new int[]{R.id.wallet, R.id.layout_share, R.id.vip_layout, R.id.layout_bottom, R.id.layout_third}) {
            assertEquals(View.GONE, visibility(service, section));
        }
        assertEquals(Arrays.asList("我的文件", "我的课程", "加入会员", "购买服务"), cells(service).subList(0, 4));
    }

    @Test
    public void gridLinksHotlineAndTheCompanyCheck() {
        login("13800000001");
        View mine = mineTab(MainActivity.class, MineFragment.class);
        waitFor(() -> text(mine, R.id.name).equals("张三"));

        // item8 is the hotline. It opens a confirmation dialog whose title is the number to dial.
        mine.findViewById(R.id.item8).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("4000000000", ((TextView) dialog.findViewById(R.id.common_dialog_title)).getText().toString());
        dialog.findViewById(R.id.common_dialog_ok).performClick();
        // The dial intent is implicit, so it is matched by action rather than by class.
        Intent dial = waitForStarted(next -> Intent.ACTION_DIAL.equals(next.getAction()));
        assertEquals("tel:4000000000", String.valueOf(dial.getData()));

        // no company authorisation yet: the sub-account cell refuses
        mine.findViewById(R.id.item6).performClick();
        assertEquals("请先完成企业认证", toast());

        // The first cell, renumbered to files, opens MyFilesActivity.
        mine.findViewById(R.id.files).performClick();
        waitForStarted(MyFilesActivity.class);
    }

    @Test
    public void loggedOutTabOffersTheLogin() {
        // Requests made before the tab opened are skipped below, so only traffic caused by this
        // tab is checked.
        int before = server.requests().size();
        View mine = mineTab(MainActivity.class, MineFragment.class);
        assertEquals(View.VISIBLE, visibility(mine, R.id.login));
        assertEquals(View.GONE, visibility(mine, R.id.login_layout));
        assertEquals(View.GONE, visibility(mine, R.id.wallet));
        List<String> requests = server.requests();
        // Without a session, the tab never asks for user info.
        assertTrue(requests.subList(before, requests.size()).stream().noneMatch(r -> r.contains("/hengz/app/user/info")));
        mine.findViewById(R.id.login).performClick();
        waitForStarted(LoginActivity.class);
    }

    @Test
    public void lawyerStatusPickerSendsSetLawyerStatus() {
        login("13800000003");
        View mine = mineTab(MainLawyerActivity.class, LawyerMineFragment.class);
        // The status label is awaited because it is filled by the lawyer's data load; the
        // remaining fields are read after it.
        waitFor(() -> text(mine, R.id.status).equals("在线"));
        assertEquals("王律师", text(mine, R.id.name));
        assertEquals("示例律师事务所", text(mine, R.id.org_name));
        assertEquals("520.0", text(mine, R.id.cash));
        assertTrue(text(mine, R.id.description).startsWith("个人介绍：执业十余年"));

        mine.findViewById(R.id.status).performClick();
        // Choosing the picker's second entry sets the status shown as busy and sends onlineStatus
        // 2.
        ShadowDialog.getLatestDialog().findViewById(R.id.common_pick_text2).performClick();
        waitFor(() -> text(mine, R.id.status).equals("忙碌"));
        assertTrue(server.requests().contains("POST /hengz/app/lawyer/onlineStatus {\"onlineStatus\":2}"));
        // The stored lawyer record is updated as well as the label.
        JsonObject lawyer = server.records("lawyers").get(0);
        assertEquals(2, lawyer.get("onlineStatus").getAsInt());
    }

    @Test
    public void lawyerGridIsLabelledAfterWhatItOpens() {
        login("13800000003");
        View mine = mineTab(MainLawyerActivity.class, LawyerMineFragment.class);
        waitFor(() -> text(mine, R.id.org_name).equals("示例律师事务所"));
        List<String> labels = new ArrayList<>();
        // Here each cell id is itself a TextView and is read directly, unlike the user grid, whose
        // labels sit in R.id.text children.
        for (int id : new int[]{R.id.item1, R.id.item2, R.id.item3, R.id.item4, R.id.item5, R.id.item6}) {
            labels.add(text(mine, id));
        }
        // the titles of the screens they open, and the hotline
        assertEquals(Arrays.asList("我的服务", "我的消息", "我的作品", "律师入驻", "求助热线", "关于我们"), labels);
        mine.findViewById(R.id.item1).performClick();
        waitForStarted(MyAppointmentActivity.class);
        mine.findViewById(R.id.item4).performClick();
        waitForStarted(FillInformationActivity.class);
        mine.findViewById(R.id.item5).performClick();
        // item5 on the lawyer grid opens the same hotline dialog as item8 on the user grid.
        assertEquals("4000000000", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_title)).getText().toString());
    }
}
