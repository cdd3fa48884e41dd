/*
 * Keeps the first ten characters of a time string; null or empty input gives an empty string, and
 * input shorter than ten characters, such as seven, makes substring throw, which also returns an
 * empty string.
 */
package com.valdenex.common.widgets;

import android.text.TextUtils;

/**
 * @des 时间格式化
 */
public class TimeFormatUtil {
    /**
     * 转换时间
     *
     * @param timeStr 时间
     */
    public static String format(String timeStr) {
        if (TextUtils.isEmpty(timeStr)) {
            return "";
        }
        try {
            //去除时分
            return timeStr.substring(0, 10);
        } catch (Exception e) {
            return "";
        }
    }
}
