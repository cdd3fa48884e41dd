/*
 * Formats date numbers as fixed-width text for the picker.
 */
package com.valdenex.common.widgets.picker.util;

/**
 * 日期数值工具
 */
public class DateUtils {

    /**
     * 一位数前补零，例如 5 变为 "05"，12 保持 "12"
     */
    public static String fillZero(int number) {
        return number < 10 ? "0" + number : String.valueOf(number);
    }
}
