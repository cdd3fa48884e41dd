/*
 * Binds course content items into list rows: a numbered title, then the creation time and the
 * duration. The duration is given in seconds as a string and is shown as mm:ss through a local
 * formatter.
 */
package com.valdenex.common.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdenex.common.R;
import com.valdenex.common.bean.CourseContentBean;
import com.valdenex.common.widgets.picker.util.DateUtils;

import java.util.List;

public class CourseContentAdapter extends BaseQuickAdapter<CourseContentBean, BaseViewHolder> {

    public CourseContentAdapter(@Nullable List<CourseContentBean> data) {
        super(R.layout.layout_course_content_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CourseContentBean item) {
        // The addition runs left to right before string concatenation, so adapter position 2 with
        // title "Intro" gives "3.Intro".
        helper.setText(R.id.title, helper.getAdapterPosition() + 1 + "." + item.getTitle());
        if (!TextUtils.isEmpty(item.getDuration())){
            // The duration must parse as an integer, or Integer.valueOf throws. "125" becomes
            // 125000 ms, then "02:05".
            helper.setText(R.id.time, item.getCreateTime() + " | 时长：" + millis2FitTimeSpan(Integer.valueOf(item.getDuration()) * 1000, 2));
        } else {
            helper.setText(R.id.time, "");
        }

    }

    /**
     * Formats milliseconds as "mm:ss", e.g. 125000 becomes "02:05". Minutes are not wrapped, so
     * 3725000 becomes "62:05". Zero gives "00:00"; negative input gives null.
     */
    private String millis2FitTimeSpan(long millis, int precision) {
        if (millis < 0 || precision <= 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        String[] units = {":", ""};
        int[] unitLen = {60000, 1000, 1};
        // The cap keeps i within the two entries of units, so the third entry of unitLen is never
        // read.
        precision = Math.min(precision, 2);
        for (int i = 0; i < precision; i++) {
            if (millis >= unitLen[i]) {
                // mode is the count of this unit, taken through DateUtils.fillZero. Subtracting it
                // leaves only the remainder for the seconds step.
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
