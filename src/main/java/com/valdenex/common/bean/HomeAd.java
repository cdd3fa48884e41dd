package com.valdenex.common.bean;

import com.valdenex.common.basebean.BaseResponse;

/**
 * Banner or splash advert. type is its place ("launchImage", "index", ...); contentType is
 * "img", "url", "page" or "new_gift";
 * contentUrl is the link or the page action, urlParam a query string.
 */
public class HomeAd implements BaseResponse {

    private String imgUrl;
    private String type;
    private String contentType;
    private String contentUrl;
    private String urlParam;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getType() {
        return type;
    }

    public String getContentType() {
        return contentType;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getUrlParam() {
        return urlParam;
    }
}
