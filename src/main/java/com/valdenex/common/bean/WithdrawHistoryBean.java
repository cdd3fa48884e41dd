/*
 * Holds one withdrawal as read-only values: the amount as a double, the creation time as unparsed
 * text, and the status as an int code.
 */
package com.valdenex.common.bean;

import com.valdenex.common.basebean.BaseResponse;

/**
 * One withdrawal request and its status.
 */
public class WithdrawHistoryBean implements BaseResponse {

    private double money;
    private String createTime;
    private int status;

    public double getMoney() {
        return money;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getStatus() {
        return status;
    }
}
