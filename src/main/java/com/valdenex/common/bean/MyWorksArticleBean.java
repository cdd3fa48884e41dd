/*
 * Holds one article of the lawyer's works as read-only values, from its ids and title to its body,
 * like count and share data. There are only getters, so the values stay as they were filled.
 */
package com.valdenex.common.bean;

import com.valdenex.common.basebean.BaseResponse;

/**
 * Article written by the lawyer; auditStatus is the review state.
 */
public class MyWorksArticleBean implements BaseResponse {

    private int id;
    /**
     * A string id held beside the int id; neither is derived from the other here.
     */
    private String tableId;
    private String title;
    private String author;
    private String iconUrl;
    private int auditStatus;
    private String content;
    private int likeCount;
    /**
     * The share text and link are stored as given; nothing in this class builds them from the
     * title, content or ids.
     */
    private String shareDescription;
    private String shareUrl;

    public int getId() {
        return id;
    }

    public String getTableId() {
        return tableId;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public String getContent() {
        return content;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public String getShareDescription() {
        return shareDescription;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
