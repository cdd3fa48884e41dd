/*
 * Builds an oval GradientDrawable filled with one parsed colour; a string Color.parseColor cannot
 * read throws IllegalArgumentException here.
 */
package com.valdenex.common.utils;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * 代码生成纯色图形
 */
public class GradientDrawableUtil {

    /**
     * 生成一个纯色圆点，color 为 Color.parseColor 能解析的颜色串。
     * 未设置边界，调用方 setBounds 后再使用。
     */
    public static Drawable generateDrawable(String color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(Color.parseColor(color));
        return drawable;
    }
}
