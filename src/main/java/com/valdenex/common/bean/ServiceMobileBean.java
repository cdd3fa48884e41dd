/*
 * Holds a nickname, a mobile number and a type string, all public and unchecked.
 */
package com.valdenex.common.bean;

import com.valdenex.common.basebean.BaseResponse;

/**
 * 电话咨询
 */
public class ServiceMobileBean implements BaseResponse {

    public String nickname;
    public String mobile;
    public String type;

}
