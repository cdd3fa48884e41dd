/*
 * fastjson model of one service item: id, name, price, duration with a unit code, route id, sale
 * flag and countUnit. It also holds a local selected flag. It is Serializable, so it can be passed
 * whole through Java serialization.
 */
package com.valdenex.common.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ItemsBean implements Serializable {
    @JSONField(name = "countUnit")
    public Object countUnit;

    @JSONField(name = "duration")
    public Integer duration;

    @JSONField(name = "durationUnit")
    public Integer durationUnit;

    @JSONField(name = "id")
    public Integer id;

    @JSONField(name = "name")
    public String name;

    @JSONField(name = "price")
    public Double price;

    @JSONField(name = "routeId")
    public Integer routeId;

    @JSONField(name = "sale")
    public Boolean sale;

    /**
     * Being a primitive, it starts false on each new object.
     */
    public boolean selected;  //本地

}
