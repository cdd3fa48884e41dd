/*
 * Binds each course entry into a layout_my_works_course_item row with its picture, name, prefixed
 * author and a status badge taken from the status code. This mapping differs from the article and
 * video adapters: here 2 shows 下架 and 3 shows 未通过, so the same number means different badges
 * across these lists.
 */
package com.fenravel.mine.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdenex.common.bean.MyCourseBean;
import com.valdenex.common.utils.ImageLoadUtil;
import com.valdenex.core.imageload.DJImageView;
import com.fenravel.mine.R;

import java.util.List;

public class MyWorksCourseAdapter extends BaseQuickAdapter<MyCourseBean, BaseViewHolder> {


    /**
     * The list may be null. The base adapter invokes convert with each bound position's course
     * bean.
     */
    public MyWorksCourseAdapter(@Nullable List<MyCourseBean> data) {
        super(R.layout.layout_my_works_course_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MyCourseBean bean) {
        ImageLoadUtil.load((DJImageView) helper.getView(R.id.file_img), bean.getPic());
        helper.setText(R.id.title, bean.getName())
                .setText(R.id.author, "作者：" + bean.getAuthor());
        // Both text and background are set in every branch, so a reused row never keeps an earlier
        // course's badge. For example, status 3 yields the 未通过 label on shape_status_not_passed.
        switch (bean.getStatus()) {
            case 0:
                ((TextView) helper.getView(R.id.status)).setText("状态：审核中");
                ((TextView) helper.getView(R.id.status)).setBackgroundResource(R.drawable.shape_status_checking);
                break;
            case 1:
                ((TextView) helper.getView(R.id.status)).setText("状态：上架");
                ((TextView) helper.getView(R.id.status)).setBackgroundResource(R.drawable.shape_status_online);
                break;
            case 2:
                ((TextView) helper.getView(R.id.status)).setText("状态：下架");
                ((TextView) helper.getView(R.id.status)).setBackgroundResource(R.drawable.shape_status_offline);
                break;
            case 3:
                ((TextView) helper.getView(R.id.status)).setText("状态：未通过");
                ((TextView) helper.getView(R.id.status)).setBackgroundResource(R.drawable.shape_status_not_passed);
                break;
            // Unrecognised codes blank the label but still set the refused background.
            default:
                ((TextView) helper.getView(R.id.status)).setText("");
                ((TextView) helper.getView(R.id.status)).setBackgroundResource(R.drawable.shape_status_refused);
                break;
        }

    }
}
