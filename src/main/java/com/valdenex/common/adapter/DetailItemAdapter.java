/*
 * Shows a list of strings, one per row, writing each string into the row's name text view.
 */
package com.valdenex.common.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdenex.common.R;

import java.util.List;

public class DetailItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public DetailItemAdapter(@Nullable List<String> data) {
        super(R.layout.layout_detail_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        helper.setText(R.id.name, item);
    }
}
