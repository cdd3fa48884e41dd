// Stand-in for com.hyphenate.chat.EMChatManager of the chat SDK io.hyphenate:hyphenate-chat, which
// cannot start on this host (see README.md). Only the members the app calls.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps each signed-in user's conversations in memory and tells the message listeners about
 * messages that arrive. There is no chat server on this host: a sent message is stored in its
 * conversation and succeeds at once, and messages from peers come in through receiveMessages.
 */
public class EMChatManager {

    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    /**
     * Conversations by peer, per signed-in user.
     */
    private final Map<String, Map<String, EMConversation>> conversationsByUser = new HashMap<>();

    EMChatManager() {
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }

    private Map<String, EMConversation> conversations() {
        String user = EMClient.getInstance().getCurrentUser();
        Map<String, EMConversation> conversations = conversationsByUser.get(user);
        if (conversations == null) {
            conversations = new HashMap<>();
            conversationsByUser.put(user, conversations);
        }
        return conversations;
    }

    /**
     * The conversation with a peer; null when there is none and createIfNotExists is false.
     */
    public synchronized EMConversation getConversation(String username, EMConversation.EMConversationType type,
                                                       boolean createIfNotExists) {
        EMConversation conversation = conversations().get(username);
        if (conversation == null && createIfNotExists) {
            conversation = new EMConversation(username);
            conversations().put(username, conversation);
        }
        return conversation;
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return Collections.unmodifiableMap(new HashMap<>(conversations()));
    }

    /**
     * Stores the message in the conversation with its peer, marks it sent and tells its status
     * callback.
     */
    public void sendMessage(EMMessage message) {
        message.setStatus(EMMessage.Status.INPROGRESS);
        saveMessage(message);
        message.setStatus(EMMessage.Status.SUCCESS);
        EMCallBack callback = message.getMessageStatusCallback();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Stores the message in the conversation with its peer without telling anyone.
     */
    public void saveMessage(EMMessage message) {
        getConversation(message.conversationId(), EMConversation.EMConversationType.Chat, true).appendMessage(message);
    }

    /**
     * Where messages from peers arrive, as the chat server would deliver them: stored, then the
     * message listeners are told.
     */
    public void receiveMessages(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            saveMessage(message);
        }
        List<EMMessage> received = new ArrayList<>(messages);
        for (EMMessageListener listener : messageListeners) {
            listener.onMessageReceived(received);
        }
    }
}
