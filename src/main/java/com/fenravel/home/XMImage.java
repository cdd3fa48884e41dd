/*
 * Turns a relative file path into a full download address by putting a fixed base in front; a
 * value containing "http" anywhere is returned unchanged.
 */
package com.fenravel.home;

import android.util.Log;

public class XMImage {
    private static final String TAG = "XMImage";

    public static String toUrl(String url) {
        if (!url.contains("http")) {
            Log.d(TAG, "toUrl: https://files.example//app/common/download/" + url);
            url = "https://files.example//app/common/download/" + url;
        }
        return url;
    }

}
