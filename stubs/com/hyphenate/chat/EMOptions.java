// Stand-in for com.hyphenate.chat.EMOptions of the chat SDK io.hyphenate:hyphenate-chat, which
// cannot start on this host (see README.md). Only the members the app calls.
package com.hyphenate.chat;

/**
 * Start options of EMClient. The app sets none, so this holds no settings.
 */
public class EMOptions {
}
