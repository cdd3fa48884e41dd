/*
 * Turns a list of contract-type beans into label names for ItemLabelSelector, keeping the list
 * order, while picking, reset and confirm stay with the parent panel.
 */
package com.fenravel.hzlaw.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.valdenex.common.bean.ContractTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down panel of contract types, several of which can be picked (see ItemLabelSelector).
 */
public class ItemContractTypeSelector extends ItemLabelSelector {

    public ItemContractTypeSelector(Context context) {
        this(context, null);
    }

    public ItemContractTypeSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<ContractTypeBean> data) {
        List<String> names = new ArrayList<>();
        // A null list still reaches setNames, which clears the old labels and leaves the panel
        // empty.
        if (data != null) {
            for (ContractTypeBean bean : data) {
                names.add(bean.getName());
            }
        }
        setNames(names);
    }
}
