package com.valdenex.common.bean;

import com.valdenex.common.basebean.BaseResponse;

/**
 * Lawyer consultation of an agent's customer; coefficient is the rating out of 10.
 */
public class CustomerLawyerOrderBean implements BaseResponse {

    private String lawyerName;
    private String durationText;
    private String createTime;
    private int coefficient;

    public String getLawyerName() {
        return lawyerName;
    }

    public String getDurationText() {
        return durationText;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getCoefficient() {
        return coefficient;
    }
}
