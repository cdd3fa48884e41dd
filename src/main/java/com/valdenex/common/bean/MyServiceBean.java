/*
 * Holds one service card of the user and lets it be carried between components through Android's
 * Parcelable mechanism. writeToParcel flattens the fields, the protected Parcel constructor
 * rebuilds them, and CREATOR is the entry point the platform calls to unparcel single objects and
 * arrays. Writer and reader must keep one field order and one call per type, or values land in the
 * wrong fields.
 */
package com.valdenex.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdenex.common.basebean.BaseResponse;

import java.util.List;

/**
 * Service card of the user; residueQty -1 means unlimited.
 */
public class MyServiceBean implements BaseResponse, Parcelable {

    private int id;
    private int routeId;
    private String goodsName;
    private String icon;
    private String endTime;
    private int residueQty;
    private List<String> items;

    /**
     * Declaring the Parcel constructor removes Java's implicit default constructor, so this public
     * one keeps an empty instance creatable, with ints at 0 and references null.
     */
    public MyServiceBean() {
    }

    public int getId() {
        return id;
    }

    public int getRouteId() {
        return routeId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getIcon() {
        return icon;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getResidueQty() {
        return residueQty;
    }

    public List<String> getItems() {
        return items;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes id, routeId, goodsName, icon, endTime, residueQty, items in this order; the Parcel
     * constructor reads them back in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.routeId);
        dest.writeString(this.goodsName);
        dest.writeString(this.icon);
        dest.writeString(this.endTime);
        dest.writeInt(this.residueQty);
        // writeStringList writes a marker for a null list, and createStringArrayList in the
        // constructor then returns null, so a null items survives the round trip as null.
        dest.writeStringList(this.items);
    }

    protected MyServiceBean(Parcel in) {
        this.id = in.readInt();
        this.routeId = in.readInt();
        this.goodsName = in.readString();
        this.icon = in.readString();
        this.endTime = in.readString();
        this.residueQty = in.readInt();
        this.items = in.createStringArrayList();
    }

    /**
     * Parcelable requires a public static field named CREATOR; the platform looks it up to rebuild
     * objects from a Parcel.
     */
    public static final Creator<MyServiceBean> CREATOR = new Creator<MyServiceBean>() {
        @Override
        public MyServiceBean createFromParcel(Parcel source) {
            return new MyServiceBean(source);
        }

        @Override
        public MyServiceBean[] newArray(int size) {
            return new MyServiceBean[size];
        }
    };
}
