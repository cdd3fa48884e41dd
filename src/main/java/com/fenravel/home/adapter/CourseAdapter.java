/*
 * Binds each course row in a quick-adapter list. It loads the picture and sets the name, then
 * rebuilds the flow layout of labels from the comma-separated lab string, with one inflated text
 * view for each non-empty piece.
 */
package com.fenravel.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdenex.common.bean.CourseBean;
import com.valdenex.common.utils.ImageLoadUtil;
import com.valdenex.core.imageload.DJImageView;
import com.google.android.material.internal.FlowLayout;
import com.fenravel.home.R;

import java.util.List;

public class CourseAdapter  extends BaseQuickAdapter<CourseBean, BaseViewHolder> {
    public CourseAdapter(int layoutResId, @Nullable List<CourseBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CourseBean item) {
        //图片
        ImageLoadUtil.load((DJImageView) helper.getView(R.id.img), item.getPic());
        helper.setText(R.id.course_title, item.getName());
        // With a null or empty lab string, binding ends here, after the image and title and clearing old labels.
        if (TextUtils.isEmpty(item.getLab())) {
            ((FlowLayout) helper.getView(R.id.flow_layout)).removeAllViews();
            return;
        }
        FlowLayout label = helper.getView(R.id.flow_layout);
        // Rows are recycled, so the old label views are removed before new ones are added.
        label.removeAllViews();
        // For "a,,b", split gives three entries and the empty middle one is skipped below; split
        // itself drops trailing empty pieces.
        String labStr[] = item.getLab().split(",");
        for (int i = 0; i < labStr.length; i++) {
            if (!TextUtils.isEmpty(labStr[i])) {
                TextView tv = (TextView) View.inflate(mContext, R.layout.flow_text_news, null);
                tv.setText(labStr[i]);
                label.addView(tv);
            }
        }
    }

}
