package com.valdenex.common.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * Province, city or county node of the local area tree. ids are strings; children holds
 * the next level and may be null or empty at the last level.
 */
public class AreaBean implements IPickerViewData {

    private String id;
    private String name;
    private String adCode;
    private List<AreaBean> children;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAdCode() {
        return adCode;
    }

    public List<AreaBean> getChildren() {
        return children;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
