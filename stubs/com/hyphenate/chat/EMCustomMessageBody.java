// Stand-in for com.hyphenate.chat.EMCustomMessageBody of the chat SDK io.hyphenate:hyphenate-chat,
// which cannot start on this host (see README.md). Only the members the app calls.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

/**
 * A custom message: an event name and its string parameters.
 */
public class EMCustomMessageBody extends EMMessageBody {

    private final String event;
    private Map<String, String> params = new HashMap<>();

    public EMCustomMessageBody(String event) {
        this.event = event;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
