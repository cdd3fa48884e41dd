/*
 * Hands the logged-in user's token to WebView as a cookie named token for the given url, doing
 * nothing when the url is empty, nobody is logged in or no token exists.
 */
package com.valdenex.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.valdenex.common.UserManager;
import com.valdenex.common.bean.User;

/**
 * 把登录态同步给 WebView
 */
public class ShareCookieUtils {

    /**
     * 已登录时把用户 token 写成 url 的 cookie "token"，须在 loadUrl 之前调用。未登录或 url 为空时不做任何事。
     */
    public static void shareCookie(Context context, String url) {
        if (TextUtils.isEmpty(url) || !UserManager.getInstance().isLogined()) {
            return;
        }
        User user = UserManager.getInstance().getUser();
        // isLogined alone is not enough, since the user object or its token may still be missing.
        if (user == null || TextUtils.isEmpty(user.getToken())) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, "token=" + user.getToken());
        // flush writes the cookie store to persistent storage now.
        cookieManager.flush();
    }
}
