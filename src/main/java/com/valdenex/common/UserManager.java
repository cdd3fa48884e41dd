package com.valdenex.common;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.valdenex.common.basebean.BaseResult;
import com.valdenex.common.bean.User;
import com.valdenex.common.http.Api;
import com.valdenex.common.widgets.CustomTransformer;
import com.valdenex.core.application.DJApplication;

/**
 * The logged-in user: kept in memory and, as JSON in the app's preferences, across restarts.
 */
public class UserManager {

    private static final String SP_NAME = "user";
    private static final String KEY_USER = "user";

    private static volatile UserManager instance;

    private final Gson gson = new Gson();
    private User user;
    // The application whose preferences the user was read from.
    private Context loadedFor;

    public interface GetUserCallBack {
        void getUserSuccess();
    }

    private UserManager() {
    }

    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    public synchronized User getUser() {
        if (loadedFor != DJApplication.getContext()) {
            loadedFor = DJApplication.getContext();
            user = null;
            String json = SPUtils.getInstance(SP_NAME).getString(KEY_USER);
            if (!TextUtils.isEmpty(json)) {
                try {
                    user = gson.fromJson(json, User.class);
                } catch (Exception e) {
                    user = null;
                }
            }
        }
        return user;
    }

    public boolean isLogined() {
        User current = getUser();
        return current != null && !TextUtils.isEmpty(current.getToken());
    }

    public synchronized void saveUser(User user) {
        this.user = user;
        loadedFor = DJApplication.getContext();
        if (user == null) {
            SPUtils.getInstance(SP_NAME).remove(KEY_USER, true);
        } else {
            SPUtils.getInstance(SP_NAME).put(KEY_USER, gson.toJson(user), true);
        }
    }

    public void logout() {
        saveUser(null);
    }

    /**
     * Signs out when the stored user still holds this token, and answers whether it did: a session
     * is signed out once, however many answers refuse it, and a newer session stays.
     */
    public synchronized boolean logout(String token) {
        User current = getUser();
        if (current == null || TextUtils.isEmpty(token) || !token.equals(current.getToken())) {
            return false;
        }
        saveUser(null);
        return true;
    }

    private synchronized boolean saveIfSameSession(String token, User fresh) {
        User current = getUser();
        if (current == null || TextUtils.isEmpty(token) || !token.equals(current.getToken())) {
            return false;
        }
        fresh.setToken(token);
        saveUser(fresh);
        return true;
    }

    /**
     * Loads the user from the server (getUserInfo), keeps the local token on it, saves it and tells
     * the callback. Nothing happens when no one is logged in or the server refuses.
     */
    public void refreshUserInfo(GetUserCallBack callBack) {
        if (!isLogined()) {
            return;
        }
        final String token = getUser().getToken();
        Api.get().getUserInfo()
                .compose(new CustomTransformer<>())
                .subscribe((BaseResult<User> result) -> {
                    if (result.code == 0 && result.data != null && saveIfSameSession(token, result.data)) {
                        if (callBack != null) {
                            callBack.getUserSuccess();
                        }
                    }
                }, Throwable::printStackTrace);
    }
}
