/*
 * fastjson model of a ticket entry: icon, remaining quantity, id and goods name. The boxed Integer
 * fields stay null when their keys are absent.
 */
package com.valdenex.common.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class GetTicketBean {

    @JSONField(name = "icon")
    public String icon;

    @JSONField(name = "residueQty")
    public Integer residueQty;

    @JSONField(name = "id")
    public Integer id;

    @JSONField(name = "goodsName")
    public String goodsName;

}
