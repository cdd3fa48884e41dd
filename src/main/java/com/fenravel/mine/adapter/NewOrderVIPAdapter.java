/*
 * Renders VIP purchase orders in the shared layout_new_order_item row with one fixed nested line
 * per order. The order number, creation time, invoice button, pay type label and offline status
 * follow the same mapping as the package and item order adapters. Taps on btn and btn_invoice go
 * to the adapter's item-child click listener.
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
import com.valdenex.common.bean.OrderVIPDetailBean;
import com.valdenex.core.imageload.DJImageView;
import com.fenravel.mine.R;

import java.util.List;

public class NewOrderVIPAdapter extends BaseQuickAdapter<OrderVIPDetailBean, BaseViewHolder> {
    public NewOrderVIPAdapter(@Nullable List<OrderVIPDetailBean> data) {
        super(R.layout.layout_new_order_item, data);

    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, OrderVIPDetailBean bean) {
        // Both buttons become child-click targets, so the base adapter reports which one was
        // tapped and at which position.
        helper.addOnClickListener(R.id.btn, R.id.btn_invoice);

        helper.setText(R.id.order_no, "订单编号：" + bean.getOrderNo())
                .setText(R.id.create_time, bean.getCreateTime());
        LinearLayout container = helper.getView(R.id.container);
        // The container is emptied before the single line is added, so a recycled row never shows
        // two lines.
        container.removeAllViews();


        // The line is inflated without a parent and attached immediately after setData fills it.
        View itemView = View.inflate(mContext, R.layout.layout_new_order_include, null);
        setData(itemView, bean);
        container.addView(itemView);


        // Code 2 alone enables the invoice button. Codes 0 and 3 share one disabled label, 1 marks
        // the order invoiced, and other values change nothing.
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

        // TextUtils.equals treats null as unequal to "xx", so a missing pay type is displayed as
        // 线上支付 and completed.
        if (TextUtils.equals(bean.getPayType(), "xx")) {
            helper.setText(R.id.pay_type, "线下支付");
            switch (bean.getOfflineStatus()) {
                // Only offline status 3 shows the reason title and sets the reason from the bean.
                // Statuses 1 and 3 use #FF5A5A and 2 uses #666666.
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
            helper.setText(R.id.pay_type, "线上支付");
            // Clears every field the rejected branch may have set, so a reused row shows no stale
            // reason.
            helper.setText(R.id.order_status, "已完成");
            helper.setTextColor(R.id.order_status, Color.parseColor("#666666"));
            helper.setGone(R.id.reason_title, false);
            helper.setText(R.id.reason, "");
        }

    }

    /**
     * Only creation time and total account come from the bean. The icon is the bundled
     * icon_vip_order drawable loaded through loadRes, and the name and description are fixed
     * strings.
     */
    private void setData(View contentView, OrderVIPDetailBean bean) {
        ((DJImageView) contentView.findViewById(R.id.image)).loadRes(R.drawable.icon_vip_order);
        ((TextView) contentView.findViewById(R.id.order_name)).setText("VIP购买");
        ((TextView) contentView.findViewById(R.id.order_description)).setText("所有服务享受9.6折优惠");
        ((TextView) contentView.findViewById(R.id.order_time)).setText(bean.getCreateTime());
        ((TextView) contentView.findViewById(R.id.order_price)).setText(String.valueOf(bean.getTotalAccount()));
    }
}
