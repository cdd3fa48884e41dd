/*
 * Binds business order records to rows, writing the order number, nickname, total amount, pay time
 * and mobile into text views with no conditional logic.
 */
package com.fenravel.mine.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdenex.common.bean.MyBusinessOrderBean;
import com.fenravel.mine.R;

import java.util.List;

public class MyBusinessOrderAdapter extends BaseQuickAdapter<MyBusinessOrderBean, BaseViewHolder> {

    public MyBusinessOrderAdapter(@Nullable List<MyBusinessOrderBean> data) {
        super(R.layout.layout_my_business_order_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MyBusinessOrderBean item) {
        // The total is concatenated with an empty string so setText receives text rather than a
        // number.
        helper.setText(R.id.order_no, item.getOrderNo())
                .setText(R.id.name, item.getNickName())
                .setText(R.id.price, item.getTotalAccount() + "")
                .setText(R.id.time, item.getPayTime())
                .setText(R.id.mobile, item.getUserMobile());
    }
}
