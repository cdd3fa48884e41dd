package com.fenravel.hzlaw.arouter;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.valdenex.common.UserManager;

/**
 * Login guard of every route. The routes of the groups "mine" and "easeui" (the user's own pages
 * and the consultation chat) need a logged-in user; their callers navigate with
 * NavigationCallbackImpl, which opens the login when this interceptor interrupts. Every other route
 * goes through as it is.
 */
@Interceptor(priority = 8, name = "login")
public class LoginInterceptor implements IInterceptor {

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        if (UserManager.getInstance().isLogined() || !needLogin(postcard)) {
            callback.onContinue(postcard);
        } else {
            callback.onInterrupt(null);
        }
    }

    private boolean needLogin(Postcard postcard) {
        String group = postcard.getGroup();
        return "mine".equals(group) || "easeui".equals(group);
    }

    @Override
    public void init(Context context) {

    }
}
