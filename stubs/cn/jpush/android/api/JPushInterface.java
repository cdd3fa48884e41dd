// Stand-in for JPush (cn.jpush.android.api.JPushInterface): the push service's entry. There is no
// push service to reach here, so setting it up does nothing.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }
}
