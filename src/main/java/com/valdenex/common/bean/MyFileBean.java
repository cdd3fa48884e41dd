/*
 * Describes one contract file held by the user, as read-only values with getters only. The
 * purchase state and its expiry are two separate fields, and nothing here links them.
 */
package com.valdenex.common.bean;

import com.valdenex.common.basebean.BaseResponse;

/**
 * Contract file the user holds; buyStatus 0 expired, 1 permanent, 2 until expiryDate.
 */
public class MyFileBean implements BaseResponse {

    private int contractId;
    private String contractName;
    private String contractType;
    private String imgUrl;
    private int buyStatus;
    /**
     * Kept as the string received; this class does no date parsing and never checks it against
     * buyStatus.
     */
    private String expiryDate;

    public int getContractId() {
        return contractId;
    }

    public String getContractName() {
        return contractName;
    }

    public String getContractType() {
        return contractType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getBuyStatus() {
        return buyStatus;
    }

    public String getExpiryDate() {
        return expiryDate;
    }
}
