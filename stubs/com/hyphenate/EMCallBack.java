// Stand-in for com.hyphenate.EMCallBack of the chat SDK io.hyphenate:hyphenate-chat, which cannot
// start on this host (see README.md). Only the members the app calls.
package com.hyphenate;

/**
 * Result of an asynchronous chat call (login, logout, sending a message).
 */
public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
