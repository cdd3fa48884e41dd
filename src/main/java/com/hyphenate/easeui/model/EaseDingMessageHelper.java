package com.hyphenate.easeui.model;

import com.hyphenate.chat.EMMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Ding messages are messages that ask for read receipts from group members. This keeps, per
 * message, the listener that shows who has read it.
 */
public class EaseDingMessageHelper {

    public interface IAckUserUpdateListener {
        void onUpdate(List<String> list);
    }

    private static final EaseDingMessageHelper instance = new EaseDingMessageHelper();

    private final Map<String, IAckUserUpdateListener> listeners = new HashMap<>();

    public static EaseDingMessageHelper get() {
        return instance;
    }

    public boolean isDingMessage(EMMessage message) {
        return message.isNeedGroupAck();
    }

    /**
     * Keeps the listener for this message's read-receipt updates, replacing an earlier one.
     */
    public synchronized void setUserUpdateListener(EMMessage message, IAckUserUpdateListener listener) {
        if (message == null || listener == null) {
            return;
        }
        listeners.put(message.getMsgId(), listener);
    }
}
