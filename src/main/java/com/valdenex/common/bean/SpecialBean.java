/*
 * fastjson model of a combined service offering: id, name, icon, total price, a packetIds string,
 * the ItemsBean entries it contains and a snapshotId. It is Serializable, and so is ItemsBean, so
 * the whole object can go through Java serialization.
 */
package com.valdenex.common.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.valdenex.common.basebean.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 组合服务
 */
public class SpecialBean implements BaseResponse, Serializable {
    @JSONField(name = "icon")
    public String icon;

    @JSONField(name = "id")
    public Integer id;

    @JSONField(name = "items")
    public List<ItemsBean> items;

    @JSONField(name = "name")
    public String name;

    /**
     * The ids are kept as one string, and nothing here splits or parses them.
     */
    @JSONField(name = "packetIds")
    public String packetIds;

    @JSONField(name = "price")
    public Double price;

    @JSONField(name = "snapshotId") //生成订单需要的id
    public Integer snapshotId;
}
