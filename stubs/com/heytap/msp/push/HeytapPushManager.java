// Stand-in for Heytap push (com.heytap.msp.push.HeytapPushManager): the device's push service entry.
// There is no such service here, so setting it up does nothing.
package com.heytap.msp.push;

import android.content.Context;

public class HeytapPushManager {

    public static void init(Context context, boolean needLog) {
    }
}
