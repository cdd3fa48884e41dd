/*
 * Carries an invoice amount and an order number as strings. It implements Parcelable, so both
 * constructors and writeToParcel must agree on the field order.
 */
package com.valdenex.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdenex.common.basebean.BaseResponse;

public class InvoiceBean implements BaseResponse, Parcelable {

    /**
     * The amount is kept as text, so nothing here parses or rounds it.
     */
    private String money;//金额
    private String orderNo;//订单号

    public InvoiceBean() {
    }


    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.money);
        dest.writeString(this.orderNo);
    }

    /**
     * Rebuilds a bean from a Parcel that writeToParcel filled.
     */
    protected InvoiceBean(Parcel in) {
        this.money = in.readString();
        this.orderNo = in.readString();
    }

    /**
     * Android looks up this CREATOR to unparcel invoices and to make typed arrays.
     */
    public static final Creator<InvoiceBean> CREATOR = new Creator<InvoiceBean>() {
        @Override
        public InvoiceBean createFromParcel(Parcel source) {
            return new InvoiceBean(source);
        }

        @Override
        public InvoiceBean[] newArray(int size) {
            return new InvoiceBean[size];
        }
    };
}
