/*
 * Describes a contract template: name, cover image, type, industry, keyword, author, two
 * timestamps, price and purchase count. There are no setters, so values come from outside this
 * class or from the protected Parcel constructor. The write and read methods share one fixed field
 * order, and CREATOR connects the class to Android's Parcelable mechanism.
 */
package com.valdenex.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdenex.common.basebean.BaseResponse;

/**
 * Contract template summary, passed to the detail and pay screens as a Parcelable.
 */
public class ContractBean implements BaseResponse, Parcelable {

    private int id;
    private String name;
    private String imgUrl;
    private String contractType;
    private String industry;
    private String keyword;
    /**
     * Both timestamps stay as text; no date parsing happens here.
     */
    private String createTime;
    private String updateTime;
    private String author;
    /**
     * Carried with writeDouble and readDouble, so the exact binary value survives the Parcel round
     * trip. A price of 9.9 comes back as the same double.
     */
    private double price;
    private int buyTimes;

    public ContractBean() {
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getContractType() {
        return contractType;
    }

    public String getIndustry() {
        return industry;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getAuthor() {
        return author;
    }

    public double getPrice() {
        return price;
    }

    public int getBuyTimes() {
        return buyTimes;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    /**
     * Writes the fields in this order; the Parcel constructor reads them back in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is one int (id), eight strings from name to author, then price as a double and
        // buyTimes as an int.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.imgUrl);
        dest.writeString(this.contractType);
        dest.writeString(this.industry);
        dest.writeString(this.keyword);
        dest.writeString(this.createTime);
        dest.writeString(this.updateTime);
        dest.writeString(this.author);
        dest.writeDouble(this.price);
        dest.writeInt(this.buyTimes);
    }

    /**
     * Mirrors writeToParcel: one int, eight strings, a double, an int. Any mismatch puts later
     * values into the wrong fields, e.g. reading price as an int would corrupt buyTimes too.
     */
    protected ContractBean(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.imgUrl = in.readString();
        this.contractType = in.readString();
        this.industry = in.readString();
        this.keyword = in.readString();
        this.createTime = in.readString();
        this.updateTime = in.readString();
        this.author = in.readString();
        this.price = in.readDouble();
        this.buyTimes = in.readInt();
    }

    /**
     * Android calls createFromParcel to rebuild a ContractBean. newArray supplies typed arrays of
     * it.
     */
    public static final Creator<ContractBean> CREATOR = new Creator<ContractBean>() {
        @Override
        public ContractBean createFromParcel(Parcel source) {
            return new ContractBean(source);
        }

        @Override
        public ContractBean[] newArray(int size) {
            return new ContractBean[size];
        }
    };
}
