package com.valdenex.common.utils;

import android.text.TextUtils;

import com.valdenex.core.imageload.DJImageView;

/**
 * Loads a server image into a DJImageView: a file key the server answered is read from the
 * download address, a full URL (or a local uri) as it is.
 */
public class ImageLoadUtil {

    private static final String DOWNLOAD_URL = "https://files.example/app/common/download/";

    public static void load(DJImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        if (!TextUtils.isEmpty(url) && !url.contains("://")) {
            url = DOWNLOAD_URL + url;
        }
        imageView.load(url);
    }
}
