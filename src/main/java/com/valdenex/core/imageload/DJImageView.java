/*
 * Image view over Fresco's drawee. Each load builds a new controller that reuses the old one and
 * reports the outcome through mListener. The listener is read when a callback runs, so one set
 * after load still receives the report. An empty URL clears the image without any report. loadRes,
 * asRoundRect and listerner return the view so the calls can be chained.
 */
package com.valdenex.core.imageload;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * Image view on the Fresco drawee: loads a URL or a resource, optionally with rounded corners, and
 * tells an OnImageLoadedListener when the image is set or has failed.
 */
public class DJImageView extends SimpleDraweeView {

    /**
     * Only the controller built in load calls this listener, so images shown through loadRes are
     * never reported.
     */
    private OnImageLoadedListener mListener;

    public DJImageView(Context context) {
        super(context);
    }

    public DJImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DJImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void load(String url) {
        if (TextUtils.isEmpty(url)) {
            // The cast selects the Uri overload; a null URI clears the current image.
            setImageURI((Uri) null);
            return;
        }
        // setOldController lets Fresco reuse the existing controller instead of building a new one
        // for every load.
        setController(Fresco.newDraweeControllerBuilder()
                .setUri(url)
                .setOldController(getController())
                .setAutoPlayAnimations(true)
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo,
                                                @Nullable Animatable animatable) {
                        // A null imageInfo is skipped; otherwise the size passed on is that of the
                        // decoded image.
                        if (mListener != null && imageInfo != null) {
                            mListener.onImageSet(imageInfo.getWidth(), imageInfo.getHeight());
                        }
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        // Called for any failure of the request, with the pipeline's throwable
                        // passed on as it is.
                        if (mListener != null) {
                            mListener.onImageFail(throwable);
                        }
                    }
                })
                .build());
    }

    public DJImageView loadRes(int resId) {
        // This goes around the controller listener set in load, so onImageSet and onImageFail are
        // not called for resources.
        setActualImageResource(resId);
        return this;
    }

    /**
     * Rounds the corners of the images shown from now on by radius pixels.
     */
    public DJImageView asRoundRect(int radius) {
        // The same radius is used for all four corners, and it applies through the hierarchy to
        // images from both load and loadRes.
        getHierarchy().setRoundingParams(RoundingParams.fromCornersRadius(radius));
        return this;
    }

    /**
     * Replaces any earlier listener; null stops the reports.
     */
    public DJImageView listerner(OnImageLoadedListener listener) {
        mListener = listener;
        return this;
    }
}
