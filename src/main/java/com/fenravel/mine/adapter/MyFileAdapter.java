/*
 * Binds purchased contract files to rows: it loads the file image and shows the contract name and
 * type. The buy status then selects the expiry text and its colour, plus the button label and
 * whether the button is enabled. Clicks on the button go to the adapter's child-click listener.
 */
package com.fenravel.mine.adapter;

import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdenex.common.bean.MyFileBean;
import com.valdenex.common.utils.ImageLoadUtil;
import com.valdenex.core.imageload.DJImageView;
import com.fenravel.mine.R;

import java.util.List;

public class MyFileAdapter extends BaseQuickAdapter<MyFileBean, BaseViewHolder> {


    public MyFileAdapter(@Nullable List<MyFileBean> data) {
        super(R.layout.layout_my_file_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MyFileBean item) {
        helper.addOnClickListener(R.id.btn);
        ImageLoadUtil.load((DJImageView) helper.getView(R.id.file_img), item.getImgUrl());
        helper.setText(R.id.file_name, item.getContractName())
                .setText(R.id.file_type, item.getContractType());


        // Status 0 shows red "invalid" text and disables the button. Status 1 shows a permanent
        // validity and status 2 a validity up to the expiry date. Both re-enable the button, which
        // a recycled status-0 row would have left disabled. Other status values change none of
        // these views.
        switch (item.getBuyStatus()) {
            case 0:
                helper.setTextColor(R.id.expire_time, Color.parseColor("#FF5A5A"));
                helper.setText(R.id.btn, "已过期"); //已过期
                helper.setText(R.id.expire_time, "[已失效]"); //已过期
                helper.getView(R.id.btn).setEnabled(false);
                break;
            case 1:
                helper.getView(R.id.btn).setEnabled(true);
                helper.setTextColor(R.id.expire_time, Color.parseColor("#999999"));
                helper.setText(R.id.expire_time, "[有效期：永久]");
                helper.setText(R.id.btn, "立即查看");//永久
                break;
            case 2:
                helper.getView(R.id.btn).setEnabled(true);
                helper.setTextColor(R.id.expire_time, Color.parseColor("#999999"));
                helper.setText(R.id.btn, "免费查看");
                helper.setText(R.id.expire_time, "[有效期：至" + item.getExpiryDate() + "]");
                break;
        }

    }
}
