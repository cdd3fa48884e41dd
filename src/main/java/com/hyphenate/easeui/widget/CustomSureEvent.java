package com.hyphenate.easeui.widget;

import com.hyphenate.chat.EMMessage;

/**
 * Posted when an appointment in a custom chat message is confirmed; message is that custom
 * message.
 */
public class CustomSureEvent {

    public EMMessage message;

    public CustomSureEvent(EMMessage message) {
        this.message = message;
    }
}
