/*
 * Binds service history records into rows whose description, status label and button depend on the
 * adapter-wide position mode, not on each row's index. Mode 0 shows the duration and maps order
 * status 0 to 3 to a label and an optional button. Any other mode shows a fixed quantity of one
 * and a used or unused label, with the button hidden. Each row also gets an icon, a rating halved
 * from the coefficient, and a child-click registration for its button.
 */
package com.fenravel.mine.adapter;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdenex.common.bean.ServiceHistoryBean;
import com.valdenex.common.utils.ImageLoadUtil;
import com.valdenex.core.imageload.DJImageView;
import com.fenravel.mine.R;

import java.util.List;

import per.wsj.library.AndRatingBar;

public class ServiceHistoryAdapter extends BaseQuickAdapter<ServiceHistoryBean, BaseViewHolder> {

    /**
     * Display mode shared by every row, not a row index. convert reads it on each bind, so after
     * setPosition the rows already on screen keep their old content until they are bound again,
     * for example after notifyDataSetChanged.
     */
    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public ServiceHistoryAdapter(@Nullable List<ServiceHistoryBean> data) {
        super(R.layout.layout_service_history_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ServiceHistoryBean item) {
        // Button taps go to the adapter's item-child-click listener, not to a listener set here.
        helper.addOnClickListener(R.id.btn);
        helper.setText(R.id.order_no, "订单编号：" + item.getOrderNo())
                .setText(R.id.order_name, item.getGoodsName())
                .setText(R.id.order_time, item.getBeginTime());

        ImageLoadUtil.load((DJImageView) helper.getView(R.id.image), item.getIcon());
        if (position == 0) {
            helper.setText(R.id.order_description, "时长：" + item.getDurationText());
        } else {
            helper.setText(R.id.order_description, "数量：1份");
        }

        if (position == 0) {
            // Only statuses 3 and 0 show the button, with the consult and review labels; status 0
            // is also the only one drawn in red.
            switch (item.getOrderStatus()) {
                case 2:
                    //待开始
                    helper.setText(R.id.order_status, "待开始");
                    ((TextView) helper.getView(R.id.order_status)).setTextColor(Color.parseColor("#666666"));
                    helper.setVisible(R.id.btn, false);
                    break;
                case 3:
                    //进行中
                    helper.setText(R.id.order_status, "进行中");
                    ((TextView) helper.getView(R.id.order_status)).setTextColor(Color.parseColor("#666666"));
                    helper.setVisible(R.id.btn, true);
                    helper.setText(R.id.btn, "立即咨询");
                    break;
                case 1:
                    //已评价
                    helper.setText(R.id.order_status, "已评价");
                    ((TextView) helper.getView(R.id.order_status)).setTextColor(Color.parseColor("#666666"));
                    helper.setVisible(R.id.btn, false);
                    break;
                case 0:
                    //未评价
                    helper.setText(R.id.order_status, "未评价");
                    ((TextView) helper.getView(R.id.order_status)).setTextColor(Color.parseColor("#FF5A5A"));
                    helper.setVisible(R.id.btn, true);
                    helper.setText(R.id.btn, "去评价");
                    break;
            }
        } else {
            // Both used and unused hide the button; only the label text differs.
            if (item.isStatus()) {
                helper.setText(R.id.order_status, "已使用");
                ((TextView) helper.getView(R.id.order_status)).setTextColor(Color.parseColor("#666666"));
                helper.setVisible(R.id.btn, false);
            } else {
                helper.setText(R.id.order_status, "未使用");
                ((TextView) helper.getView(R.id.order_status)).setTextColor(Color.parseColor("#666666"));
                helper.setVisible(R.id.btn, false);
            }
        }

        // The coefficient's integer part is halved as a float, so 9 gives 4.5 stars. A null
        // coefficient resets the bar to 0, so a recycled row does not keep the previous rating.
        if (item.getCoefficient() != null) {
            ((AndRatingBar) helper.getView(R.id.order_rating)).setRating(item.getCoefficient().intValue() / 2.0F);
        } else {
            ((AndRatingBar) helper.getView(R.id.order_rating)).setRating(0);
        }
    }
}
