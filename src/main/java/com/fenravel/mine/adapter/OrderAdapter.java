/*
 * Binds each order into a row of the order list. Fixed text fields are set first. Then the row
 * shows either a price or a free marker, then a status label and action button chosen from the
 * numeric order status. Last comes either a star rating or the first goods name, depending on
 * whether a bill is attached. Rows are recycled, so each visibility branch sets every view it
 * touches both ways.
 */
package com.fenravel.mine.adapter;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdenex.common.bean.OrderDetailBean;
import com.fenravel.mine.R;

import java.util.List;

import per.wsj.library.AndRatingBar;

public class OrderAdapter extends BaseQuickAdapter<OrderDetailBean, BaseViewHolder> {

    public OrderAdapter(@Nullable List<OrderDetailBean> data) {
        super(R.layout.layout_order_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, OrderDetailBean item) {
        // Registers btn as a child view, so its taps reach the adapter's item-child-click
        // listener, which the hosting screen handles with the row position.
        helper.addOnClickListener(R.id.btn);
        helper.setText(R.id.order_no, "订单编号：" + item.getOrderNo())
                .setText(R.id.order_name, item.getOrderType())
                .setText(R.id.order_time, item.getCreateTime());
        try {
            // A zero total hides the price and its unit and shows the vip_free view instead; any
            // other amount is printed as is through String.valueOf.
            if (item.getTotalAccount() != 0) {
                helper.setVisible(R.id.order_price, true);
                helper.setVisible(R.id.order_unit, true);
                helper.setVisible(R.id.vip_free, false);
                helper.setText(R.id.order_price, String.valueOf(item.getTotalAccount()));
            } else {
                helper.setVisible(R.id.order_price, false);
                helper.setVisible(R.id.order_unit, false);
                helper.setVisible(R.id.vip_free, true);
            }
        } catch (Exception ignored) {
        }

        // Status 411 splits on the bill: with a bill the row shows the not-reviewed label in red
        // and a visible review button, and without one it shows completed and hides the button.
        // Status 201 shows the consult button and 421 hides it.
        switch (item.getOrderStatus()) {
            case 411:
                if (item.getBill() != null) {
                    helper.setText(R.id.order_status, "未评价");
                    ((TextView) helper.getView(R.id.order_status)).setTextColor(Color.parseColor("#FF5A5A"));
                    helper.setVisible(R.id.btn, true);
                    helper.setText(R.id.btn, "去评价");
                } else {
                    helper.setText(R.id.order_status, "已完成");
                    ((TextView) helper.getView(R.id.order_status)).setTextColor(Color.parseColor("#666666"));
                    helper.setVisible(R.id.btn, false);
                    helper.setText(R.id.btn, "去评价");
                }
                break;
            case 421:
                //已经评价
                helper.setText(R.id.order_status, "已评价");
                ((TextView) helper.getView(R.id.order_status)).setTextColor(Color.parseColor("#666666"));
                helper.setVisible(R.id.btn, false);
                break;
            case 201:
                //进行中
                helper.setText(R.id.order_status, "进行中");
                ((TextView) helper.getView(R.id.order_status)).setTextColor(Color.parseColor("#666666"));
                helper.setVisible(R.id.btn, true);
                helper.setText(R.id.btn, "立即咨询");
                break;
        }

        // A bill switches the row to a rating, and the coefficient is cast to float before
        // halving, so a coefficient of 7 shows 3.5 stars. Without a bill the description reads the
        // goods name of the first detail entry, so such an item needs a non-empty detail list.
        if (item.getBill() != null) {
            helper.setVisible(R.id.order_description, false);
            helper.setVisible(R.id.order_rating, true);
            ((AndRatingBar) helper.getView(R.id.order_rating)).setRating((float) item.getBill().getCoefficient() / 2);
        } else {
            helper.setVisible(R.id.order_description, true);
            helper.setVisible(R.id.order_rating, false);
            helper.setText(R.id.order_description, item.getDetailList().get(0).getGoodsName());
        }
    }
}
