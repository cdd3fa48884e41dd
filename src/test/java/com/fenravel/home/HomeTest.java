/*
 * Robolectric tests of the home tab against the seeded test server. Each test opens MainActivity,
 * finds its HomeFragment and waits with AppTestBase's waitFor until the seeded content is there.
 * The tests cover the loaded lists, clicks that start other screens, pull-to-refresh, and weather
 * for a simulated location. Tests start logged out, and every activity opened is kept so tearDown
 * can end it.
 */
package com.fenravel.home;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenravel.home.view.HomeFragment;
import com.fenravel.home.view.ServiceAppointmentActivity;
import com.fenravel.hzlaw.AppTestBase;
import com.fenravel.hzlaw.view.ContractListActivity;
import com.fenravel.hzlaw.view.MainActivity;
import com.fenravel.lawyer.view.LawyerDetailActivity;
import com.fenravel.lawyer.view.OrgInfoActivity;
import com.valdenex.common.UserManager;
import com.valdenex.common.activity.NewsWebViewActivity;
import com.valdenex.common.widgets.CommonToolbar;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab of the user shell and its weather, against the example seed. */
public class HomeTest extends AppTestBase {

    /**
     * Controllers of every activity opened through open, so tearDown can pause, stop and destroy
     * each one after the test.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() {
        // Each test starts without a user; tests that need one call login themselves.
        UserManager.getInstance().logout();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup drives the activity through create, start and resume until it is visible, so its
        // fragments and views exist on return.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Opens the user shell as the launcher does and answers its home tab's view. */
    private View homeTab() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class));
        // The tab is found by type among the fragments; an AssertionError is thrown when none is a
        // HomeFragment.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no home tab");
    }

    private static int count(View home, int list) {
        // Reads the adapter's count, not the laid-out children, so it works before the list has
        // been laid out.
        return ((RecyclerView) home.findViewById(list)).getAdapter().getItemCount();
    }

    /** Lays the lists out and clicks the item at this position. */
    private static void clickItem(View home, int list, int position) {
        // Advances the main looper by 100 ms so the list lays out; before that, the holder for the
        // position would not exist.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView recycler = home.findViewById(list);
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static Intent waitForStarted(Class<? extends Activity> cls) {
        // A one-element array lets the lambda hand its match back out.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next;
            // Each poll drains the whole queue of started intents and keeps the last match;
            // intents for other classes are consumed, so a later wait does not see them.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                // Intents without a component are skipped, since they cannot name the class.
                if (next.getComponent() != null && cls.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of the view tree, in order. */
    private static List<String> texts(View view) {
        // Texts are collected depth-first in child order; views that are neither TextViews nor
        // groups add nothing.
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static boolean homeLoaded(View home) {
        // The tab counts as loaded only when all of these are present: 4 news items, 2 firms, 2
        // standard services, a banner adapter and the service-package icon text.
        return count(home, R.id.recyclerview_news) == 4 && count(home, R.id.recyclerview_org) == 2
                && count(home, R.id.recyclerview_standard) == 2 && ((Banner) home.findViewById(R.id.banner)).getAdapter() != null
                && texts(home.findViewById(R.id.item4)).contains("服务套餐");
    }

    @Test
    public void homeTabShowsTheBannerIconsListsFirmsAndNewsOfTheSeed() {
        // Logs in as a user of the seed by phone number before the tab opens.
        login("13800000001");
        View home = homeTab();
        waitFor(() -> homeLoaded(home));

        // getRealCount counts the banner's own entries, without the extra pages used for looping.
        assertEquals(3, ((Banner) home.findViewById(R.id.banner)).getRealCount());
        assertEquals("合同模板", texts(home.findViewById(R.id.item1)).get(0));
        assertEquals("找律师", texts(home.findViewById(R.id.item2)).get(0));
        // The text switcher's current view shows the first purchase message of the seed.
        assertEquals("张**刚刚购买了个人套餐",
                ((TextView) ((TextSwitcher) home.findViewById(R.id.textSwitcher)).getCurrentView()).getText().toString());
        assertEquals(1, count(home, R.id.recyclerview_recommend));
        assertEquals(1, count(home, R.id.recyclerview_special));
        // the firms marked as top (2 of 3), the news, the standard and special services
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // All texts of the tab are joined, so a string can be found in whichever list shows it.
        String shown = String.join("\n", texts(home));
        assertTrue(shown.contains("示例律师事务所"));
        assertTrue(shown.contains("劳动合同到期不续签有补偿吗") && shown.contains("婚前财产如何认定"));
        assertTrue(shown.contains("律师咨询") && shown.contains("劳动仲裁代理"));
    }

    @Test
    public void homeItemsOpenTheirScreens() {
        login("13800000001");
        View home = homeTab();
        waitFor(() -> homeLoaded(home));

        // The first news item opens the news page with that item's title and id as extras.
        clickItem(home, R.id.recyclerview_news, 0);
        Intent news = waitForStarted(NewsWebViewActivity.class);
        assertEquals("劳动合同到期不续签有补偿吗", news.getStringExtra("title"));
        assertEquals(1, news.getIntExtra("newsId", 0));

        clickItem(home, R.id.recyclerview_org, 0);
        assertEquals(1, waitForStarted(OrgInfoActivity.class).getIntExtra("data", 0));

        // item1 is the icon whose first text is "合同模板"; it opens the contract list.
        home.findViewById(R.id.item1).performClick();
        waitForStarted(ContractListActivity.class);

        clickItem(home, R.id.recyclerview_standard, 0);
        assertEquals(1, waitForStarted(ServiceAppointmentActivity.class).getIntExtra("data", 0));

        // the second banner's content is a page: the lawyer of its urlParam
        Banner banner = home.findViewById(R.id.banner);
        // With looping, 3 banners fill adapter positions 0 to 4 as 3, 1, 2, 3, 1, so position 2 is
        // the second banner.
        banner.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((RecyclerView) banner.getViewPager2().getChildAt(0)).findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent lawyer = waitForStarted(LawyerDetailActivity.class);
        // The page's urlParam gives lawyer id 1, and it is opened with lawyerType 1.
        assertEquals(1, lawyer.getIntExtra("data", 0));
        assertEquals(1, lawyer.getIntExtra("lawyerType", 0));
    }

    @Test
    public void pullToRefreshAsksForTheHomeDataAgain() throws Exception {
        // Runs without login, so the tab must load its data for a guest.
        View home = homeTab();
        waitFor(() -> homeLoaded(home));
        // Counts the icon requests made so far; exactly one more after onRefresh shows the refresh
        // asked again.
        long icons = server.requests().stream().filter(r -> r.contains("/hengz/app/home/icon")).count();
        SwipeRefreshLayout refresh = home.findViewById(R.id.refreshLayout);
        // SwipeRefreshLayout's private listener is read by reflection so onRefresh can be called
        // directly, without simulating a swipe.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        waitFor(() -> server.requests().stream().filter(r -> r.contains("/hengz/app/home/icon")).count() == icons + 1);
        // Once the data has come again, the refresh spinner must be stopped.
        assertTrue(!refresh.isRefreshing());
    }

    // ---------------------------------------------------------------- weather

    /** Gives the device a last known location, as its location service would. */
    private static void locateAt(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        // The fine-location permission is granted so the app may read the simulated fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        ShadowLocationManager locationManager = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        locationManager.setLocationEnabled(true);
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // simulateLocation makes the fix the provider's last known location and delivers it to
        // registered listeners.
        locationManager.simulateLocation(location);
    }

    private static boolean sameImage(ImageView view, int drawable) {
        // Two loads of one resource give different Drawable objects that share a constant state,
        // so the states are compared, not the drawables.
        return view.getDrawable().getConstantState()
                .equals(view.getContext().getDrawable(drawable).getConstantState());
    }

    @Test
    public void weatherHeaderAndWeatherScreenShowTheWeatherOfTheDevicesPlace() {
        // The weather request must carry this latitude, as checked below; the server answers with
        // 杭州市.
        locateAt(30.26, 120.16);
        View home = homeTab();
        TextView header = home.findViewById(R.id.weather);
        waitFor(() -> header.getText().toString().startsWith("杭州市"));
        // The header shows the place, two spaces, then the temperature and status.
        assertEquals("杭州市  22℃多云", header.getText().toString());
        assertTrue(sameImage(home.findViewById(R.id.air_quality), R.drawable.ic_air_excellent));
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("/hengz/app/location/weather") && r.contains("30.26")));

        header.performClick();
        Intent intent = waitForStarted(XMWeatherActivity.class);
        // Opens the started intent itself, so the weather screen receives the extras the header
        // passed.
        XMWeatherActivity weather = open(XMWeatherActivity.class, intent);
        assertEquals("杭州市", ((CommonToolbar) weather.findViewById(R.id.custom_toolbar)).getTitle().getText().toString());
        // android.R.id.content is the root of the activity's layout, where the rows are searched.
        assertEquals("22", text(weather.findViewById(android.R.id.content), R.id.temp));
        assertEquals("多云", text(weather.findViewById(android.R.id.content), R.id.status));
        assertEquals("体感22°", text(weather.findViewById(android.R.id.content), R.id.feeling));
        assertTrue(texts(weather.findViewById(R.id.air_quality)).contains("优"));
        assertTrue(texts(weather.findViewById(R.id.wind_direct)).contains("东南风"));
        RecyclerView index = weather.findViewById(R.id.index_list);
        assertEquals(2, index.getAdapter().getItemCount());
        // the live-index rows show
        waitFor(() -> index.getChildCount() == 2);
        // Each row shows the index name with its level, then the status line, then the advice
        // line.
        assertEquals(Arrays.asList("穿衣  Lv3", "状态：舒适", "建议：建议穿薄外套"), texts(index.getChildAt(0)));
    }

    @Test
    public void airQualityIconFollowsTheLevelAndNoPlaceAsksForNoWeather() {
        // Requests before this test are skipped, so only this test's weather requests are checked.
        int before = server.requests().size();
        View home = homeTab();
        waitFor(() -> homeLoaded(home));
        // Without a location, the header keeps "天气" and no weather request is sent.
        assertEquals("天气", text(home, R.id.weather));
        List<String> requests = server.requests();
        assertTrue(requests.subList(before, requests.size()).stream().noneMatch(r -> r.contains("/hengz/app/location/weather")));

        // A fix in Beijing, then a second MainActivity, whose tab asks for that place's weather.
        locateAt(39.91, 116.39);
        View later = homeTab();
        TextView header = later.findViewById(R.id.weather);
        waitFor(() -> header.getText().toString().startsWith("北京市"));
        // 中度污染 has its own icon (moderate), not that of 严重
        assertTrue(sameImage(later.findViewById(R.id.air_quality), R.drawable.ic_air_moderate));
    }
}
