/*
 * Renders each CustomerLawyerOrderBean as a row with the lawyer name, a consultation duration and
 * a date. The row's rating bar is driven by the order's coefficient.
 */
package com.fenravel.mine.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdenex.common.bean.CustomerLawyerOrderBean;
import com.fenravel.mine.R;

import java.util.List;

import per.wsj.library.AndRatingBar;

public class CustomerLawyerOrderAdapter extends BaseQuickAdapter<CustomerLawyerOrderBean, BaseViewHolder> {

    public CustomerLawyerOrderAdapter(@Nullable List<CustomerLawyerOrderBean> data) {
        super(R.layout.layout_customer_lawyer_order_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, CustomerLawyerOrderBean item) {
        baseViewHolder.setText(R.id.name,"咨询律师：" + item.getLawyerName())
                .setText(R.id.duration,"咨询时长：" + item.getDurationText())
                .setText(R.id.time,"咨询日期：" + item.getCreateTime());
        // A null or empty duration text replaces the line set above with a fixed "1小时", so the row
        // never shows the label alone.
        if(TextUtils.isEmpty(item.getDurationText())){
            baseViewHolder.setText(R.id.duration,"咨询时长：" + "1小时");
        }
        AndRatingBar ratingBar =  baseViewHolder.getView(R.id.ratingbar);
        // The coefficient is halved with float division to fit the bar, so half stars survive. For
        // example, a coefficient of 9 shows as a rating of 4.5.
        ratingBar.setRating(item.getCoefficient() / 2.0f);

    }
}
