/*
 * Reports a remaining-time integer and whether the order is an appointment order, through
 * bean-style accessors.
 */
package com.valdenex.common.bean;

import com.valdenex.common.basebean.BaseResponse;

public class TimeLeftBean implements BaseResponse {

    /**
     * Because of JavaBean naming, the isAppointmentOrder() getter and setAppointmentOrder setter
     * expose this field as the property appointmentOrder, not isAppointmentOrder.
     */
    private boolean isAppointmentOrder;
    private int residueTime;


    public boolean isAppointmentOrder() {
        return isAppointmentOrder;
    }

    public void setAppointmentOrder(boolean appointmentOrder) {
        isAppointmentOrder = appointmentOrder;
    }

    public int getResidueTime() {
        return residueTime;
    }

    public void setResidueTime(int residueTime) {
        this.residueTime = residueTime;
    }
}
