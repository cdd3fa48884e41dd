package com.valdenex.common.bean;

import com.valdenex.common.basebean.BaseResponse;

/**
 * News or video category tab. isChecked is local state of the tab list.
 */
public class NewsTypeBean implements BaseResponse {

    private int id;
    private String code;
    private String name;
    public boolean isChecked;//本地

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
