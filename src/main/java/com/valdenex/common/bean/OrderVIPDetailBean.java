/*
 * Holds one VIP order row: the order header, pay type, offline-payment state, rejection reason and
 * total. invoiceStatus alone has a setter, so it is the only value a caller can change in place
 * after the row is filled.
 */
package com.valdenex.common.bean;

import com.valdenex.common.basebean.BaseResponse;

/**
 * VIP order; invoiceStatus and offlineStatus drive the buttons of the order row.
 */
public class OrderVIPDetailBean implements BaseResponse {

    private int id;
    private String orderNo;
    private String createTime;
    private int invoiceStatus;
    private String payType;//"xx" 为线下支付
    private int offlineStatus;
    private String reason;
    private double totalAccount;

    public int getId() {
        return id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getInvoiceStatus() {
        return invoiceStatus;
    }

    /**
     * Overwrites the held value with no check; only this object changes.
     */
    public void setInvoiceStatus(int invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    public String getPayType() {
        return payType;
    }

    public int getOfflineStatus() {
        return offlineStatus;
    }

    public String getReason() {
        return reason;
    }

    public double getTotalAccount() {
        return totalAccount;
    }
}
