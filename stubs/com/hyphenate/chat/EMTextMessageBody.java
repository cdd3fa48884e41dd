// Stand-in for com.hyphenate.chat.EMTextMessageBody of the chat SDK io.hyphenate:hyphenate-chat,
// which cannot start on this host (see README.md). Only the members the app calls.
package com.hyphenate.chat;

public class EMTextMessageBody extends EMMessageBody {

    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
