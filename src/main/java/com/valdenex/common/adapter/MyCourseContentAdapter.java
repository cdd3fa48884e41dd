/*
 * Binds the user's course items: a row number, the title, the duration as mm:ss, and a completion
 * percentage with a progress bar. The percentage compares a playback position stored in SPUtils
 * under "course_<courseId>_<id>" with the duration in milliseconds.
 */
package com.valdenex.common.adapter;

import android.text.TextUtils;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdenex.common.R;
import com.valdenex.common.bean.CourseContentBean;
import com.valdenex.common.widgets.picker.util.DateUtils;

import java.util.List;

public class MyCourseContentAdapter extends BaseQuickAdapter<CourseContentBean, BaseViewHolder> {

    public MyCourseContentAdapter(@Nullable List<CourseContentBean> data) {
        super(R.layout.layout_my_course_content_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CourseContentBean item) {
        // The parentheses make the addition happen before concatenation, so position 0 shows "1".
        helper.setText(R.id.title, item.getTitle()).setText(R.id.no, (helper.getAdapterPosition() + 1) + "");

        int pro = 0;
        // Reset first so that recycled rows with no duration show no time, and pro stays 0,
        // showing "0%".
        helper.setText(R.id.time, "");
        if (!TextUtils.isEmpty(item.getDuration())) {
            helper.setText(R.id.time, "时长：" + millis2FitTimeSpan((long) ((Integer.valueOf(item.getDuration())) * 1000), 2));
            float time = SPUtils.getInstance().getLong("course_" + item.getCourseId() + "_" + item.getId()) * 1.0f;
            // A stored 30000 with duration "120" gives 30000 / 120000 × 100 = 25, shown as
            // "已完成25%".
            pro = (int) (time / (Integer.valueOf(item.getDuration()) * 1000) * 100.0f);
        }
        helper.setText(R.id.progress_text, "已完成" + pro + "%");

        ProgressBar progressBar = helper.getView(R.id.progress);
        progressBar.setProgress(pro);

    }

    /**
     * Formats milliseconds as mm:ss without wrapping the minutes: 125000 gives "02:05", and
     * negative input gives null.
     */
    private String millis2FitTimeSpan(long millis, int precision) {
        if (millis < 0 || precision <= 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        String[] units = {":", ""};
        int[] unitLen = {60000, 1000, 1};
        precision = Math.min(precision, 2);
        for (int i = 0; i < precision; i++) {
            if (millis >= unitLen[i]) {
                // mode is the count of this unit; subtracting it leaves only the remainder for the
                // seconds step.
                int mode = Integer.valueOf(DateUtils.fillZero((int) millis / unitLen[i]));
                millis -= mode * unitLen[i];
                sb.append(String.format("%02d", mode)).append(units[i]);
            } else {
                sb.append("00").append(units[i]);
            }
        }
        return sb.toString();
    }
}
