/*
 * Binds system messages into rows with time, title, body and a type label that has a leading icon.
 */
package com.fenravel.mine.adapter;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdenex.common.bean.SystemMessageBean;
import com.fenravel.mine.R;

import java.util.List;

public class SystemMessageAdapter extends BaseQuickAdapter<SystemMessageBean, BaseViewHolder> {
    public SystemMessageAdapter(@Nullable List<SystemMessageBean> data) {
        super(R.layout.layout_system_message_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SystemMessageBean item) {
        helper.setText(R.id.time, item.getCreateTime())
                .setText(R.id.title, item.getTitle())
                .setText(R.id.content, item.getMsg());

        TextView typeView = helper.getView(R.id.type);
        // Type 1 gets the notice icon and label; every other value, not just one second code, gets
        // the activity icon and label.
        if (item.getType() == 1) {
            Drawable drawable = mContext.getDrawable(R.drawable.icon_message_notice);
            // setCompoundDrawables draws the drawable at its own bounds, so they are set to a 16dp
            // square converted to pixels. Without this the icon has empty bounds and does not
            // show.
            drawable.setBounds(0, 0, SizeUtils.dp2px(16), SizeUtils.dp2px(16));
            typeView.setCompoundDrawables(drawable, null, null, null);
            typeView.setText("通知消息");
        } else {
            Drawable drawable = mContext.getDrawable(R.drawable.icon_message_activity);
            drawable.setBounds(0, 0, SizeUtils.dp2px(16), SizeUtils.dp2px(16));
            typeView.setCompoundDrawables(drawable, null, null, null);
            typeView.setText("活动消息");
        }

    }
}
