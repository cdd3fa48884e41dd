package com.valdenex.core.imageload;

import android.graphics.Bitmap;

/**
 * Gets the bitmap DJImage.loadBitmap fetched, on the thread that finished the fetch. The bitmap is
 * valid only during the call.
 */
public interface DJImageCallback {

    void onBitmapLoaded(Bitmap bitmap);
}
