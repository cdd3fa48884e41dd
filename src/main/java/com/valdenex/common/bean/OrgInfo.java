/*
 * Holds a law firm's name, logo, place and description with getters only. The list-valued fields
 * are returned as raw strings, so any splitting into single files is left to the caller.
 */
package com.valdenex.common.bean;

import com.valdenex.common.basebean.BaseResponse;

/**
 * Law firm detail. image, honorImg and certificate are comma-separated file lists.
 */
public class OrgInfo implements BaseResponse {

    private String name;
    private String logo;
    /**
     * Returned as one string; a value such as "a.png,b.png" splits on commas into two names, and
     * this class does no splitting.
     */
    private String image;
    private String province;
    private String city;
    private String detail;
    private String honorImg;
    private String certificate;

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getImage() {
        return image;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDetail() {
        return detail;
    }

    public String getHonorImg() {
        return honorImg;
    }

    public String getCertificate() {
        return certificate;
    }
}
