/*
 * Handles ARouter navigation callbacks, and only the interrupt case does anything. When no user is
 * stored, the blocked route is sent to the login page. That navigation carries the original extras
 * and the blocked path.
 */
package com.valdenex.common.arouter;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valdenex.common.UserManager;

public class NavigationCallbackImpl implements NavigationCallback {
    @Override
    public void onFound(Postcard postcard) {

    }

    @Override
    public void onLost(Postcard postcard) {

    }

    @Override
    public void onArrival(Postcard postcard) {

    }

    @Override
    public void onInterrupt(Postcard postcard) {
        // 处理登录
        if (UserManager.getInstance().getUser() != null) {
            // With a user present, the interrupted navigation is simply dropped here.
            return;
        }
        String path = postcard.getPath();
        Bundle extras = postcard.getExtras();
        // The extras are forwarded unchanged, and "path" records where navigation was headed.
        ARouter.getInstance().build("/main/login")
                .with(extras).withString("path", path).navigation();
    }
}
