/*
 * Holds two strings, the contract name and the creation time as unparsed text. Both are exposed
 * through getters only.
 */
package com.valdenex.common.bean;

import com.valdenex.common.basebean.BaseResponse;

/**
 * Contract downloaded by an agent's customer.
 */
public class CustomerContractOrderBean implements BaseResponse {

    private String contractName;
    private String createTime;

    public String getContractName() {
        return contractName;
    }

    public String getCreateTime() {
        return createTime;
    }
}
