package com.valdenex.common.bean;

import com.valdenex.common.basebean.BaseResponse;

/**
 * One industry offered by the industry selector.
 */
public class IndustryTypeBean implements BaseResponse {

    private String name;

    public String getName() {
        return name;
    }
}
