/*
 * Renders each CustomerBean as a member row with nickname, join time, order count, total money and
 * a masked mobile number. The two latest-deal lines appear only when their text is present.
 */
package com.fenravel.mine.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdenex.common.bean.CustomerBean;
import com.valdenex.common.utils.ImageLoadUtil;
import com.valdenex.core.imageload.DJImageView;
import com.fenravel.mine.R;

import java.util.List;

public class MembersAdapter extends BaseQuickAdapter<CustomerBean, BaseViewHolder> {

    public MembersAdapter(@Nullable List<CustomerBean> data) {
        super(R.layout.layout_members_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, CustomerBean item) {
        // Counts and totals go through String.valueOf so that setText gets text; a bare int would
        // select the resource-id overload.
        baseViewHolder.setText(R.id.name, item.getNickName())
                .setText(R.id.time,"发展时间：" + item.getTime())
                .setText(R.id.total_order,String.valueOf(item.getOrderCounts()))
                .setText(R.id.total_price,String.valueOf(item.getMoneyTotals()))
                .setText(R.id.mobile,formatMobile(item.getUserMobile()));

        DJImageView imageView = baseViewHolder.getView(R.id.image);
        ImageLoadUtil.load(imageView,item.getAvator());

        // In this adapter's BaseViewHolder, setGone(id, true) makes the view visible and false
        // hides it. A row with a non-empty deal text therefore shows it, and a reused row without
        // one hides the line.
        if(!TextUtils.isEmpty(item.getLatestDealInfo())){
            baseViewHolder.setText(R.id.last_info,item.getLatestDealInfo());
            baseViewHolder.setGone(R.id.last_info,true );
        }else{
            baseViewHolder.setGone(R.id.last_info,false );
        }

        // The deal time is handled the same way as the deal info above, independently, so either
        // line can show without the other.
        if(!TextUtils.isEmpty(item.getLatestDealTime())){
            baseViewHolder.setText(R.id.last_time,item.getLatestDealTime());
            baseViewHolder.setGone(R.id.last_time,true );
        }else{
            baseViewHolder.setGone(R.id.last_time,false );
        }
    }

    /**
     * Masks the first run of eleven digits by keeping the first 3 and last 4, e.g. "13812345678"
     * becomes "138****5678". Input without such a run is returned unchanged.
     */
    private String formatMobile(String phone) {
        //正则表达式实现手机号码脱敏
        return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})","$1****$2");
    }
}
