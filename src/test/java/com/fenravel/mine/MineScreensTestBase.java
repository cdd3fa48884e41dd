package com.fenravel.mine;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.Postcard;
import com.fenravel.hzlaw.AppTestBase;
import com.valdenex.common.arouter.NavigationCallbackImpl;
import com.zhihu.matisse.ui.MatisseActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests of the buying, paying, order and company screens share: opening a screen by its
 * route as the app does, following the screens it starts, and reading what it shows.
 */
public abstract class MineScreensTestBase extends AppTestBase {

    /** Like waitFor, but lets the clock run too, so delayed posts (layout frames, timers) happen. */
    protected static void settle(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("condition not reached");
    }

    /** Navigates the route from a plain activity with the app's callback and starts the screen it opens. */
    protected static <T extends Activity> T open(Postcard postcard) {
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        postcard.navigation(host, new NavigationCallbackImpl());
        return start(nextStarted(host));
    }

    /** The next activity the given one starts (waiting for answers that start it). */
    protected static Intent nextStarted(Activity from) {
        AtomicReference<Intent> next = new AtomicReference<>();
        settle(() -> {
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent != null) {
                next.set(intent);
            }
            return next.get() != null;
        });
        return next.get();
    }

    /** Starts the activity of an intent, as the system would, and lets it load. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            T activity = (T) Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Text of the latest toast: utilcode's ToastUtils puts its own view in the toast. */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() != null) {
            TextView message = toast.getView().findViewById(android.R.id.message);
            if (message != null) {
                return message.getText().toString();
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The requests the stand-in received on paths ending with the given one. */
    protected static List<String> requests(String path) {
        return server.requests().stream().filter(r -> r.split(" ")[1].endsWith(path)).collect(Collectors.toList());
    }

    /** The first fragment of the type, looking into child fragment managers too. */
    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        List<T> all = fragments(activity, type);
        return all.isEmpty() ? null : all.get(0);
    }

    protected static <T extends Fragment> List<T> fragments(FragmentActivity activity, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(activity.getSupportFragmentManager(), type, found);
        return found;
    }

    private static <T extends Fragment> void collect(FragmentManager manager, Class<T> type, List<T> found) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                found.add(type.cast(f));
            }
            if (f.isAdded()) {
                collect(f.getChildFragmentManager(), type, found);
            }
        }
    }

    /** All views of the given id under root, in layout order. */
    protected static List<View> views(View root, int id) {
        List<View> found = new ArrayList<>();
        if (root.getId() == id) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(views(group.getChildAt(i), id));
            }
        }
        return found;
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The texts of the views of this id under root, e.g. in the rows a list shows. */
    protected static List<String> texts(View root, int id) {
        return views(root, id).stream().map(MineScreensTestBase::text).collect(Collectors.toList());
    }

    /**
     * Picks an image as the user does: tap the image view, choose the album in the pick dialog,
     * grant the storage permission and return a picture from the album screen.
     */
    protected static void pickImage(Activity activity, View imageView) throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(imageView);
        click(latestDialog().findViewById(com.fenravel.hzlaw.R.id.common_pick_text2));
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        if (request == null) {
            fail("no album screen started");
        }
        shadowOf(activity).getNextStartedActivity();
        File file = File.createTempFile("picked", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        ArrayList<Uri> selection = new ArrayList<>();
        selection.add(Uri.fromFile(file));
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION, selection));
    }
}
