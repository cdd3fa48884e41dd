/*
 * fastjson model of one route's details: icon, id, name, introduction, remark and a type code,
 * with two separate links, url and medicalUrl.
 */
package com.valdenex.common.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.valdenex.common.basebean.BaseResponse;

public class RouteDetailBean implements BaseResponse {

    @JSONField(name = "icon")
    public String icon;

    @JSONField(name = "id")
    public Integer id;

    @JSONField(name = "introduction")
    public String introduction;

    @JSONField(name = "medicalUrl")
    public String medicalUrl;

    @JSONField(name = "name")
    public String name;

    @JSONField(name = "remark")
    public String remark;

    @JSONField(name = "type")
    public Integer type;

    @JSONField(name = "url")
    public String url;
}
