package com.valdenex.common.bean;

import com.valdenex.common.basebean.BaseResponse;

/**
 * Result of opening the chat of an appointment; a positive duration lets the chat start.
 */
public class CreateAppointmentBean implements BaseResponse {

    private int duration;

    public int getDuration() {
        return duration;
    }
}
