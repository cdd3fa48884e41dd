package com.valdenex.common.bean;

import com.valdenex.common.basebean.BaseResponse;

/**
 * Home grid icon; title routes the tap and c_name is the label shown.
 */
public class HomeIcon implements BaseResponse {

    private String title;
    private String imgUrl;
    private String c_name;

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getC_name() {
        return c_name;
    }
}
