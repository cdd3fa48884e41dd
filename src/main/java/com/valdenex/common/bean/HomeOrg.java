/*
 * Read-only firm record: id, name, logo, a full address string plus province, city and detail
 * parts, and an org type. All values are assigned outside this class.
 */
package com.valdenex.common.bean;

import com.valdenex.common.basebean.BaseResponse;

/**
 * Law firm list item.
 */
public class HomeOrg implements BaseResponse {

    private int id;
    private String name;
    private String logo;
    private String address;
    private String province;
    private String city;
    private String detail;
    /**
     * orgType is a String, not a numeric code.
     */
    private String orgType;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getAddress() {
        return address;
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

    public String getOrgType() {
        return orgType;
    }
}
