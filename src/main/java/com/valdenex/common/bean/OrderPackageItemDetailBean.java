/*
 * Holds the same order header as the single-package order bean but keeps its packages as a list,
 * one PackageInfosBean per bought package. invoiceStatus is the only header field a caller can
 * change. Package rows are read-only except items, which is a public field.
 */
package com.valdenex.common.bean;

import com.valdenex.common.basebean.BaseResponse;

import java.util.List;

/**
 * Service order with one row per bought package.
 */
public class OrderPackageItemDetailBean implements BaseResponse {

    private int id;
    private String orderNo;
    private String createTime;
    private int invoiceStatus;
    private String payType;//"xx" 为线下支付
    private int offlineStatus;
    private String reason;
    /**
     * Stays null if never assigned; this class supplies no empty default, so callers iterating it
     * must check for null first.
     */
    private List<PackageInfosBean> packageInfos;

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

    public List<PackageInfosBean> getPackageInfos() {
        return packageInfos;
    }

    /**
     * One bought package; items is read directly as a field.
     */
    public static class PackageInfosBean {

        private String name;
        private String icon;
        private int qty;
        private String countUnit;
        private String createTime;
        /**
         * The price of one package as a double; this class never multiplies it by qty, so any line
         * total is computed by the caller.
         */
        private double price;
        /**
         * Public and without a getter, so any holder of the row can read or replace the list
         * directly.
         */
        public List<String> items;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public int getQty() {
            return qty;
        }

        public String getCountUnit() {
            return countUnit;
        }

        public String getCreateTime() {
            return createTime;
        }

        public double getPrice() {
            return price;
        }
    }
}
