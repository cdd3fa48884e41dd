package com.valdenex.common.bean;

import com.valdenex.common.basebean.BaseResponse;

import java.util.List;

/**
 * Order with its amounts. coinAmount is in coins (10 coins make one yuan); bill is null
 * while the order has no consultation bill.
 */
public class OrderDetailBean implements BaseResponse {

    private int id;
    private String orderNo;
    private String orderType;
    private String createTime;
    private int orderStatus;
    private double totalAccount;
    private double cashAmount;
    private int coinAmount;
    private BillBean bill;
    private List<DetailListBean> detailList;

    public int getId() {
        return id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public double getTotalAccount() {
        return totalAccount;
    }

    public double getCashAmount() {
        return cashAmount;
    }

    public int getCoinAmount() {
        return coinAmount;
    }

    public BillBean getBill() {
        return bill;
    }

    public List<DetailListBean> getDetailList() {
        return detailList;
    }

    /**
     * One goods line of the order.
     */
    public static class DetailListBean {

        private String goodsName;

        public String getGoodsName() {
            return goodsName;
        }
    }
}
