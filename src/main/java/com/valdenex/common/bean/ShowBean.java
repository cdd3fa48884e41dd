/*
 * Groups four RecommentListBean lists: guide, recommend, special and standard, each mapped by
 * fastjson. Any list missing from the JSON stays null.
 */
package com.valdenex.common.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.valdenex.common.basebean.BaseResponse;

import java.util.List;

public class ShowBean  implements BaseResponse {

    @JSONField(name = "guideList")
    public List<RecommentListBean> guideList;

    @JSONField(name = "recommentList")
    public List<RecommentListBean> recommentList;

    @JSONField(name = "specialList")
    public List<RecommentListBean> specialList;

    @JSONField(name = "standardList")
    public List<RecommentListBean> standardList;
}
