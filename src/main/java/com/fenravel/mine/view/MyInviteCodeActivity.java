/*
 * Shows the user's invite-code image and lets the user share it from the toolbar's right button.
 * onResume fetches the image key while shareUrl is empty, and the response loads the image and
 * stores the key in shareUrl. The share button builds a download address from that key, loads the
 * bitmap, looks up the file that Fresco's main disk cache holds under that address and opens a
 * ShareDialog with the file's path. Until the key has arrived, the button does nothing.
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

/**
 * 我的邀请码
 */
@Route(path = "/mine/invite_code")
public class MyInviteCodeActivity extends BaseTitleActivity {

    @BindView(R2.id.image)
    DJImageView image;
    /**
     * Image key from the server. It is empty until getImageUrl succeeds, and onResume uses it to
     * decide whether to fetch again.
     */
    private String shareUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_invite_code;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCommonTitle("我的邀请码");

        getToolbar().rightImage1Click(v -> {
            // Ignores taps before the key is known.
            if (TextUtils.isEmpty(shareUrl)) {
                return;
            }
            // The same url string is used for the bitmap load and as the cache key in the lookup
            // below, so the two must match.
            String url = "https://app.example/api/app/common/download/" + shareUrl;
            DJImage.loadBitmap(url, bitmap -> {
                // Share the cached file of the downloaded image
                String path ="";
                try {
                    // getResource gives null when nothing is cached under the key, and the
                    // exception that follows is caught, leaving path empty.
                    FileBinaryResource binaryResource = (FileBinaryResource) Fresco.getImagePipelineFactory()
                            .getMainFileCache()
                            .getResource(new SimpleCacheKey(url));
                    path =binaryResource.getFile().getAbsolutePath();
                }catch (Exception e){
                }
                if (TextUtils.isEmpty(path)) {
                    return;
                }
                String finalPath = path;
                // Posted to the UI thread so creating the dialog does not depend on which thread
                // the load callback runs on. If the cache lookup failed, no dialog is opened.
                runOnUiThread(() -> new ShareDialog(MyInviteCodeActivity.this).shareImage(finalPath).show(true, true));
            });

        }).setRightImage1(R.drawable.icon_share);

    }

    private void setRightShareListener(String shareUrl) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches only until the key is known, so each resume after a failed request tries again.
        if (TextUtils.isEmpty(shareUrl)) {
            getImageUrl();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    private void getImageUrl() {
        addDisposable(Api.get().getInviteCodeImage().compose(new CustomTransformer<>())
                .subscribe(baseResult -> {
                    if (baseResult.code == 0) {
                        if (isFinishing()) {
                            return;
                        }
                        ImageLoadUtil.load(image, baseResult.data);
                        // The key is stored only after a successful, non-finishing response, so
                        // the share button stays inactive until then.
                        shareUrl = baseResult.data;
                    }
                }));
    }
}
