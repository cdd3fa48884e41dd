package com.valdenex.common.bean;

import com.valdenex.common.basebean.BaseResponse;

/**
 * One coin record; itemOrderNo is empty when the record has no order.
 */
public class CoinDetailBean implements BaseResponse {

    private String itemTitle;
    private int coinAmount;
    private String itemOrderNo;
    private String createTime;

    public String getItemTitle() {
        return itemTitle;
    }

    public int getCoinAmount() {
        return coinAmount;
    }

    public String getItemOrderNo() {
        return itemOrderNo;
    }

    public String getCreateTime() {
        return createTime;
    }
}
