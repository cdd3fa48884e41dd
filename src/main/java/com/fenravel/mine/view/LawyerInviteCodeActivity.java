/*
 * Shows a lawyer invite-code image fetched from the server and lets the user share it as an image.
 * onResume requests the image name while shareUrl is empty, and a successful reply loads it into
 * the image view and stores it in shareUrl. The toolbar share button reads shareUrl, downloads the
 * image through DJImage, finds the downloaded file in Fresco's main disk cache under the same URL
 * key and opens a ShareDialog on that file.
 */
package com.fenravel.mine.view;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdenex.common.activity.BaseTitleActivity;
import com.valdenex.common.http.Api;
import com.valdenex.common.utils.ImageLoadUtil;
import com.valdenex.common.widgets.CustomTransformer;
import com.valdenex.common.widgets.ShareDialog;
import com.valdenex.core.basemvp.BasePresenter;
import com.valdenex.core.imageload.DJImage;
import com.valdenex.core.imageload.DJImageView;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.fenravel.mine.R;
import com.fenravel.mine.R2;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:律师邀请码
 * <p>
 */
@Route(path = "/mine/lawyer_invite_code")
public class LawyerInviteCodeActivity extends BaseTitleActivity {

    @BindView(R2.id.image)
    DJImageView image;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_invite_code;
    }

    @Override
    @Nullable
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCommonTitle("律师邀请");
        // Registers the share click handler and icon; the handler does nothing until shareUrl has
        // been filled.
        setRightShareListener("");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    private void setRightShareListener(final String content) {
        getToolbar().rightImage1Click(v -> {
            // Clicks before the first successful fetch are ignored, with no message to the user.
            if (TextUtils.isEmpty(shareUrl)) {
                return;
            }
            String url = "https://app.example/api/app/common/download/" + shareUrl;
            // The bitmap passed in is not used; the code relies on the load having put the file
            // into the disk cache that the lookup below reads by the same url key.
            DJImage.loadBitmap(url, bitmap -> {
                String path = "";
                // If the file is not in the disk cache, the exception is swallowed, path stays
                // empty and no share dialog is opened.
                try {
                    // Look up the downloaded image file in Fresco's disk cache
                    path = ((FileBinaryResource) Fresco.getImagePipelineFactory().getMainFileCache().getResource(new SimpleCacheKey(url))).getFile().getAbsolutePath();
                } catch (Exception e) {

                }
                if (TextUtils.isEmpty(path)) {
                    return;
                }
                String finalPath = path;
                // The dialog is built and shown through runOnUiThread, so it reaches the main
                // thread whichever thread the load callback runs on.
                runOnUiThread(() -> new ShareDialog(this)
                        .shareImage(finalPath)
                        .show(true, true));

            });
        }).setRightImage1(R.drawable.icon_share);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume until a fetch succeeds, so a failed request is retried each time
        // the screen comes back to the foreground.
        if (TextUtils.isEmpty(shareUrl)) {
            getImageUrl();
        }
    }

    /**
     * Server-side image name appended to the download path to form the share URL; empty until the
     * first successful fetch, and it gates both the share click and the refetch in onResume.
     */
    private String shareUrl;

    private void getImageUrl() {

        Map<String, Object> map = new HashMap<>();
        map.put("type", 0);
        addDisposable(Api.get().getLawyerInviteCodeImage(map).compose(new CustomTransformer<>())
                .subscribe(result -> {
                    // A nonzero code or a finishing activity leaves shareUrl empty, so the next
                    // onResume requests again.
                    if (result.code == 0 && !isFinishing()) {
                        ImageLoadUtil.load(image, result.data);
                        shareUrl = result.data;
                    }
                }));
    }

}
