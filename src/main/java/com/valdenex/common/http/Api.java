package com.valdenex.common.http;

import com.valdenex.core.retrofit.RetrofitUtil;

/**
 * The app server's endpoints (ApiService), as made by the Retrofit that MyApplication set up.
 */
public interface Api extends ApiService {

    static Api get() {
        return RetrofitUtil.create(Api.class);
    }
}
