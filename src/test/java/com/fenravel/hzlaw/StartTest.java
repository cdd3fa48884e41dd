/*
 * Starts the app through its launcher under Robolectric and checks the consent dialog, the
 * launcher countdown, the guide, and the user and lawyer shells with their event-driven tab
 * changes and session handling. setUp routes RxJava's computation scheduler to a TestScheduler so
 * that tick() can move the countdown by exact seconds. It also clears the preferences and the
 * login, so each test starts as a first run. Activities built through open() are kept in started
 * and destroyed in tearDown, which also removes the scheduler hook. Started screens are read by
 * dequeuing Robolectric's started-intent queue, either from one activity or from the whole
 * application.
 */
package com.fenravel.hzlaw;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.fenravel.hzlaw.view.LauncherActivity;
import com.fenravel.hzlaw.view.LoginActivity;
import com.fenravel.hzlaw.view.MainActivity;
import com.fenravel.hzlaw.view.MainLawyerActivity;
import com.fenravel.hzlaw.view.StoryActivity;
import com.fenravel.hzlaw.widgets.NoScrollViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.valdenex.common.Constants;
import com.valdenex.common.UserManager;
import com.valdenex.common.bean.LogoutEvent;
import com.valdenex.common.bean.User;
import com.valdenex.common.event.ClickTabEvent;
import com.valdenex.common.event.CloseAppEvent;
import com.valdenex.common.event.ShowMessageEvent;
import com.valdenex.common.event.TokenInvalidateEvent;
import com.valdenex.common.http.Api;
import com.valdenex.common.widgets.AgreeDialog;
import com.valdenex.common.widgets.CustomTransformer;
import com.valdenex.core.imageload.DJImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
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
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start and the two shells (user and lawyer), from the launcher as the device starts it. */
public class StartTest extends AppTestBase {

    /** The launcher's countdown runs on the computation scheduler; this clock stands in for it. */
    private final TestScheduler clock = new TestScheduler();
    /** Set once the countdown has scheduled its first tick (it subscribes on an io thread). */
    private volatile boolean counting;
    /**
     * This is an instance field and JUnit creates one instance per test, so tearDown destroys only
     * the activities this test opened.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() {
        // The handler ignores the default scheduler it is given and returns one whose workers
        // delegate to the shared clock. The wrapping worker adds only the counting flag.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> new Scheduler() {
            @Override
            public Worker createWorker() {
                Worker worker = clock.createWorker();
                return new Worker() {
                    @Override
                    public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
                        Disposable task = worker.schedule(run, delay, unit);
                        // The flag is set after the task is queued on the clock, so once tick sees
                        // it, advancing the clock reaches that task.
                        counting = true;
                        return task;
                    }

                    @Override
                    public long now(TimeUnit unit) {
                        return worker.now(unit);
                    }

                    @Override
                    public void dispose() {
                        worker.dispose();
                    }

                    @Override
                    public boolean isDisposed() {
                        return worker.isDisposed();
                    }
                };
            }
        });
        // clear(true) commits synchronously, so the next preference read sees an empty store.
        SPUtils.getInstance().clear(true);
        UserManager.getInstance().logout();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        // Passing null restores RxJava's default computation scheduler for the tests that follow.
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Starts the app's launcher activity from the launch intent of the manifest. */
    private LauncherActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Checks that the manifest's launch intent names LauncherActivity before that activity is
        // built from it.
        assertEquals(LauncherActivity.class.getName(), intent.getComponent().getClassName());
        // Reset so that tick waits for this launcher's countdown and not for one left over from an
        // earlier launch.
        counting = false;
        return open(LauncherActivity.class, intent);
    }

    private void tick(int seconds) {
        // Waiting first stops the clock from advancing before the io-thread subscription has
        // scheduled anything, which would let the seconds pass unused. Idling afterwards runs what
        // the countdown posted to the main thread. For example, from launch, tick(1) shows 跳过 5,
        // four more seconds show 跳过 1, and the sixth second starts the next screen.
        waitFor(() -> counting);
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TextView skip(Activity launcher) {
        return launcher.findViewById(R.id.skip);
    }

    /** Waits until an activity of this class is started from anywhere in the app (routes start off the main thread). */
    private static Intent waitForStarted(Class<? extends Activity> cls) {
        // The array lets the lambda store its result. Each poll drains the whole queue and keeps
        // the last match, so intents for other classes are dropped.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && cls.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static Intent next(Activity activity) {
        // Dequeues, so each call returns the following start, or null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstRunAsksConsentAndDecliningClosesTheApp() {
        LauncherActivity launcher = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AgreeDialog && dialog.isShowing());
        assertEquals(View.GONE, skip(launcher).getVisibility());

        // Declining closes the dialog and finishes the launcher, leaves isAgreed false and starts
        // nothing.
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(launcher.isFinishing());
        assertFalse(SPUtils.getInstance().getBoolean("isAgreed"));
        assertEquals(View.GONE, skip(launcher).getVisibility());
        assertNull(next(launcher));
    }

    @Test
    public void agreeingStartsTheCountdownThenTheGuideThenTheMainScreen() {
        LauncherActivity launcher = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        assertTrue(SPUtils.getInstance().getBoolean("isAgreed"));
        assertEquals(View.VISIBLE, skip(launcher).getVisibility());

        tick(1);
        assertEquals("跳过 5", skip(launcher).getText().toString());
        tick(4);
        assertEquals("跳过 1", skip(launcher).getText().toString());
        // At 5 seconds nothing has started. The sixth second opens the guide because isShowStory
        // is unset.
        assertNull(next(launcher));
        tick(1);
        Intent story = next(launcher);
        assertEquals(StoryActivity.class.getName(), story.getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        StoryActivity guide = open(StoryActivity.class, story);
        ViewPager pager = guide.findViewById(R.id.viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        // Jumps to the last of the 4 pages. Idling lets the pager create that page so its enter
        // button can be found.
        pager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        pager.findViewById(R.id.enter).performClick();
        assertTrue(SPUtils.getInstance().getBoolean("isShowStory"));
        assertEquals(MainActivity.class.getName(), next(guide).getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void laterRunsGoToTheMainScreenOrTheLawyerShell() {
        // With both flags set, the launch skips the consent dialog and the guide.
        SPUtils.getInstance().put("isAgreed", true);
        SPUtils.getInstance().put("isShowStory", true);
        LauncherActivity launcher = launch();
        assertNull(ShadowDialog.getLatestDialog());
        tick(6);
        assertEquals(MainActivity.class.getName(), next(launcher).getComponent().getClassName());

        // This account opens the lawyer shell instead, started with FLAG_ACTIVITY_CLEAR_TASK set.
        login("13800000003");
        launcher = launch();
        tick(6);
        Intent lawyer = next(launcher);
        assertEquals(MainLawyerActivity.class.getName(), lawyer.getComponent().getClassName());
        assertTrue((lawyer.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void skipJumpsAtOnceAndTheCountdownOpensNoSecondScreen() {
        SPUtils.getInstance().put("isAgreed", true);
        SPUtils.getInstance().put("isShowStory", true);
        LauncherActivity launcher = launch();
        tick(2);
        skip(launcher).performClick();
        assertEquals(MainActivity.class.getName(), next(launcher).getComponent().getClassName());
        // After the skip at 2 seconds, 10 more seconds pass the 6-second mark while the queue
        // stays empty, so the countdown starts no second screen.
        tick(10);
        assertNull(next(launcher));
    }

    @Test
    public void launcherShowsTheImagesTheLastRunCachedAndLoadsTheConfig() {
        SPUtils.getInstance().put("isAgreed", true);
        // config is cleared so that the wait below can only end once this launch has loaded it.
        Constants.config = null;
        LauncherActivity launcher = launch();
        DJImageView image = launcher.findViewById(R.id.launcher);
        // On a run with an empty image cache, no image request is made.
        assertNull(image.getController());
        waitFor(() -> !SPUtils.getInstance().getString("launcher_img").isEmpty() && Constants.config != null);
        assertEquals("launch_1.png,launch_2.png", SPUtils.getInstance().getString("launcher_img"));
        assertEquals("13900000000", Constants.config.getPhones().get(0).getMobile());

        // the next run shows one of them (the controller names the image it asks for)
        launcher = launch();
        image = launcher.findViewById(R.id.launcher);
        // (?s) lets .* span the lines of the controller's toString. The uri may have any prefix
        // without spaces, followed by launch_1.png or launch_2.png.
        assertTrue(String.valueOf(image.getController()).matches("(?s).*uri=\\S*/launch_[12]\\.png.*"));
    }

    // ---------------------------------------------------------------- the shells

    private static List<String> tabTitles(Activity shell) {
        SmartTabLayout tabs = shell.findViewById(R.id.viewpagertab);
        List<String> titles = new ArrayList<>();
        // Tabs are counted until getTabAt returns null.
        for (int i = 0; tabs.getTabAt(i) != null; i++) {
            titles.add(((TextView) tabs.getTabAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void userShellShowsItsTabsAndSwitchesOnEvents() {
        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        NoScrollViewPager pager = main.findViewById(R.id.view_pager);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(Arrays.asList("首页", "课堂", "导服", "消息", "我的"), tabTitles(main));

        // Each assertion follows its post with no looper idle, so the shell must switch pages
        // during the post. ShowMessageEvent selects index 3, the 消息 tab.
        EventBus.getDefault().post(new ClickTabEvent(4));
        assertEquals(4, pager.getCurrentItem());
        EventBus.getDefault().post(new ShowMessageEvent());
        assertEquals(3, pager.getCurrentItem());

        // The first back press only shows a toast; the second finishes the shell.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    public static class LogoutListener {
        volatile boolean received;

        @Subscribe
        public void onLogout(LogoutEvent event) {
            received = true;
        }
    }

    public static class TokenListener {
        /**
         * An AtomicInteger counts deliveries that may arrive on other threads, and the count lets
         * the caller tell one report from two.
         */
        final AtomicInteger received = new AtomicInteger();

        @Subscribe
        public void onTokenInvalidate(TokenInvalidateEvent event) {
            received.incrementAndGet();
        }
    }

    /**
     * The server ends the stored session (its token names no session any more) and refuses two of
     * the app's requests; answers how many times the app reported the session invalid.
     */
    private static int sessionEndsAndTwoAnswersRefuseIt() {
        User user = UserManager.getInstance().getUser();
        // The token is replaced and saved, so the following requests carry a token the server has
        // no session for.
        user.setToken("ended-session");
        UserManager.getInstance().saveUser(user);
        TokenListener listener = new TokenListener();
        EventBus.getDefault().register(listener);
        AtomicInteger answers = new AtomicInteger();
        try {
            // Both requests pass through CustomTransformer. The success and error callbacks each
            // count, so the wait ends whichever path each answer takes.
            for (int i = 0; i < 2; i++) {
                Api.get().getUserInfo().compose(new CustomTransformer<>())
                        .subscribe(r -> answers.incrementAndGet(), e -> answers.incrementAndGet());
            }
            waitFor(() -> answers.get() == 2);
        } finally {
            // Unregistered in a finally block, so a failing wait leaves no subscriber on the
            // default bus for later tests.
            EventBus.getDefault().unregister(listener);
        }
        return listener.received.get();
    }

    @Test
    public void userShellLogsOutOnAnInvalidTokenAndRestartsOnClose() {
        login("13800000001");
        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        LogoutListener listener = new LogoutListener();
        EventBus.getDefault().register(listener);
        try {
            // one sign-out and one login screen for the session, however many answers refuse it
            assertEquals(1, sessionEndsAndTwoAnswersRefuseIt());
        } finally {
            EventBus.getDefault().unregister(listener);
        }
        // The session ended in three visible ways: a LogoutEvent was posted, the user is no longer
        // logged in, and LoginActivity was started.
        assertTrue(listener.received);
        assertFalse(UserManager.getInstance().isLogined());
        waitForStarted(LoginActivity.class);

        // CloseAppEvent starts MainActivity again and finishes the current one.
        EventBus.getDefault().post(new CloseAppEvent());
        assertEquals(MainActivity.class.getName(), next(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void lawyerShellShowsItsTabsAndSwitchesOnEvents() {
        login("13800000003");
        // Notifications are disabled so that the shell shows its permission dialog when it opens.
        shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationsEnabled(false);
        MainLawyerActivity main = open(MainLawyerActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainLawyerActivity.class));
        NoScrollViewPager pager = main.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(Arrays.asList("消息", "资讯", "我的"), tabTitles(main));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("检测到您没有打开通知权限，是否去打开", ((TextView) dialog.findViewById(R.id.tv_dialog_context)).getText().toString());

        // In this shell, ShowMessageEvent selects index 0, where the 消息 tab is.
        EventBus.getDefault().post(new ClickTabEvent(2));
        assertEquals(2, pager.getCurrentItem());
        EventBus.getDefault().post(new ShowMessageEvent());
        assertEquals(0, pager.getCurrentItem());

        // a refused answer signs the lawyer out for good: the next start opens the user shell
        assertEquals(1, sessionEndsAndTwoAnswersRefuseIt());
        assertTrue(main.isFinishing());
        // the user shell and the login screen open (the login route starts off the main thread)
        Set<String> opened = new HashSet<>();
        // Every start is drained into a set of component strings until the login screen appears.
        // MainActivity may have been dequeued in an earlier poll, so it is checked against the set
        // afterwards.
        waitFor(() -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                opened.add(String.valueOf(next.getComponent()));
            }
            return opened.contains(String.valueOf(new ComponentName(main, LoginActivity.class)));
        });
        assertTrue(opened.contains(String.valueOf(new ComponentName(main, MainActivity.class))));
        // With both flags set the launch goes straight past the dialog and the guide. The lawyer
        // is logged out, so the countdown opens MainActivity.
        SPUtils.getInstance().put("isAgreed", true);
        SPUtils.getInstance().put("isShowStory", true);
        LauncherActivity launcher = launch();
        tick(6);
        assertEquals(MainActivity.class.getName(), next(launcher).getComponent().getClassName());
    }
}
