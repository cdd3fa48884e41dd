/*
 * fastjson model of one entry in the ShowBean lists: icon, id, name, url, a type code, and index
 * recommend and show flags stored as integers.
 */
package com.valdenex.common.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.valdenex.common.basebean.BaseResponse;

public class RecommentListBean implements BaseResponse {
    @JSONField(name = "icon")
    public String icon;

    @JSONField(name = "id")
    public Integer id;

    @JSONField(name = "indexRecommend")
    public Integer indexRecommend;

    @JSONField(name = "indexShow")
    public Integer indexShow;

    @JSONField(name = "name")
    public String name;

    @JSONField(name = "type")
    public Integer type;

    @JSONField(name = "url")
    public String url;
}
