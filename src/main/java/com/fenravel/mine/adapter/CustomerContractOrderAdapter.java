/*
 * Shows one row per CustomerContractOrderBean in layout_customer_contract_order_item, with each
 * value placed after a fixed label.
 */
package com.fenravel.mine.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdenex.common.bean.CustomerContractOrderBean;
import com.fenravel.mine.R;

import java.util.List;

public class CustomerContractOrderAdapter extends BaseQuickAdapter<CustomerContractOrderBean, BaseViewHolder> {

    public CustomerContractOrderAdapter(@Nullable List<CustomerContractOrderBean> data) {
        super(R.layout.layout_customer_contract_order_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, CustomerContractOrderBean item) {
        // Both texts are built by string concatenation, so a null contract name or create time
        // appears as the word "null" after its label rather than failing.
        baseViewHolder.setText(R.id.name,"合同名称：" + item.getContractName())
        .setText(R.id.time,"下载日期：" + item.getCreateTime());
    }
}
