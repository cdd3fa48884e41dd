// Stand-in for com.hyphenate.util.EMLog of the chat SDK io.hyphenate:hyphenate-chat, which cannot
// start on this host (see README.md). Only the members the app calls.
package com.hyphenate.util;

import android.util.Log;

/**
 * The SDK's log, written to the platform log.
 */
public class EMLog {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
