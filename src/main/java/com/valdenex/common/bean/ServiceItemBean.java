package com.valdenex.common.bean;

import com.valdenex.common.basebean.BaseResponse;

/**
 * Service script name and its route id.
 */
public class ServiceItemBean implements BaseResponse {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
