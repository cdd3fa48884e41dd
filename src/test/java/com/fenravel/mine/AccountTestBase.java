package com.fenravel.mine;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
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
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.fenravel.hzlaw.AppTestBase;
import com.valdenex.common.widgets.CommonPickDialog;
import com.zhihu.matisse.ui.MatisseActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the tests of sub-accounts, wallets, invite codes and lawyer applications share. */
public abstract class AccountTestBase extends AppTestBase {

    /**
     * Navigates as the app does and starts the activity the route opened. ARouter passes the route
     * through its login interceptor on its own thread, so the start arrives a moment later; the
     * current test's application is given as the context (ARouter keeps the first test's).
     */
    protected static <T extends Activity> ActivityController<T> route(Postcard postcard) {
        Application app = RuntimeEnvironment.getApplication();
        postcard.navigation(app);
        AtomicReference<Intent> started = new AtomicReference<>();
        waitFor(() -> {
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                started.set(intent);
            }
            return started.get() != null;
        });
        return controller(started.get());
    }

    /** Starts the activity of an intent the app sent (through startActivity). */
    protected static <T extends Activity> T start(Intent intent) {
        return AccountTestBase.<T>controller(intent).get();
    }

    /** Starts the activity of an intent the app sent and keeps its controller (pause, resume). */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> ActivityController<T> controller(Intent intent) {
        assertNotNull("nothing was started", intent);
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The next activity started (by the app, through any context), once it has been started. */
    protected static Intent startedFrom(Activity activity) {
        AtomicReference<Intent> started = new AtomicReference<>();
        waitFor(() -> {
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                started.set(intent);
            }
            return started.get() != null;
        });
        return started.get();
    }

    /** Shows a fragment (a tab of the app's main screens) in an activity of its own. */
    protected static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Chooses a picture as the user does: the screen's image view opens the pick dialog, "from the
     * album" asks for the storage permission (granted) and opens the picker, which answers the file.
     */
    protected static void pickPicture(Activity screen, View image, String name) throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(image);
        Dialog pick = ShadowDialog.getLatestDialog();
        assertTrue(pick instanceof CommonPickDialog);
        click(pick.findViewById(R.id.common_pick_text2));
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MatisseActivity.class.getName(), picker.getComponent().getClassName());
        File file = new File(screen.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        }
        ArrayList<Uri> chosen = new ArrayList<>();
        chosen.add(Uri.fromFile(file));
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION, chosen));
    }

    /** Clicks a view and lets the main looper run (ButterKnife takes the next click only after that). */
    protected static void click(View view) {
        try {
            view.performClick();
        } finally {
            // also when the click throws, so that the next test's clicks are taken
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Text of the latest toast shown since the last call (utilcode's ToastUtils shows it in its own
     * view), or null.
     */
    protected static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        String text = ShadowToast.getTextOfLatestToast();
        if (toast.getView() != null) {
            List<TextView> texts = new ArrayList<>();
            collect(toast.getView(), texts);
            text = texts.isEmpty() ? null : texts.get(0).getText().toString();
        }
        ShadowToast.reset();
        return text;
    }

    private static void collect(View view, List<TextView> texts) {
        if (view instanceof TextView) {
            texts.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Lays a list out (so its rows are bound) and returns the row at this position. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
