/*
 * Pairs a ticket id with a price. Both are boxed, so they are null when missing from JSON.
 */
package com.valdenex.common.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class ReduceBean {
    @JSONField(name = "ticketId")
    public Integer ticketId;

    @JSONField(name = "price")
    public Double price;
}
