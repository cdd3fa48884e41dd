// Stand-in for com.hyphenate.EMConnectionListener of the chat SDK io.hyphenate:hyphenate-chat, which
// cannot start on this host (see README.md). Only the members the app calls.
package com.hyphenate;

/**
 * Told by EMClient when the chat connection comes up or goes down.
 */
public interface EMConnectionListener {

    void onConnected();

    /**
     * @param errorCode why the connection went down, e.g. 206 when the account signed in elsewhere
     */
    void onDisconnected(int errorCode);
}
