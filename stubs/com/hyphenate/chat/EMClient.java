// Stand-in for com.hyphenate.chat.EMClient of the chat SDK io.hyphenate:hyphenate-chat, which cannot
// start on this host (see README.md). Only the members the app calls.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The chat client: who is signed in, the chat manager holding the conversations, the connection
 * listeners and the push token. There is no chat server on this host, so signing in connects at
 * once.
 */
public class EMClient {

    private static final EMClient instance = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private Context context;
    private EMOptions options;
    private boolean debugMode;
    private volatile String currentUser;
    private String pushToken;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return instance;
    }

    public void init(Context context, EMOptions options) {
        this.context = context.getApplicationContext();
        this.options = options;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    /**
     * Signs the user in; the callback hears the result, then the connection listeners hear that
     * the connection is up.
     */
    public void login(String username, String password, EMCallBack callback) {
        if (username == null || username.isEmpty()) {
            callback.onError(101, "invalid user name");
            return;
        }
        currentUser = username;
        callback.onSuccess();
        for (EMConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }
    }

    /**
     * The signed-in user name, or null when nobody is signed in.
     */
    public String getCurrentUser() {
        return currentUser;
    }

    /**
     * @param unbindToken whether the push token is dropped as well
     */
    public void logout(boolean unbindToken) {
        currentUser = null;
        if (unbindToken) {
            pushToken = null;
        }
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        logout(unbindToken);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Keeps the device's HMS push token for this client.
     */
    public void sendHMSPushTokenToServer(String token) {
        pushToken = token;
    }
}
