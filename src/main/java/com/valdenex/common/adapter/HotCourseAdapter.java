/*
 * Binds course cards: a cover image, the name, a heat label holding the recommend value, and a
 * single-line row of tag chips built from the comma-separated lab string.
 */
package com.valdenex.common.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdenex.common.R;
import com.valdenex.common.bean.CourseBean;
import com.valdenex.common.utils.ImageLoadUtil;
import com.valdenex.core.imageload.DJImageView;
import com.google.android.material.internal.FlowLayout;

import java.util.List;

public class HotCourseAdapter extends BaseQuickAdapter<CourseBean, BaseViewHolder> {
    public HotCourseAdapter(@Nullable List<CourseBean> data) {
        super(R.layout.layout_hot_course_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CourseBean item) {
        ImageLoadUtil.load((DJImageView) helper.getView(R.id.img_course), item.getPic());
        ((TextView) helper.getView(R.id.course_title)).setText(item.getName());
        ((TextView) helper.getView(R.id.text_hot)).setText("热度 " + item.getRecommend());
        FlowLayout labelLayout = helper.getView(R.id.flow_layout);
        // Rows are recycled, so chips from a previously bound item must be removed before new ones
        // are added.
        labelLayout.removeAllViews();
        // An empty lab leaves the row cleared with no chips.
        if (TextUtils.isEmpty(item.getLab())) {
            return;
        }
        labelLayout.setSingleLine(true);
        // "a,,b" splits into "a", "", "b"; the empty piece is skipped, which gives two chips.
        String[] labels = item.getLab().split(",");
        for (int i = 0; i < labels.length; i++) {
            if (TextUtils.isEmpty(labels[i])) continue;
            // Each chip is its own TextView, inflated with no parent and then added to the flow
            // layout.
            TextView label = (TextView) View.inflate(mContext, R.layout.flow_text_news, null);
            label.setText(labels[i]);
            labelLayout.addView(label);
        }

    }
}
