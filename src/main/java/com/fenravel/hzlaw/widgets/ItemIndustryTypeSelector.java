/*
 * Turns a list of industry beans into label names for ItemLabelSelector in list order, while the
 * parent panel handles picking, reset and confirm.
 */
package com.fenravel.hzlaw.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.valdenex.common.bean.IndustryTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down panel of industries, several of which can be picked (see ItemLabelSelector).
 */
public class ItemIndustryTypeSelector extends ItemLabelSelector {

    public ItemIndustryTypeSelector(Context context) {
        this(context, null);
    }

    public ItemIndustryTypeSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<IndustryTypeBean> data) {
        List<String> names = new ArrayList<>();
        // With a null list, setNames still runs with no names, so old labels are removed and none
        // are shown.
        if (data != null) {
            for (IndustryTypeBean bean : data) {
                names.add(bean.getName());
            }
        }
        setNames(names);
    }
}
