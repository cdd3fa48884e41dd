/*
 * Holds one appointment row as plain values. Only consultStatus and isOverdue have setters, so a
 * caller can change those two on the held object after it is built, while every other field has
 * only a getter and nothing in this class assigns it.
 */
package com.valdenex.common.bean;

import com.valdenex.common.basebean.BaseResponse;

/**
 * Appointment with a lawyer. consultStatus and isOverdue are numbers; consultStatus is read
 * through isConsultStatus().
 */
public class MyAppointmentBean implements BaseResponse {

    private int id;
    private String lawyerPic;
    private String lawyerNickname;
    private String lawyerUsername;
    private String username;
    private String beginTime;
    private String endTime;
    private String durationText;
    /**
     * Kept as an int even though its getter uses the is- prefix of a boolean accessor; the getter
     * returns the number unchanged.
     */
    private int consultStatus;
    private int isOverdue;
    private String billOrderNo;
    private String voucherRemark;

    public int getId() {
        return id;
    }

    public String getLawyerPic() {
        return lawyerPic;
    }

    public String getLawyerNickname() {
        return lawyerNickname;
    }

    public String getLawyerUsername() {
        return lawyerUsername;
    }

    public String getUsername() {
        return username;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getDurationText() {
        return durationText;
    }

    public int isConsultStatus() {
        return consultStatus;
    }

    /**
     * Stores any int with no range check, so the next isConsultStatus() call returns exactly the
     * value given here.
     */
    public void setConsultStatus(int consultStatus) {
        this.consultStatus = consultStatus;
    }

    public int getIsOverdue() {
        return isOverdue;
    }

    /**
     * Also unchecked; any int is kept as given and returned as is by getIsOverdue().
     */
    public void setIsOverdue(int isOverdue) {
        this.isOverdue = isOverdue;
    }

    public String getBillOrderNo() {
        return billOrderNo;
    }

    public String getVoucherRemark() {
        return voucherRemark;
    }
}
