package com.valdenex.common.bean;

import com.valdenex.common.basebean.BaseResponse;

/**
 * Contract detail; btnStatus 1 means the file can be opened directly.
 */
public class ContractDetailBean implements BaseResponse {

    private int btnStatus;

    public int getBtnStatus() {
        return btnStatus;
    }
}
