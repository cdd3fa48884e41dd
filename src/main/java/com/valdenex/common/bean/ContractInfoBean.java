/*
 * Holds a contract file's URL and type, plus a signature-button flag, all as strings. It
 * implements Parcelable, so the Parcel constructor and writeToParcel must handle the fields in the
 * same order.
 */
package com.valdenex.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdenex.common.basebean.BaseResponse;

public class ContractInfoBean implements BaseResponse, Parcelable {
    private String addButton;//是否要追加签字按钮
    private String fileUrl;//文件地址
    private String fileType;//文件类型

    public ContractInfoBean() {
    }

    /**
     * Reads addButton, fileUrl and fileType in the order writeToParcel writes them. If one side is
     * reordered without the other, the values land in the wrong fields.
     */
    protected ContractInfoBean(Parcel in) {
        addButton = in.readString();
        fileUrl = in.readString();
        fileType = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<ContractInfoBean> CREATOR = new Creator<ContractInfoBean>() {
        @Override
        public ContractInfoBean createFromParcel(Parcel in) {
            return new ContractInfoBean(in);
        }

        @Override
        public ContractInfoBean[] newArray(int size) {
            return new ContractInfoBean[size];
        }
    };

    public String getAddButton() {
        return addButton;
    }

    public void setAddButton(String addButton) {
        this.addButton = addButton;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(addButton);
        dest.writeString(fileUrl);
        dest.writeString(fileType);
    }
}
