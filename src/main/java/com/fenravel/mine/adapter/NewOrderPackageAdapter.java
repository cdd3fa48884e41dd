/*
 * Renders each package order in the shared layout_new_order_item row, but the nested container
 * always holds exactly one line, built from the order bean itself. Invoice button state, pay type
 * label and order status follow the same code mapping as NewOrderItemAdapter. Taps on btn and
 * btn_invoice reach the adapter's item-child click listener.
 */
package com.fenravel.mine.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdenex.common.bean.OrderPackageDetailBean;
import com.valdenex.common.utils.ImageLoadUtil;
import com.valdenex.core.imageload.DJImageView;
import com.fenravel.mine.R;

import java.util.List;

public class NewOrderPackageAdapter extends BaseQuickAdapter<OrderPackageDetailBean, BaseViewHolder> {
    public NewOrderPackageAdapter(@Nullable List<OrderPackageDetailBean> data) {
        super(R.layout.layout_new_order_item, data);

    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, OrderPackageDetailBean bean) {
        // Marks both buttons as child-click targets for the base adapter's item-child click
        // listener.
        helper.addOnClickListener(R.id.btn, R.id.btn_invoice);

        helper.setText(R.id.order_no, "订单编号：" + bean.getOrderNo())
                .setText(R.id.create_time, bean.getCreateTime());
        LinearLayout container = helper.getView(R.id.container);
        // Clearing first keeps a reused row from showing the previous order's line next to the new
        // one.
        container.removeAllViews();


        // A single line is inflated per bind, so the container ends with one child after every
        // convert.
        View itemView = View.inflate(mContext, R.layout.layout_new_order_include, null);
        setData(itemView, bean);
        container.addView(itemView);


        // Only code 2 enables invoicing. Codes 0 and 3 show 暂不可开票, 1 shows 已开票, and other values
        // leave the button unchanged.
        switch (bean.getInvoiceStatus()) {
            case 0:
                helper.setText(R.id.btn_invoice, "暂不可开票");
                helper.getView(R.id.btn_invoice).setEnabled(false);
                break;
            case 1:
                helper.setText(R.id.btn_invoice, "已开票");
                helper.getView(R.id.btn_invoice).setEnabled(false);
                break;
            case 2:
                helper.setText(R.id.btn_invoice, "可开票");
                helper.getView(R.id.btn_invoice).setEnabled(true);
                break;
            case 3:
                helper.setText(R.id.btn_invoice, "暂不可开票");
                helper.getView(R.id.btn_invoice).setEnabled(false);
                break;
        }

        // The match is exact and null-tolerant: only "xx" yields 线下支付, and anything else falls
        // through to the online, completed display.
        if (TextUtils.equals(bean.getPayType(), "xx")) {
            helper.setText(R.id.pay_type, "线下支付");
            // Codes 1 and 3 colour the status #FF5A5A and 2 uses #666666. Only 3 reveals the
            // reason title and writes the reason text.
            switch (bean.getOfflineStatus()) {
                case 1:
                    helper.setText(R.id.order_status, "审核中");
                    helper.setTextColor(R.id.order_status, Color.parseColor("#FF5A5A"));
                    helper.setGone(R.id.reason_title, false);
                    break;
                case 2:
                    helper.setText(R.id.order_status, "已完成");
                    helper.setTextColor(R.id.order_status, Color.parseColor("#666666"));
                    helper.setGone(R.id.reason_title, false);
                    break;
                case 3:
                    helper.setText(R.id.order_status, "已拒绝");
                    helper.setTextColor(R.id.order_status, Color.parseColor("#FF5A5A"));
                    helper.setGone(R.id.reason_title, true);
                    helper.setText(R.id.reason, bean.getReason());
                    break;
            }
        } else {
            // Resets colour, reason title and reason text so no rejection details carry over from
            // a recycled offline row.
            helper.setText(R.id.pay_type, "线上支付");
            helper.setText(R.id.order_status, "已完成");
            helper.setTextColor(R.id.order_status, Color.parseColor("#666666"));
            helper.setGone(R.id.reason_title, false);
            helper.setText(R.id.reason, "");
        }

    }

    /**
     * The unit is fixed to 份, so qty 3 becomes 数量：3份. The price field shows the order's total
     * account rather than a per-line price.
     */
    private void setData(View contentView, OrderPackageDetailBean bean) {
        ImageLoadUtil.load((DJImageView) contentView.findViewById(R.id.image), bean.getIcon());
        ((TextView) contentView.findViewById(R.id.order_name)).setText(bean.getName());
        ((TextView) contentView.findViewById(R.id.order_description)).setText("数量：" + bean.getQty() + "份");
        ((TextView) contentView.findViewById(R.id.order_time)).setText(bean.getCreateTime());
        ((TextView) contentView.findViewById(R.id.order_price)).setText(String.valueOf(bean.getTotalAccount()));
    }
}
