/*
 * Binds orders that hold several packages into a card with header text, one inflated sub-row per
 * package, an invoice button state and a payment and approval status. convert rebuilds the
 * container on each bind and calls setData for every package. setData fills the sub-row and gives
 * it its own click handler that opens a detail dialog. The order and invoice buttons are
 * registered as child clicks, so the host handles their taps.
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
import com.valdenex.common.widgets.DetailDialog;
import com.valdenex.core.imageload.DJImageView;
import com.fenravel.mine.R;

import java.util.List;

public class SpecialOrderItemAdapter extends BaseQuickAdapter<OrderPackageItemDetailBean, BaseViewHolder> {

    public SpecialOrderItemAdapter(@Nullable List<OrderPackageItemDetailBean> data) {
        super(R.layout.layout_new_order_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, OrderPackageItemDetailBean item) {
        // Both ids go to the adapter's item-child-click listener. The switch below enables the
        // invoice button only for status 2 and disables it for 0, 1 and 3.
        helper.addOnClickListener(R.id.btn, R.id.btn_invoice);
        helper.setText(R.id.order_no, "订单编号：" + item.getOrderNo())
                .setText(R.id.create_time, item.getCreateTime());

        LinearLayout container = helper.getView(R.id.container);
        // Clearing first is needed because the holder is recycled; without it each bind would
        // append its packages under those of the previous order.
        container.removeAllViews();
        for (int i = 0; i < item.getPackageInfos().size(); i++) {
            OrderPackageItemDetailBean.PackageInfosBean data = item.getPackageInfos().get(i);
            View view = View.inflate(mContext, R.layout.layout_special_order_include, null);
            setData(view, data);
            container.addView(view);
        }


        // Statuses 0 and 3 share the not-yet-available label. Unlisted values leave the button
        // text and enabled state as they were.
        switch (item.getInvoiceStatus()) {
            case 0:
                helper.setText(R.id.btn_invoice, "暂不可开票");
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
            case 1:
                helper.setText(R.id.btn_invoice, "已开票");
                helper.getView(R.id.btn_invoice).setEnabled(false);
                break;
            default:
                break;
        }

        // Only the pay type "xx" gets the offline label and review flow. Any other value, null
        // included, takes the online branch, since TextUtils.equals accepts null.
        if (TextUtils.equals(item.getPayType(), "xx")) {
            helper.setText(R.id.pay_type, "线下支付");

            switch (item.getOfflineStatus()) {
                case 1:
                    helper.setText(R.id.order_status, "审核中");
                    helper.setTextColor(R.id.order_status, Color.parseColor("#FF5A5A"));

                    // setGone shows the view when passed true and hides it with GONE when false,
                    // so the reason title appears only for a rejected offline order.
                    helper.setGone(R.id.reason_title, false);
                    break;
                case 3:
                    helper.setText(R.id.order_status, "已拒绝");
                    helper.setTextColor(R.id.order_status, Color.parseColor("#FF5A5A"));

                    helper.setGone(R.id.reason_title, true);
                    helper.setText(R.id.reason, item.getReason());
                    break;
                case 2:
                    helper.setText(R.id.order_status, "已完成");
                    helper.setTextColor(R.id.order_status, Color.parseColor("#666666"));

                    helper.setGone(R.id.reason_title, false);
                    break;
            }
        } else {
            helper.setText(R.id.pay_type, "线上支付");
            helper.setText(R.id.order_status, "已完成");
            helper.setTextColor(R.id.order_status, Color.parseColor("#666666"));
            helper.setGone(R.id.reason_title, false);
            // The online branch also clears the reason text, so a recycled row cannot show a
            // rejection reason from an earlier order.
            helper.setText(R.id.reason, "");
        }
    }

    /**
     * Fills one inflated package sub-row. The quantity label appends the count unit only when it
     * is non-empty, so quantity 2 with a null unit reads 数量：2. The click handler captures this
     * package, so each sub-row opens a dialog listing its own items.
     */
    private void setData(View view, OrderPackageItemDetailBean.PackageInfosBean item) {
        ImageLoadUtil.load((DJImageView) view.findViewById(R.id.image), item.getIcon());
        ((TextView) view.findViewById(R.id.order_name)).setText(item.getName());
        ((TextView) view.findViewById(R.id.order_description)).setText("数量：" + item.getQty() +
                (TextUtils.isEmpty(item.getCountUnit()) ? "" : item.getCountUnit()));

        view.findViewById(R.id.special_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View finalView) {
                DetailDialog dialog = new DetailDialog(finalView.getContext(), item.items);
                dialog.show(false, false);
            }
        });

        ((TextView) view.findViewById(R.id.order_price)).setText(String.valueOf(item.getPrice()));
    }
}
