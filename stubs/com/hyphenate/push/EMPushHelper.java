// Stand-in for com.hyphenate.push.EMPushHelper of the chat SDK io.hyphenate:hyphenate-chat, which
// cannot start on this host (see README.md). Only the members the app calls.
package com.hyphenate.push;

/**
 * Keeps the listener that is told about push service errors. This host has no device push
 * service, so no error is ever reported to it.
 */
public class EMPushHelper {

    private static final EMPushHelper instance = new EMPushHelper();

    private PushListener pushListener;

    public static EMPushHelper getInstance() {
        return instance;
    }

    public void setPushListener(PushListener pushListener) {
        this.pushListener = pushListener;
    }
}
