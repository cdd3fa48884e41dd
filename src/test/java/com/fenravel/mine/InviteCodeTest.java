package com.fenravel.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.fenravel.mine.view.LawyerInviteCodeActivity;
import com.fenravel.mine.view.MyInviteCodeActivity;
import com.valdenex.common.utils.ImageLoadUtil;
import com.valdenex.common.widgets.ShareDialog;
import com.valdenex.core.imageload.DJImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The invite screens (/mine/invite_code, /mine/lawyer_invite_code) show the code image; share waits for it. */
public class InviteCodeTest extends AccountTestBase {

    private static boolean requested(String path) {
        return server.requests().stream().anyMatch(r -> r.contains(path));
    }

    /** The screen's image asks the pipeline for the code image the stand-in answered. */
    private static void showsCode(Activity screen, String fileId) {
        DJImageView image = screen.findViewById(R.id.image);
        DJImageView code = new DJImageView(screen);
        ImageLoadUtil.load(code, fileId);
        waitFor(() -> image.getController() != null && image.getController().isSameImageRequest(code.getController()));
    }

    /**
     * Share fetches the code image through the image pipeline and opens the share dialog with the
     * file the pipeline cached. The pipeline writes that file on its own thread, so the first share
     * may come before it is there and then opens nothing; once it is, share hands it on.
     */
    @Test
    public void inviteCodeShowsTheStandInsCodeImageAndShareHandsOnItsFile() throws Exception {
        login("13800000002");
        MyInviteCodeActivity screen = AccountTestBase.<MyInviteCodeActivity>route(ARouter.getInstance().build("/mine/invite_code")).get();
        showsCode(screen, "invite_2.png");
        assertTrue(requested("/hengz/app/market/advert/image"));

        View share = screen.findViewById(R.id.common_toolbar_right_image1);
        click(share);
        // the address the screen's share fetches, under which the pipeline caches the file
        SimpleCacheKey key = new SimpleCacheKey("https://app.example/api/app/common/download/invite_2.png");
        waitFor(() -> Fresco.getImagePipelineFactory().getMainFileCache().hasKeySync(key));
        assertTrue(requested("GET /api/app/common/download/invite_2.png"));
        Dialog before = ShadowDialog.getLatestDialog();
        click(share);
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof ShareDialog);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.more));
        Intent send = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        try (InputStream served = new URL(server.baseUrl() + "common/download/invite_2.png").openStream()) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(Paths.get(stream.getPath())));
        }
    }

    @Test
    public void lawyerInviteFromTheMineTabShowsTheLawyersCode() {
        login("13800000003");
        Activity tab = host(new LawyerMineFragment());
        click(tab.findViewById(R.id.invite_lawyer));
        LawyerInviteCodeActivity screen = start(startedFrom(tab));
        showsCode(screen, "invite_lawyer_1.png");
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("/hengz/app/lawyer/lawyerQRCode") && r.contains("\"type\":0")));
    }

    @Test
    public void withoutACodeShareDoesNothing() {
        login("13800000004");
        int before = server.requests().size();
        MyInviteCodeActivity screen = AccountTestBase.<MyInviteCodeActivity>route(ARouter.getInstance().build("/mine/invite_code")).get();
        waitFor(() -> requested("/hengz/app/market/advert/image"));
        settle();
        click(screen.findViewById(R.id.common_toolbar_right_image1));
        settle();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(server.requests().subList(before, server.requests().size()).stream().noneMatch(r -> r.contains("/common/download/")));
    }
}
