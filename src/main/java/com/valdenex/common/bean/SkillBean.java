package com.valdenex.common.bean;

import com.valdenex.common.basebean.BaseResponse;

/**
 * Skill label. isSelected is local state of the label grid.
 */
public class SkillBean implements BaseResponse {

    private int id;
    private String name;
    public boolean isSelected;//本地

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
