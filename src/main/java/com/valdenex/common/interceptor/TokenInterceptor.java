package com.valdenex.common.interceptor;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.valdenex.common.UserManager;
import com.valdenex.common.basebean.BaseResult;
import com.valdenex.common.bean.User;
import com.valdenex.common.event.TokenInvalidateEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Adds the logged-in user's token to each request (header "token"). When the server answers a
 * request with BaseResult code 401 (the token is no longer valid), signs that session out locally
 * and posts TokenInvalidateEvent, once per session: the shells then open the login screen.
 */
public class TokenInterceptor implements Interceptor {

    public static final String HEADER_TOKEN = "token";
    public static final int CODE_TOKEN_INVALID = 401;

    private static final long MAX_PEEK = 1024 * 1024;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        User user = UserManager.getInstance().getUser();
        String token = user == null ? null : user.getToken();
        if (!TextUtils.isEmpty(token)) {
            request = request.newBuilder().header(HEADER_TOKEN, token).build();
        }
        Response response = chain.proceed(request);
        if (isTokenInvalid(response) && UserManager.getInstance().logout(token)) {
            EventBus.getDefault().post(new TokenInvalidateEvent());
        }
        return response;
    }

    private boolean isTokenInvalid(Response response) {
        ResponseBody body = response.body();
        if (body == null) {
            return false;
        }
        MediaType type = body.contentType();
        if (type == null || !"json".equalsIgnoreCase(type.subtype())) {
            return false;
        }
        try {
            BaseResult result = new Gson().fromJson(response.peekBody(MAX_PEEK).string(), BaseResult.class);
            return result != null && result.code == CODE_TOKEN_INVALID;
        } catch (Exception e) {
            return false;
        }
    }
}
