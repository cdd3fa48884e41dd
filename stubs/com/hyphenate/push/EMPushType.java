// Stand-in for com.hyphenate.push.EMPushType of the chat SDK io.hyphenate:hyphenate-chat, which
// cannot start on this host (see README.md). Only the members the app calls.
package com.hyphenate.push;

/**
 * The device push services the chat SDK can hand its token to.
 */
public enum EMPushType {
    NORMAL, HMSPUSH, OPPOPUSH
}
