/*
 * Fills one contract cell per item: BaseQuickAdapter inflates the item layout and calls convert
 * with each holder and its bean.
 */
package com.fenravel.hzlaw.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdenex.common.bean.ContractBean;
import com.valdenex.common.utils.ImageLoadUtil;
import com.valdenex.common.widgets.PriceFormatUtil;
import com.valdenex.core.imageload.DJImageView;
import com.fenravel.hzlaw.R;

import java.util.List;

/**
 * Grid cell of the contract list: cover, name, price and sales.
 */
public class ContractAdapter extends BaseQuickAdapter<ContractBean, BaseViewHolder> {

    public ContractAdapter(@Nullable List<ContractBean> data) {
        super(R.layout.app_item_contract, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ContractBean item) {
        // The view under this id must be a DJImageView, or the cast throws.
        ImageLoadUtil.load((DJImageView) helper.getView(R.id.image), item.getImgUrl());
        // The price is turned into a string before it is formatted, and the sales count is shown
        // after a fixed label.
        helper.setText(R.id.name, item.getName())
                .setText(R.id.price, PriceFormatUtil.format(String.valueOf(item.getPrice())))
                .setText(R.id.sale_count, "销量 " + item.getBuyTimes());
    }
}
