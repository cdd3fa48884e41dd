package com.fenravel.mine;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.fenravel.mine.view.LawyerInviteCodeActivity;
import com.fenravel.mine.view.MyInviteCodeActivity;
import com.valdenex.common.fresco.MyCacheKeyFactory;
import com.valdenex.common.utils.ImageLoadUtil;
import com.valdenex.common.widgets.ShareDialog;
import com.valdenex.core.imageload.CustomImageDecoder;
import com.valdenex.core.imageload.DJImageView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import cn.jiguang.share.android.api.JShareInterface;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J36: the invite screens (/mine/invite_code, /mine/lawyer_invite_code) show the code image and share it. */
public class InviteCodeTest extends AccountTestBase {

    /**
     * Fresco as the app sets it up keeps encoded images in native memory, which can't be loaded here,
     * so its fetches never complete. The share takes its image from the pipeline, so the tests set the
     * pipeline up as the app does (same cache keys and decoder) with its memory on the Java heap, and
     * with a client that sends the app's image addresses (placeholder hosts) to the stand-in.
     */
    @Before
    public void imagesFromTheStandIn() {
        Application app = RuntimeEnvironment.getApplication();
        HttpUrl standIn = HttpUrl.get(server.baseUrl());
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                .url(chain.request().url().newBuilder().scheme("http").host(standIn.host()).port(standIn.port()).build())
                .build())).build();
        Fresco.initialize(app, OkHttpImagePipelineConfigFactory.newBuilder(app, client)
                .setCacheKeyFactory(new MyCacheKeyFactory())
                .setDownsampleEnabled(true)
                .setImageDecoder(CustomImageDecoder.getCustomImageDecoder(app))
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .build());
        JShareInterface.init(app);
    }

    private static boolean requested(String path) {
        return server.requests().stream().anyMatch(r -> r.contains(path));
    }

    private static byte[] read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = input.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** The screen's image asks the pipeline for the code image the stand-in answered. */
    private static void showsCode(Activity screen, String fileId) {
        DJImageView image = screen.findViewById(R.id.image);
        DJImageView code = new DJImageView(screen);
        ImageLoadUtil.load(code, fileId);
        waitFor(() -> image.getController() != null && image.getController().isSameImageRequest(code.getController()));
    }

    /** Taps share once the code is there; the share sheet gets the downloaded code image. */
    private static void sharesCode(Activity screen, String fileId) throws IOException {
        click(screen.findViewById(R.id.common_toolbar_right_image1));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        assertTrue(requested("/api/app/common/download/" + fileId));
        Dialog share = ShadowDialog.getLatestDialog();
        click(share.findViewById(R.id.wechat));
        Intent chooser = startedFrom(screen);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(image);
        byte[] shared = read(screen.getContentResolver().openInputStream(image));
        byte[] code = read(new URL(server.baseUrl() + "hengz/app/common/download/" + fileId).openStream());
        assertArrayEquals(code, shared);
    }

    @Test
    public void inviteCodeShowsTheStandInsCodeImageAndSharesIt() throws IOException {
        login("13800000002");
        MyInviteCodeActivity screen = AccountTestBase.<MyInviteCodeActivity>route(ARouter.getInstance().build("/mine/invite_code")).get();
        showsCode(screen, "invite_2.png");
        assertTrue(requested("/hengz/app/market/advert/image"));
        sharesCode(screen, "invite_2.png");
    }

    @Test
    public void lawyerInviteFromTheMineTabShowsTheLawyersCodeAndSharesIt() throws IOException {
        login("13800000003");
        Activity tab = host(new LawyerMineFragment());
        click(tab.findViewById(R.id.invite_lawyer));
        LawyerInviteCodeActivity screen = start(startedFrom(tab));
        showsCode(screen, "invite_lawyer_1.png");
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("/hengz/app/lawyer/lawyerQRCode") && r.contains("\"type\":0")));
        sharesCode(screen, "invite_lawyer_1.png");
    }

    @Test
    public void withoutACodeShareDoesNothing() {
        login("13800000004");
        MyInviteCodeActivity screen = AccountTestBase.<MyInviteCodeActivity>route(ARouter.getInstance().build("/mine/invite_code")).get();
        waitFor(() -> requested("/hengz/app/market/advert/image"));
        settle();
        click(screen.findViewById(R.id.common_toolbar_right_image1));
        settle();
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(requested("/common/download/"));
    }
}
