package com.valdenex.common.bean;

import com.valdenex.common.basebean.BaseResponse;

/**
 * Goods linked to a news item or a video; categoryId picks the screen that sells it.
 */
public class GoodsBean implements BaseResponse {

    private int categoryId;
    private String name;
    private String description;
    private String icon;
    private double price;
    private String countUnit;

    public int getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public double getPrice() {
        return price;
    }

    public String getCountUnit() {
        return countUnit;
    }
}
