/*
 * Wraps a request payload of type T in reqData.
 */
package com.valdenex.common.basebean;

import com.google.gson.JsonObject;

public class BaseRequest<T> implements BaseResponse {

    public BaseRequest(T t) {
        this.reqData = t;
    }

    public BaseRequest() {
        // With no argument, reqData starts as an empty Gson JsonObject cast to T.
        this.reqData = (T) (new JsonObject());
    }

    public T reqData;

}
