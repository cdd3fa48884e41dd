package com.valdenex.common.bean;

import com.valdenex.common.basebean.BaseResponse;

/**
 * One contract type offered by the type selector.
 */
public class ContractTypeBean implements BaseResponse {

    private String name;

    public String getName() {
        return name;
    }
}
