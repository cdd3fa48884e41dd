package com.valdenex.common.bean;

import com.valdenex.common.basebean.BaseResponse;

/**
 * Bill order number returned when a ticket is renewed.
 */
public class BillOrderNoBean implements BaseResponse {

    private String billOrderNo;

    public String getBillOrderNo() {
        return billOrderNo;
    }
}
