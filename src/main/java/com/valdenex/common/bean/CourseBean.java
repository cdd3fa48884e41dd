/*
 * Read-only course record with id, name, image, tags, description, author, price and several int
 * flags. None of the flags is interpreted in this class.
 */
package com.valdenex.common.bean;

import com.valdenex.common.basebean.BaseResponse;

/**
 * Course summary and detail. flag 1 means the course is already owned.
 */
public class CourseBean implements BaseResponse {

    private int id;
    private String name;
    private String pic;
    private String lab;//逗号分隔的标签
    private String des;
    private String author;
    /**
     * status, flag, fali, recommend and hot are raw ints passed through unchanged.
     */
    private int status;
    private int flag;
    /**
     * The price is a String, not a number, so callers must parse it before doing any arithmetic,
     * and it may be null.
     */
    private String price;
    private int fali;
    private int recommend;
    private int hot;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getLab() {
        return lab;
    }

    public String getDes() {
        return des;
    }

    public String getAuthor() {
        return author;
    }

    public int getStatus() {
        return status;
    }

    public int getFlag() {
        return flag;
    }

    public String getPrice() {
        return price;
    }

    public int getFali() {
        return fali;
    }

    public int getRecommend() {
        return recommend;
    }

    public int getHot() {
        return hot;
    }
}
