/*
 * Carries one order's number, buyer nickname and mobile, payment time and total as read-only
 * values; no setter exists, so nothing in this class changes them after the object is built.
 */
package com.valdenex.common.bean;

import com.valdenex.common.basebean.BaseResponse;

/**
 * Order placed by a member of an agent.
 */
public class MyBusinessOrderBean implements BaseResponse {

    private String orderNo;
    private String nickName;
    /**
     * Held as a double while payTime and the other text fields stay strings.
     */
    private double totalAccount;
    private String payTime;
    private String userMobile;

    public String getOrderNo() {
        return orderNo;
    }

    public String getNickName() {
        return nickName;
    }

    public double getTotalAccount() {
        return totalAccount;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getUserMobile() {
        return userMobile;
    }
}
