/*
 * Describes one customer: id, nickname, mobile, avatar, a time string, order count, money total,
 * per-goods quantity details and the latest deal text and time. Parcelable support writes and
 * reads every field in one fixed sequence. The details list travels through writeList and
 * readList, using the DetailsBean class loader. Getters and setters are plain field access with no
 * checks, so null strings and a null list pass straight through.
 */
package com.valdenex.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdenex.common.basebean.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class CustomerBean implements BaseResponse, Parcelable {

    private double moneyTotals;
    private int userId;
    private String nickName;
    private String userMobile;
    private String avator;
    private String time;
    private int orderCounts;
    /**
     * This can be null on a bean built with the no-argument constructor. An unparceled bean always
     * gets a fresh list, because the Parcel constructor creates one before reading.
     */
    private List<DetailsBean> details;

    //最近交易记录
    private String latestDealInfo;
    /**
     * A plain string that is never parsed or validated here.
     */
    private String latestDealTime;

    public String getLatestDealInfo() {
        return latestDealInfo;
    }

    public void setLatestDealInfo(String latestDealInfo) {
        this.latestDealInfo = latestDealInfo;
    }

    public String getLatestDealTime() {
        return latestDealTime;
    }

    public void setLatestDealTime(String latestDealTime) {
        this.latestDealTime = latestDealTime;
    }

    public CustomerBean() {
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getOrderCounts() {
        return orderCounts;
    }

    public void setOrderCounts(int orderCounts) {
        this.orderCounts = orderCounts;
    }

    public double getMoneyTotals() {
        return moneyTotals;
    }

    public void setMoneyTotals(double moneyTotals) {
        this.moneyTotals = moneyTotals;
    }

    public List<DetailsBean> getDetails() {
        return details;
    }

    public void setDetails(List<DetailsBean> details) {
        this.details = details;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.userId);
        dest.writeString(this.nickName);
        dest.writeString(this.userMobile);
        dest.writeString(this.avator);
        dest.writeString(this.time);
        dest.writeInt(this.orderCounts);
        dest.writeDouble(this.moneyTotals);
        // writeList stores each DetailsBean together with its class name so the reader can
        // recreate it.
        dest.writeList(this.details);
        // The latest deal fields come last, after the list, and the constructor reads them in that
        // same place.
        dest.writeString(latestDealInfo);
        dest.writeString(latestDealTime);
    }

    /**
     * Rebuilds a customer from a Parcel written by writeToParcel, using the same field sequence.
     */
    protected CustomerBean(Parcel in) {
        this.userId = in.readInt();
        this.nickName = in.readString();
        this.userMobile = in.readString();
        this.avator = in.readString();
        this.time = in.readString();
        this.orderCounts = in.readInt();
        this.moneyTotals = in.readDouble();
        // readList appends into an existing list instead of returning one, so an empty list is
        // created first. The DetailsBean class loader lets the Parcel resolve the stored element
        // class name.
        this.details = new ArrayList<DetailsBean>();
        in.readList(this.details, DetailsBean.class.getClassLoader());
        this.latestDealInfo = in.readString();
        this.latestDealTime = in.readString();

    }

    /**
     * Android uses this static CREATOR to unparcel customers and to allocate typed arrays.
     */
    public static final Creator<CustomerBean> CREATOR = new Creator<CustomerBean>() {
        @Override
        public CustomerBean createFromParcel(Parcel source) {
            return new CustomerBean(source);
        }

        @Override
        public CustomerBean[] newArray(int size) {
            return new CustomerBean[size];
        }
    };

    /**
     * Holds one goods line for the customer: its name and three counts, qty, alreadyQty and
     * residueQty. Each count is set on its own, and no code here derives residueQty from the other
     * two.
     */
    public static class DetailsBean implements Parcelable {

        private String goodsName;
        private int qty;
        private int alreadyQty;
        private int residueQty;

        public DetailsBean() {
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public int getQty() {
            return qty;
        }

        public void setQty(int qty) {
            this.qty = qty;
        }

        public int getAlreadyQty() {
            return alreadyQty;
        }

        public void setAlreadyQty(int alreadyQty) {
            this.alreadyQty = alreadyQty;
        }

        public int getResidueQty() {
            return residueQty;
        }

        public void setResidueQty(int residueQty) {
            this.residueQty = residueQty;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.goodsName);
            dest.writeInt(this.qty);
            dest.writeInt(this.alreadyQty);
            dest.writeInt(this.residueQty);
        }

        /**
         * Reads the four values in exactly the order writeToParcel wrote them.
         */
        protected DetailsBean(Parcel in) {
            this.goodsName = in.readString();
            this.qty = in.readInt();
            this.alreadyQty = in.readInt();
            this.residueQty = in.readInt();
        }

        /**
         * Android resolves this CREATOR when CustomerBean's readList rebuilds the details list.
         */
        public static final Creator<DetailsBean> CREATOR = new Creator<DetailsBean>() {
            @Override
            public DetailsBean createFromParcel(Parcel source) {
                return new DetailsBean(source);
            }

            @Override
            public DetailsBean[] newArray(int size) {
                return new DetailsBean[size];
            }
        };
    }


}
