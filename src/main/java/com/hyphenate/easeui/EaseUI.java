package com.hyphenate.easeui;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.domain.EaseAvatarOptions;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseNotifier;

import java.util.List;

/**
 * Entry of the chat UI: starts the chat client once, in the main process, and holds what the chat
 * screens share (notifier, avatar options, user profile provider).
 */
public class EaseUI {

    /**
     * Gives the chat screens the nickname and avatar of an account.
     */
    public interface EaseUserProfileProvider {
        EaseUser getUser(String username);
    }

    private static EaseUI instance = null;

    private boolean sdkInited = false;
    private EaseNotifier notifier;
    private EaseAvatarOptions avatarOptions;
    private EaseUserProfileProvider userProvider;

    private EaseUI() {
    }

    public static synchronized EaseUI getInstance() {
        if (instance == null) {
            instance = new EaseUI();
        }
        return instance;
    }

    /**
     * Starts the chat client with the given options (defaults when null). Returns true once it is
     * started, also on later calls, and false in any process other than the main one, where it is
     * not started.
     */
    public synchronized boolean init(Context context, EMOptions options) {
        if (sdkInited) {
            return true;
        }
        if (!isMainProcess(context)) {
            return false;
        }
        EMClient.getInstance().init(context, options == null ? new EMOptions() : options);
        notifier = new EaseNotifier(context);
        sdkInited = true;
        return true;
    }

    /**
     * True when the current process is the one named after the package.
     */
    public boolean isMainProcess(Context context) {
        int pid = Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return context.getApplicationInfo().packageName.equals(info.processName);
                }
            }
        }
        return false;
    }

    public EaseNotifier getNotifier() {
        return notifier;
    }

    public void setAvatarOptions(EaseAvatarOptions avatarOptions) {
        this.avatarOptions = avatarOptions;
    }

    public void setUserProfileProvider(EaseUserProfileProvider userProvider) {
        this.userProvider = userProvider;
    }

    public EaseUserProfileProvider getUserProfileProvider() {
        return userProvider;
    }
}
