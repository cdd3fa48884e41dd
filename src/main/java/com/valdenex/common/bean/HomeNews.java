/*
 * News item with ids, title, pin flag, labels, time, icon, counters, body and share text.
 * clickCount is the only field with a setter; all others are assigned outside this class, and
 * labelList can additionally be replaced or changed by any caller.
 */
package com.valdenex.common.bean;

import com.valdenex.common.basebean.BaseResponse;

import java.util.List;

/**
 * News list item. labelList is read directly as a field.
 */
public class HomeNews implements BaseResponse {

    private int id;
    /**
     * tableId is a String kept apart from the numeric id, so the two need not match.
     */
    private String tableId;
    private String title;
    private boolean top;
    public List<String> labelList;
    private String createTime;
    private String iconUrl;
    /**
     * likeStatus and likeCount are raw ints with no setters, unlike clickCount.
     */
    private int likeStatus;
    private int clickCount;
    private int likeCount;
    private String content;
    private String shareDescription;

    public int getId() {
        return id;
    }

    public String getTableId() {
        return tableId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isTop() {
        return top;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getLikeStatus() {
        return likeStatus;
    }

    public int getClickCount() {
        return clickCount;
    }

    /**
     * Overwrites the count with whatever value is passed. There is no bounds check.
     */
    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public String getContent() {
        return content;
    }

    public String getShareDescription() {
        return shareDescription;
    }
}
