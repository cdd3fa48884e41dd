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

/** J36: the invite screens (/mine/invite_code, /mine/lawyer_invite_code) show the code image; share waits for it. */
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

    @Test
    public void inviteCodeShowsTheStandInsCodeImage() {
        login("13800000002");
        MyInviteCodeActivity screen = AccountTestBase.<MyInviteCodeActivity>route(ARouter.getInstance().build("/mine/invite_code")).get();
        showsCode(screen, "invite_2.png");
        assertTrue(requested("/hengz/app/market/advert/image"));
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
        MyInviteCodeActivity screen = AccountTestBase.<MyInviteCodeActivity>route(ARouter.getInstance().build("/mine/invite_code")).get();
        waitFor(() -> requested("/hengz/app/market/advert/image"));
        settle();
        click(screen.findViewById(R.id.common_toolbar_right_image1));
        settle();
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(requested("/common/download/"));
    }
}
