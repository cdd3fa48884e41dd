/*
 * Read-only record with the buyer's nickname and avatar, the time as text, the amount as a double
 * and the goods name.
 */
package com.valdenex.common.bean;

import com.valdenex.common.basebean.BaseResponse;

/**
 * Wallet record of a purchase made by an invited user.
 */
public class FetchHistoryBean implements BaseResponse {

    private String nickname;
    /**
     * Spelled avator, matching getAvator.
     */
    private String avator;
    private String createTime;
    private double money;
    private String goodsName;

    public String getNickname() {
        return nickname;
    }

    public String getAvator() {
        return avator;
    }

    public String getCreateTime() {
        return createTime;
    }

    public double getMoney() {
        return money;
    }

    public String getGoodsName() {
        return goodsName;
    }
}
