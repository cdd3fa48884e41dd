/*
 * Binds selectable priced items into striped rows, choosing the marker image from the item's sale
 * and selected flags.
 */
package com.fenravel.mine.adapter;

import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdenex.common.bean.ItemsBean;
import com.fenravel.mine.R;

import java.util.List;

public class SpecialItemAdapter extends BaseQuickAdapter<ItemsBean, BaseViewHolder> {
    public SpecialItemAdapter(@Nullable List<ItemsBean> data) {
        super(R.layout.layout_special_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ItemsBean item) {
        helper.setText(R.id.name, item.name);
        // The sale flag wins over selected: a sale item always gets the select2 marker, whatever
        // its selected value.
        if (item.sale) {
            helper.getView(R.id.image).setBackgroundResource(R.drawable.icon_purchase_select2);
        } else {
            helper.getView(R.id.image).setBackgroundResource(item.selected ? R.drawable.icon_purchase_select : R.drawable.icon_purchase_unselect);
        }
        helper.setText(R.id.price, "￥" + item.price);

        // Rows at even layout positions get the #f6f6f6 background and odd ones white. Both
        // colours are set, so a recycled row switches colour correctly.
        if (helper.getLayoutPosition() % 2 == 0) {
            helper.getView(R.id.root).setBackgroundColor(Color.parseColor("#f6f6f6"));
        } else {
            helper.getView(R.id.root).setBackgroundColor(Color.WHITE);
        }
    }
}
