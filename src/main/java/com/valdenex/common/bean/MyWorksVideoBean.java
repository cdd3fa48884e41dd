/*
 * Holds one uploaded video as read-only values: title, author, picture, address, creation time and
 * a review code. There are only getters, so nothing here changes a field.
 */
package com.valdenex.common.bean;

import com.valdenex.common.basebean.BaseResponse;

/**
 * Short video uploaded by the lawyer; auditStatus is the review state.
 */
public class MyWorksVideoBean implements BaseResponse {

    private String title;
    private String author;
    private String img;
    private String url;
    private String createTime;
    /**
     * A bare int with no named values in this class and no range check.
     */
    private int auditStatus;

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getAuditStatus() {
        return auditStatus;
    }
}
