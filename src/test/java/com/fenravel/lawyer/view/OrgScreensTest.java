/*
 * Robolectric tests walk the law-firm screens: the firm list, a firm's page with its lawyers, the
 * honours grid with its image preview, and the licence link. A class-level setup restarts the stub
 * server on a copy of the seed in which the third firm's image is cleared. Each test follows
 * intents: next() takes the intent the app started, and open() rebuilds the screen from a
 * parcelled copy. open() keeps the controller so teardown can destroy the screen. The waits on
 * names and text swallow their timeout, so the assertEquals that follows reports what was actually
 * shown.
 */
package com.fenravel.lawyer.view;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenravel.home.view.OrgListActivity;
import com.fenravel.hzlaw.AppTestBase;
import com.fenravel.lawyer.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valdenex.common.UserManager;
import com.valdenex.common.activity.ImagePreviewActivity;
import com.valdenex.common.bean.HomeOrg;
import com.valdenex.common.bean.Lawyer;
import com.valdenex.stub.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Law firms: the firm list, a firm's page, its honours and licence, and the image preview. */
@Config(qualifiers = "w360dp-h640dp")
public class OrgScreensTest extends AppTestBase {

    /** The example seed with the third firm's pictures taken away. */
    @BeforeClass
    public static void startWithAFirmWithoutPictures() throws Exception {
        // The seed path is resolved against the working directory the tests run in.
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/seed.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        // Only the third firm is changed; the other firms keep their pictures.
        seed.getAsJsonArray("orgs").get(2).getAsJsonObject().addProperty("image", "");
        Path file = Files.createTempFile("org-seed", ".json");
        Files.write(file, seed.toString().getBytes(StandardCharsets.UTF_8));
        // The old server is stopped before the new one starts on the changed seed. The system
        // property is then repointed so the app's requests reach the new server.
        server.stop();
        server = ApiServer.start(file.toString());
        System.setProperty("hzlaw.api.baseUrl", server.baseUrl());
    }

    /**
     * Controllers of every screen that open() starts, kept for teardown.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void loggedOut() {
        UserManager.getInstance().logout();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : started) {
            // Each screen goes through pause, stop and destroy so that none outlives its test.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void firmListOpensAFirmWithItsLawyersHonoursAndAPreview() {
        ARouter.getInstance().build("/home/org_list").navigation();
        OrgListActivity list = open(next());
        RecyclerView firms = list.findViewById(R.id.recyclerview);
        // awaitNames compares the adapter's data, not the laid-out rows.
        awaitNames(firms, "示例律师事务所", "城东律师事务所", "北城法律服务所");
        assertEquals("浙江省杭州市", text(row(firms, 0), R.id.address));

        click(row(firms, 0));
        Intent firmIntent = next();
        assertEquals("2", firmIntent.getStringExtra("orgType"));
        OrgInfoActivity firm = open(firmIntent);
        awaitText(firm, R.id.org_name, "示例律师事务所");
        assertEquals("浙江省杭州市", text(firm, R.id.org_address));
        assertEquals("专注劳动、婚姻家庭与公司法务。", text(firm, R.id.description));
        RecyclerView lawyers = firm.findViewById(R.id.recyclerview_lawyer);
        awaitNames(lawyers, "王律师");

        click(firm.findViewById(R.id.honor));
        Intent honourIntent = next();
        // The honour file names travel as one comma-joined string.
        assertEquals("honor_1.png,honor_2.png", honourIntent.getStringExtra("data"));
        HonorAndLicenseActivity honours = open(honourIntent);
        assertEquals("荣誉证明", honours.getToolbar().getTitle().getText().toString());
        RecyclerView grid = honours.findViewById(R.id.recyclerview);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, honours.findViewById(R.id.empty_view).getVisibility());

        // Clicking the second picture opens the preview on page 1 with both images, each now a
        // full URL ending in its file name.
        click(row(grid, 1));
        Intent previewIntent = next();
        ArrayList<String> urls = previewIntent.getStringArrayListExtra("data");
        assertEquals(2, urls.size());
        assertEquals(true, urls.get(0).endsWith("/honor_1.png") && urls.get(1).endsWith("/honor_2.png"));
        ImagePreviewActivity preview = open(previewIntent);
        ViewPager pages = preview.findViewById(R.id.viewPager);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());
    }

    @Test
    public void aFirmWithoutPicturesOrHonoursStillShowsItsDetailsAndItsLicence() {
        // The firm page is opened directly through its route, with firm id 3 and the firm type,
        // without going through the list.
        ARouter.getInstance().build("/lawyer/org_info").withInt("data", 3).withString("orgType", "2").navigation();
        OrgInfoActivity firm = open(next());
        awaitText(firm, R.id.org_name, "北城法律服务所");
        assertEquals("北京市北京市", text(firm, R.id.org_address));
        assertEquals("提供基层法律服务。", text(firm, R.id.description));
        awaitNames(firm.findViewById(R.id.recyclerview_lawyer), "刘律师");

        click(firm.findViewById(R.id.honor));
        HonorAndLicenseActivity honours = open(next());
        // With no honours, the empty view shows in place of the grid.
        assertEquals(View.VISIBLE, honours.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, honours.findViewById(R.id.recyclerview).getVisibility());

        click(firm.findViewById(R.id.passport));
        Intent licence = next();
        assertEquals("营业执照", licence.getStringExtra("title"));
        assertEquals("license_3.png", licence.getStringExtra("data"));

        click(row(firm.findViewById(R.id.recyclerview_lawyer), 0));
        Intent lawyer = next();
        assertEquals(LawyerDetailActivity.class.getName(), lawyer.getComponent().getClassName());
        assertEquals(3, lawyer.getIntExtra("data", 0));
    }

    // ---------------------------------------------------------------- helpers

    /** The next activity the app started (routes reach it through the router's own thread). */
    private static Intent next() {
        Application app = RuntimeEnvironment.getApplication();
        // peek does not take the intent, so the condition can be polled repeatedly; the intent is
        // taken once, after the wait.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    /** Starts the activity of the intent with a copy of it, as a device hands an intent over. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(Intent intent) {
        // The intent is written to a parcel and read back, so only extras that survive parcelling
        // reach the screen, as on a device.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // The copy's extras are read with the test's class loader, so the app's own parcelable
        // types can be found.
        copy.setExtrasClassLoader(OrgScreensTest.class.getClassLoader());
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, copy).setup();
            started.add(controller);
            idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The row at this position as it shows, scrolled to. */
    private static View row(RecyclerView list, int position) {
        // Scrolling and idling let the list bind the row so its holder exists; a missing holder
        // fails and names the position.
        list.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            // Firm lists hold HomeOrg items and lawyer lists hold Lawyer items; the name comes
            // from whichever type the item is.
            names.add(o instanceof HomeOrg ? ((HomeOrg) o).getName() : ((Lawyer) o).getName());
        }
        return names;
    }

    private static void awaitNames(RecyclerView list, String... expected) {
        List<String> want = Arrays.asList(expected);
        awaitQuietly(() -> want.equals(names(list)));
        assertEquals(want, names(list));
    }

    private static void awaitText(Activity activity, int id, String expected) {
        awaitQuietly(() -> expected.equals(text(activity, id)));
        assertEquals(expected, text(activity, id));
    }

    /**
     * The timeout is swallowed so that the caller's assertEquals, run next, fails with both the
     * expected and the actual value.
     */
    private static void awaitQuietly(BooleanSupplier condition) {
        try {
            waitFor(condition);
        } catch (AssertionError shownByTheCaller) {
            // the caller's assertion shows what was there instead
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A click as a user makes it: ButterKnife's click guard lets one click through per main-looper turn. */
    private static void click(View view) {
        idle();
        view.performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
