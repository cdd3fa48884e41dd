// Stand-in for com.hyphenate.chat.EMImageMessageBody of the chat SDK io.hyphenate:hyphenate-chat,
// which cannot start on this host (see README.md). Only the members the app calls.
package com.hyphenate.chat;

/**
 * An image, kept as the local path or uri it was sent from.
 */
public class EMImageMessageBody extends EMMessageBody {

    private final String localUrl;

    public EMImageMessageBody(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }
}
