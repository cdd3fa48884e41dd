/*
 * Renders one order per layout_new_order_item row and lists each of its package infos as a nested
 * line inside the container layout. Each bind clears the container, inflates one
 * layout_new_order_include per package info, and fills it through setData. It then sets the
 * invoice button from the invoice status, and the payment label and order status from the pay type
 * and offline status. Taps on btn and btn_invoice are reported through the adapter's item-child
 * click listener.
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
import com.valdenex.common.bean.OrderPackageItemDetailBean;
import com.valdenex.common.utils.ImageLoadUtil;
import com.valdenex.core.imageload.DJImageView;
import com.fenravel.mine.R;

import java.util.List;

public class NewOrderItemAdapter extends BaseQuickAdapter<OrderPackageItemDetailBean, BaseViewHolder> {
    public NewOrderItemAdapter(@Nullable List<OrderPackageItemDetailBean> data) {
        super(R.layout.layout_new_order_item, data);

    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, OrderPackageItemDetailBean bean) {
        // Registers both buttons as child views, so their taps reach the base adapter's item-child
        // click listener rather than the whole-row click.
        helper.addOnClickListener(R.id.btn, R.id.btn_invoice);

        helper.setText(R.id.order_no, "订单编号：" + bean.getOrderNo())
                .setText(R.id.create_time, bean.getCreateTime());
        LinearLayout container = helper.getView(R.id.container);
        // Rows are recycled. Without this clear, the previous order's lines would stay and the new
        // ones would be appended after them. An order with an empty package list leaves the
        // container empty.
        container.removeAllViews();

        for (int i = 0; i < bean.getPackageInfos().size(); i++) {
            OrderPackageItemDetailBean.PackageInfosBean itemBean = bean.getPackageInfos().get(i);
            // Each line is inflated without a parent, filled, then added in list order, so the
            // displayed order matches getPackageInfos.
            View itemView = View.inflate(mContext, R.layout.layout_new_order_include, null);
            setData(itemView, itemBean);
            container.addView(itemView);
        }

        // Only code 2 enables the invoice button. Codes 0 and 3 share the 暂不可开票 label, and 1 shows
        // 已开票. Any other value leaves the button's text and enabled state as they were.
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

        // TextUtils.equals returns false for null, so only the exact pay type "xx" takes the 线下支付
        // branch. Every other value, null included, is shown as 线上支付 and completed.
        if (TextUtils.equals(bean.getPayType(), "xx")) {
            helper.setText(R.id.pay_type, "线下支付");
            // Offline status 1 and 3 use the #FF5A5A colour and 2 uses #666666. Only 3 shows the
            // reason title and fills the reason text. Other values leave the status and reason
            // views untouched.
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
            // The online branch resets the colour, hides the reason title and clears the reason.
            // This way a recycled row from a rejected offline order shows none of its earlier
            // text.
            helper.setText(R.id.pay_type, "线上支付");
            helper.setText(R.id.order_status, "已完成");
            helper.setTextColor(R.id.order_status, Color.parseColor("#666666"));
            helper.setGone(R.id.reason_title, false);
            helper.setText(R.id.reason, "");
        }

    }

    /**
     * Fills one inflated line. The quantity joins count and unit with no separator, so qty 2 with
     * unit 份 reads 数量：2份. The price is printed through String.valueOf with no formatting.
     */
    private void setData(View contentView, OrderPackageItemDetailBean.PackageInfosBean bean) {
        ImageLoadUtil.load((DJImageView) contentView.findViewById(R.id.image), bean.getIcon());
        ((TextView) contentView.findViewById(R.id.order_name)).setText(bean.getName());
        ((TextView) contentView.findViewById(R.id.order_description)).setText("数量：" + bean.getQty() + bean.getCountUnit());
        ((TextView) contentView.findViewById(R.id.order_time)).setText(bean.getCreateTime());
        ((TextView) contentView.findViewById(R.id.order_price)).setText(String.valueOf(bean.getPrice()));
    }
}
