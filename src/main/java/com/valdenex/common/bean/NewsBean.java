/*
 * fastjson model of one article-like record: title, content, icon, share and video links, click
 * and like counters, audit and top flags, plus label and category lists. Many fields are typed
 * Object, so fastjson stores whatever JSON value arrives, such as a string, number, JSONObject or
 * JSONArray. Callers must check the runtime type before casting.
 */
package com.valdenex.common.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class NewsBean {

    /**
     * Boxed Integer and Boolean fields are null when the key is missing, so unboxing them
     * unchecked throws NullPointerException.
     */
    @JSONField(name = "auditStatus")
    public Integer auditStatus;

    @JSONField(name = "clickCount")
    public Integer clickCount;

    @JSONField(name = "content")
    public String content;

    @JSONField(name = "copyright")
    public Boolean copyright;

    @JSONField(name = "copyrightDescription")
    public Object copyrightDescription;

    @JSONField(name = "createTime")
    public String createTime;

    @JSONField(name = "device")
    public Object device;

    @JSONField(name = "deviceList")
    public Object deviceList;

    /**
     * The wildcard gives no element type, so elements arrive as generic JSON values.
     */
    @JSONField(name = "goodsCategoryList")
    public List<?> goodsCategoryList;

    @JSONField(name = "goodsList")
    public Object goodsList;

    @JSONField(name = "iconUrl")
    public String iconUrl;

    @JSONField(name = "id")
    public Integer id;

    @JSONField(name = "label")
    public Object label;

    /**
     * Unlike labelString, this list has String elements.
     */
    @JSONField(name = "labelList")
    public List<String> labelList;

    @JSONField(name = "labelString")
    public Object labelString;

    @JSONField(name = "likeCount")
    public Integer likeCount;

    @JSONField(name = "likeStatus")
    public Integer likeStatus;

    @JSONField(name = "originator")
    public String originator;

    @JSONField(name = "sequence")
    public Object sequence;

    @JSONField(name = "shareDescription")
    public Object shareDescription;

    @JSONField(name = "shareUrl")
    public String shareUrl;

    @JSONField(name = "tableId")
    public Object tableId;

    @JSONField(name = "title")
    public String title;

    @JSONField(name = "top")
    public Boolean top;

    @JSONField(name = "topTime")
    public Object topTime;

    @JSONField(name = "type")
    public Integer type;

    @JSONField(name = "typeName")
    public Object typeName;

    @JSONField(name = "videoUrl")
    public Object videoUrl;
}
