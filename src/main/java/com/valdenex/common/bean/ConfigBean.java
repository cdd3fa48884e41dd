/*
 * Read-only holder: three boolean pay flags read through isX getters, and a list of nested
 * PhonesBean entries that each carry one mobile string.
 */
package com.valdenex.common.bean;

import com.valdenex.common.basebean.BaseResponse;

import java.util.List;

/**
 * App configuration: which pay channels are open and the service phone accounts.
 */
public class ConfigBean implements BaseResponse {

    /**
     * Each flag defaults to false when no value has been assigned.
     */
    private boolean aliPay;
    private boolean wechatPay;
    private boolean offlinePay;
    private List<PhonesBean> phones;

    public boolean isAliPay() {
        return aliPay;
    }

    public boolean isWechatPay() {
        return wechatPay;
    }

    public boolean isOfflinePay() {
        return offlinePay;
    }

    public List<PhonesBean> getPhones() {
        return phones;
    }

    /**
     * One service account.
     */
    public static class PhonesBean {

        private String mobile;

        public String getMobile() {
            return mobile;
        }
    }
}
