// Stand-in for com.hyphenate.push.PushListener of the chat SDK io.hyphenate:hyphenate-chat, which
// cannot start on this host (see README.md). Only the members the app calls.
package com.hyphenate.push;

/**
 * Told by EMPushHelper when a device push service fails.
 */
public abstract class PushListener {

    public abstract void onError(EMPushType pushType, long errorCode);
}
