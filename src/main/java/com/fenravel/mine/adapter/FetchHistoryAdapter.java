/*
 * Renders each FetchHistoryBean as a row with nickname, time, money and goods name, and loads the
 * avatar into the row's DJImageView.
 */
package com.fenravel.mine.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdenex.common.bean.FetchHistoryBean;
import com.valdenex.common.utils.ImageLoadUtil;
import com.valdenex.core.imageload.DJImageView;
import com.fenravel.mine.R;

import java.util.List;

public class FetchHistoryAdapter extends BaseQuickAdapter<FetchHistoryBean, BaseViewHolder> {

    public FetchHistoryAdapter(@Nullable List<FetchHistoryBean> data) {
        super(R.layout.layout_fetch_history_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, FetchHistoryBean item) {
        // The money is concatenated with "" so that the CharSequence overload of setText is
        // chosen. A bare int would select the string-resource overload and be looked up as a
        // resource id.
        baseViewHolder.setText(R.id.name, item.getNickname())
                .setText(R.id.time,item.getCreateTime())
                .setText(R.id.price,item.getMoney() + "")
                .setText(R.id.goods_name,item.getGoodsName());
        DJImageView imageView = baseViewHolder.getView(R.id.image);
        ImageLoadUtil.load(imageView,item.getAvator());
    }
}
