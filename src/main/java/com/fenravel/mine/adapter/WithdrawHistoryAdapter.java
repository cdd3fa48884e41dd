/*
 * Binds each withdrawal record to a history row: the amount and creation time go straight into
 * text views, and the numeric status picks a label and a text color for the status view.
 */
package com.fenravel.mine.adapter;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdenex.common.bean.WithdrawHistoryBean;
import com.fenravel.mine.R;

import java.util.List;

public class WithdrawHistoryAdapter extends BaseQuickAdapter<WithdrawHistoryBean, BaseViewHolder> {
    /**
     * Each row inflates layout_withdraw_history_item, and the given list is handed to the base
     * adapter as the row data.
     */
    public WithdrawHistoryAdapter(@Nullable List<WithdrawHistoryBean> data) {
        super(R.layout.layout_withdraw_history_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, WithdrawHistoryBean item) {
        // The amount is shown through String.valueOf, so its text follows Java's string form of
        // whatever type getMoney returns, with no currency sign or rounding added.
        helper.setText(R.id.price, String.valueOf(item.getMoney())).setText(R.id.time, item.getCreateTime());
        TextView statusView = helper.getView(R.id.status);

        // 0: under review, 1: paying out, 2: completed, 3: rejected
        switch (item.getStatus()) {
            case 0:
                statusView.setText("审核中");
                statusView.setTextColor(Color.parseColor("#999999"));
                break;
            case 1:
                statusView.setText("打款中");
                statusView.setTextColor(Color.parseColor("#999999"));
                break;
            case 2:
                statusView.setText("已完成");
                statusView.setTextColor(Color.parseColor("#2F69F8"));
                break;
            case 3:
                statusView.setText("已拒绝");
                statusView.setTextColor(Color.parseColor("#FF5A5A"));
                break;
        }
    }
}
