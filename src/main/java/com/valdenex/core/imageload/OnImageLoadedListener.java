package com.valdenex.core.imageload;

/**
 * Told by DJImageView when its image is set (with the image's size) or has failed.
 */
public interface OnImageLoadedListener {

    void onImageSet(int width, int height);

    void onImageFail(Throwable e);
}
