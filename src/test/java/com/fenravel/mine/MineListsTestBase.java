package com.fenravel.mine;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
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

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests of the mine lists (files, courses, services, appointments, consultations, works,
 * customers, service upload) share: opening a screen as the app does, following the screens it
 * starts, and reading its lists, dialogs and toasts.
 */
public abstract class MineListsTestBase extends AppTestBase {

    /** Like waitFor, but lets the clock run too, so delayed posts (frames, debounced clicks) happen. */
    protected static void settle(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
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
    protected static <T extends Activity> T open(String route) {
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ARouter.getInstance().build(route).navigation(host, new NavigationCallbackImpl());
        return start(started());
    }

    /** The next activity the app starts, waiting for the answers that start it. */
    protected static Intent started() {
        AtomicReference<Intent> next = new AtomicReference<>();
        settle(() -> {
            next.set(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            return next.get() != null;
        });
        return next.get();
    }

    /** Starts the activity of an intent, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T start(Intent intent) {
        assertNotNull("nothing was started", intent);
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            T activity = (T) Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Clicks and lets the debounce of ButterKnife's listeners pass. */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The items a list's adapter holds (without header, footer or load-more rows). */
    protected static List<?> items(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /** Lays a list out (so its rows are bound) and returns the row of this item. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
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

    /** The requests the stand-in received whose path ends with the given one. */
    protected static List<String> requests(String path) {
        return server.requests().stream().filter(r -> r.split(" ")[1].endsWith(path)).collect(Collectors.toList());
    }

    /**
     * Picks a file as the user does once the pick dialog is open: choose the album, grant the
     * storage permission and return the file from the album screen.
     */
    protected static void pickFromAlbum(Activity activity, String suffix) throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(latestDialog().findViewById(R.id.common_pick_text2));
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("no album screen started", request);
        File file = File.createTempFile("picked", suffix, RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        ArrayList<Uri> selection = new ArrayList<>();
        selection.add(Uri.fromFile(file));
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION, selection));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
