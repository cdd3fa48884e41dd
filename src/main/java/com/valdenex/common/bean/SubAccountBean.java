/*
 * Holds one sub-account's id, mobile, nickname, department, position and on/off status, and can be
 * passed between components through Android's Parcelable mechanism. writeToParcel and the
 * protected Parcel constructor must handle the six fields in one order. The fields have getters
 * only, so an unparcelled copy can't be changed through this class.
 */
package com.valdenex.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdenex.common.basebean.BaseResponse;

/**
 * Sub-account of a company account, passed to the edit screen as a Parcelable.
 */
public class SubAccountBean implements BaseResponse, Parcelable {

    private int id;
    private String mobile;
    private String nickname;
    private String department;
    private String position;
    /**
     * Stored in the parcel as one byte, since the writer encodes it rather than writing a boolean
     * directly.
     */
    private boolean status;

    /**
     * Declaring the Parcel constructor removes the implicit default one; this keeps an empty
     * instance creatable.
     */
    public SubAccountBean() {
    }

    public int getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getDepartment() {
        return department;
    }

    public String getPosition() {
        return position;
    }

    public boolean isStatus() {
        return status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes id, mobile, nickname, department, position, status in this order; the Parcel
     * constructor reads them back in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.mobile);
        dest.writeString(this.nickname);
        dest.writeString(this.department);
        dest.writeString(this.position);
        // The boolean becomes byte 1 for true and byte 0 for false.
        dest.writeByte(this.status ? (byte) 1 : (byte) 0);
    }

    protected SubAccountBean(Parcel in) {
        this.id = in.readInt();
        this.mobile = in.readString();
        this.nickname = in.readString();
        this.department = in.readString();
        this.position = in.readString();
        // Any non-zero byte reads back as true, so 1 gives true and 0 gives false.
        this.status = in.readByte() != 0;
    }

    /**
     * The platform looks up this public static CREATOR to rebuild sub-accounts from a Parcel.
     */
    public static final Creator<SubAccountBean> CREATOR = new Creator<SubAccountBean>() {
        @Override
        public SubAccountBean createFromParcel(Parcel source) {
            return new SubAccountBean(source);
        }

        @Override
        public SubAccountBean[] newArray(int size) {
            return new SubAccountBean[size];
        }
    };
}
