package com.hyphenate.easeui.model;

import com.hyphenate.chat.EMMessage;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Ding messages are messages that ask for read receipts from group members. This keeps, for
 * the latest message set, the listener that shows who has read it, weakly, so that its row can
 * be released.
 */
public class EaseDingMessageHelper {

    public interface IAckUserUpdateListener {
        void onUpdate(List<String> list);
    }

    private static final EaseDingMessageHelper instance = new EaseDingMessageHelper();

    private final Map<String, WeakReference<IAckUserUpdateListener>> listeners = new HashMap<>();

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
        listeners.clear();
        listeners.put(message.getMsgId(), new WeakReference<>(listener));
    }
}
