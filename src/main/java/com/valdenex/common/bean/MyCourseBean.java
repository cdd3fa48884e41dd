/*
 * Holds one course row as read-only values: id, name, cover picture, author, creation time and two
 * numeric codes. No setter or constructor assigns a field, so every getter returns what was placed
 * there when the object was filled.
 */
package com.valdenex.common.bean;

import com.valdenex.common.basebean.BaseResponse;

/**
 * Owned or authored course; type is the category code, status the audit state.
 */
public class MyCourseBean implements BaseResponse {

    private int id;
    private String name;
    private String pic;
    private String author;
    private String createTime;
    /**
     * A bare int code; this class gives no names to its values and does not check their range.
     */
    private int type;
    private int status;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getAuthor() {
        return author;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }
}
