/*
 * Holds one system message's id, type code, title, text and creation time as read-only values;
 * there are only getters.
 */
package com.valdenex.common.bean;

import com.valdenex.common.basebean.BaseResponse;

/**
 * System message; type 1 is a notice, other types are activity messages.
 */
public class SystemMessageBean implements BaseResponse {

    private int id;
    private int type;
    private String title;
    private String msg;
    private String createTime;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getMsg() {
        return msg;
    }

    public String getCreateTime() {
        return createTime;
    }
}
