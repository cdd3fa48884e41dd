package com.fenravel.hzlaw;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fenravel.hzlaw.view.LauncherActivity;
import com.fenravel.hzlaw.view.StoryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start as a run, not a test (its name does not end in Test, so the test run skips it).
 * It starts the API stand-in with stubs/seed.json (AppTestBase), then the app as a device does:
 * MyApplication and LauncherActivity from the launch intent. It agrees to the consent dialog, lets the
 * countdown run, passes the first-run guide, and prints what the screen it lands on shows.
 *
 *   mvn -q test -Dtest=AppStart -DfailIfNoTests=false
 *
 * With -Drobolectric.graphicsMode=NATIVE (Robolectric's native graphics: x86-64 Linux, macOS,
 * Windows) it also saves a picture of that screen to target/app-start.png.
 */
@Config(qualifiers = "w411dp-h891dp")
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        print("Consent dialog", consent.getWindow().getDecorView());
        System.out.println("-> 同意");
        consent.findViewById(R.id.sure).performClick();

        // the countdown runs in real time: 跳过 5 ... 跳过 0, then the next screen
        TextView skip = launcher.findViewById(R.id.skip);
        waitFor(() -> skip.getText().toString().equals("跳过 3"));
        System.out.println("Countdown: " + skip.getText());
        Intent next = waitForNext(launcher);

        if (next.getComponent().getClassName().equals(StoryActivity.class.getName())) {
            StoryActivity story = Robolectric.buildActivity(StoryActivity.class, next).setup().get();
            ViewPager pages = story.findViewById(R.id.viewpager);
            System.out.println("Guide: " + pages.getAdapter().getCount() + " pages");
            pages.setCurrentItem(pages.getAdapter().getCount() - 1, false);
            settle(story);
            print("Guide, last page", story.getWindow().getDecorView());
            System.out.println("-> 进入");
            story.findViewById(R.id.enter).performClick();
            next = waitForNext(story);
        }

        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        settle(main);
        print("Landed on " + main.getClass().getSimpleName(), main.getWindow().getDecorView());
        if ("NATIVE".equalsIgnoreCase(System.getProperty("robolectric.graphicsMode"))) {
            File picture = new File("target/app-start.png");
            save(main.getWindow().getDecorView(), picture);
            System.out.println("Picture: " + picture.getAbsolutePath());
        }
    }

    private static Intent waitForNext(Activity from) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Idles until what the screen shows stops changing (the stand-in's answers have arrived). */
    private static void settle(Activity activity) {
        View root = activity.getWindow().getDecorView();
        List<String> last = new ArrayList<>();
        long stableSince = System.currentTimeMillis();
        long end = stableSince + 15000;
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - stableSince < 1500) {
            shadowOf(Looper.getMainLooper()).idle();
            List<String> now = shown(root);
            if (!now.equals(last)) {
                last = now;
                stableSince = System.currentTimeMillis();
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * The texts of the visible text views in the window's column, top to bottom: those on the screen,
     * or (below) those further down, reached by scrolling. Pages of a pager beside the shown one are
     * left out.
     */
    private static List<String> shown(View root, boolean below) {
        List<String> out = new ArrayList<>();
        collect(root, root, below, out);
        return out;
    }

    private static List<String> shown(View root) {
        return shown(root, false);
    }

    private static void collect(View root, View view, boolean below, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (at[0] >= root.getWidth() || at[0] + view.getWidth() <= 0) {
            return;
        }
        if (view instanceof TextView) {
            boolean onScreen = at[1] < root.getHeight() && at[1] + view.getHeight() > 0;
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty() && onScreen != below) {
                out.add(text.replace('\n', ' '));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(root, ((ViewGroup) view).getChildAt(i), below, out);
            }
        }
    }

    private static void print(String title, View root) {
        System.out.println(title + ":");
        for (String text : shown(root)) {
            System.out.println("  " + text);
        }
        List<String> below = shown(root, true);
        if (!below.isEmpty()) {
            System.out.println(" further down:");
            for (String text : below) {
                System.out.println("  " + text);
            }
        }
    }

    private static void save(View root, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
