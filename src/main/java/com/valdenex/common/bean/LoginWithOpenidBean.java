package com.valdenex.common.bean;

import com.valdenex.common.basebean.BaseResponse;

/**
 * Answer of the openid login and of register; no field of it is read.
 */
public class LoginWithOpenidBean implements BaseResponse {
}
