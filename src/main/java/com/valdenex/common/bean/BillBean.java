package com.valdenex.common.bean;

import com.valdenex.common.basebean.BaseResponse;

/**
 * Consultation bill: the lawyer and the rating coefficient given to it.
 */
public class BillBean implements BaseResponse {

    private int coefficient;
    private int lawyerId;

    public int getCoefficient() {
        return coefficient;
    }

    public int getLawyerId() {
        return lawyerId;
    }
}
