package com.valdenex.common.bean;

import com.valdenex.common.basebean.BaseResponse;

import java.util.List;

/**
 * Video type with its labels; the type id comes as text.
 */
public class VideoTypeBean implements BaseResponse {

    private String id;
    private String name;
    private List<ItemsBean> items;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * One label of a video type.
     */
    public static class ItemsBean {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
