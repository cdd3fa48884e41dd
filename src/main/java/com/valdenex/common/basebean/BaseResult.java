/*
 * Response envelope that holds a numeric code, a message and a typed data payload.
 */
package com.valdenex.common.basebean;

public class BaseResult<T> implements BaseResponse {

    public int code;
    public String msg;

    /**
     * 具体的返回参数
     */
    public T data;



}
