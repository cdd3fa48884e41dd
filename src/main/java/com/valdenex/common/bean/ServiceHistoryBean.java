/*
 * Holds one service-history record behind plain getters and setters: goods name, order number,
 * begin time, duration and its display text, coefficient, order status, lawyer id, icon and a
 * boolean status. Among the numbers, only coefficient is boxed. The others default to 0, and
 * status defaults to false, when never set.
 */
package com.valdenex.common.bean;

import com.valdenex.common.basebean.BaseResponse;

public class ServiceHistoryBean implements BaseResponse {
    private String durationText;
    private String goodsName;
    /**
     * duration is a raw int and durationText is a separate preformatted string, and nothing here
     * keeps the two in step.
     */
    private int duration;
    private String orderNo;
    private String beginTime;
    /**
     * Integer, unlike the other numbers, so getCoefficient can return null and callers must check
     * before unboxing.
     */
    private Integer coefficient;
    private int orderStatus;
    private int lawyerId;
    private String icon;//律师头像
    /**
     * This boolean is separate from the int orderStatus, and setStatus changes only this field.
     */
    private boolean status;


    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getDurationText() {
        return durationText;
    }

    public void setDurationText(String durationText) {
        this.durationText = durationText;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public Integer getCoefficient() {
        return coefficient;
    }

    public void setCoefficient(Integer coefficient) {
        this.coefficient = coefficient;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getLawyerId() {
        return lawyerId;
    }

    public void setLawyerId(int lawyerId) {
        this.lawyerId = lawyerId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
