package com.valdenex.common.bean;

import com.valdenex.common.basebean.BaseResponse;

/**
 * Income or withdrawal record. Lawyers read type, time and money; other users read
 * cashType, moneyLevel, createTime and userMoney.
 */
public class MoneyDetailBean implements BaseResponse {

    private int type;
    private int cashType;
    private int moneyLevel;
    private int status;
    private String time;
    private String createTime;
    private String money;
    private String userMoney;

    public int getType() {
        return type;
    }

    public int getCashType() {
        return cashType;
    }

    public int getMoneyLevel() {
        return moneyLevel;
    }

    public int getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getMoney() {
        return money;
    }

    public String getUserMoney() {
        return userMoney;
    }
}
