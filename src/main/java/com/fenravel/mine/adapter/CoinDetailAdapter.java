package com.fenravel.mine.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdenex.common.bean.CoinDetailBean;
import com.fenravel.mine.R;

import java.util.List;

/**
 * Shows coin records in layout_coin_detail_item. The data list may be null.
 */
public class CoinDetailAdapter extends BaseQuickAdapter<CoinDetailBean, BaseViewHolder> {

    public CoinDetailAdapter(@Nullable List<CoinDetailBean> data) {
        super(R.layout.layout_coin_detail_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, CoinDetailBean item) {
        baseViewHolder.setText(R.id.title, item.getItemTitle())
                .setText(R.id.count,item.getCoinAmount() + "")
                .setText(R.id.order_no,"订单编号：" + item.getItemOrderNo())
                .setText(R.id.time,item.getCreateTime());
        // A row without an order number hides the whole order_no line instead of showing the bare
        // label; a reused row with one shows it again.
        baseViewHolder.setGone(R.id.order_no, !TextUtils.isEmpty(item.getItemOrderNo()));
    }
}
