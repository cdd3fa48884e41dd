/*
 * Describes one service offered for sale, with its price and unit, plus a quantity field that only
 * this object holds. Only number can change after the row is filled, through its setter.
 */
package com.valdenex.common.bean;

import com.valdenex.common.basebean.BaseResponse;

/**
 * Single service on sale; number is the quantity chosen on screen.
 */
public class PackageItemBean implements BaseResponse {

    private int id;
    /**
     * Held next to id and never derived from it here.
     */
    private int snapshotId;
    private String name;
    private String icon;
    private String description;
    private double price;
    private String countUnit;
    /**
     * Not filled from any other field; it starts at 0 and setNumber stores any int, with no lower
     * or upper bound checked.
     */
    private int number;

    public int getId() {
        return id;
    }

    public int getSnapshotId() {
        return snapshotId;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getDescription() {
        return description;
    }

    public double getPrice() {
        return price;
    }

    public String getCountUnit() {
        return countUnit;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
