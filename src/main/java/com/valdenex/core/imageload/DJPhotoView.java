package com.valdenex.core.imageload;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * DJImageView for a full-screen photo; a tap on the photo is reported to its OnPhotoTapListener.
 */
public class DJPhotoView extends DJImageView {

    public interface OnPhotoTapListener {
        void onPhotoTap(View view);
    }

    public DJPhotoView(Context context) {
        super(context);
    }

    public DJPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DJPhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        setOnClickListener(listener == null ? null : listener::onPhotoTap);
    }
}
