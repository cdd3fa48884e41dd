/*
 * Shows a drawable inline with text. Each helper builds a string containing a placeholder word and
 * covers that word with an image span, so the placeholder characters are never drawn. Two helpers
 * put the image before the text and one puts it after; each first sets the drawable's bounds to
 * its intrinsic size.
 */
package com.valdenex.common.utils;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.TextView;

/**
 * 添加各类图片
 */
public class TextViewWithImageUtils {

    /**
     * 修改部分文字图片
     *
     * @param drawable 资源
     * @param textView textView
     * @param text     文字
     */
    public static void setGroupTextView(Drawable drawable, TextView textView, String text) {
        // The 5 characters of "group" at indices 0 to 5 are the placeholder that the image
        // replaces.
        String text2 = "group" + text;
        SpannableString spannableString = new SpannableString(text2);

        String temp = "group";
        /* 获取或创建ImageSpan并设置图片替换文字。 */
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // ImageSpan draws using the drawable's bounds, so the setBounds call above must come first
        // or the image has no size.
        ImageSpan span = new ImageSpan(drawable);

        spannableString.setSpan(span, 0, temp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置图片

        textView.setText(spannableString);

    }

    public static void setVipTextView(Drawable drawable, TextView textView, String text) {
        String temp = "vip";
        // Same layout as setGroupTextView, with a 3-character placeholder at indices 0 to 3.
        SpannableString spannableString = new SpannableString(temp + text);

        /* 获取或创建ImageSpan并设置图片替换文字。 */
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan span = new ImageSpan(drawable);

        spannableString.setSpan(span, 0, temp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置图片

        textView.setText(spannableString);
    }

    /**
     * 修改部分文字图片
     *
     * @param drawable 资源
     * @param textView textView
     * @param text     文字
     */
    public static void setTextViewWithDrawable(Drawable drawable, TextView textView, String text) {
        // The placeholder is appended, so the image goes after the text.
        SpannableString ss = new SpannableString(text + "imageSpan");

        //获取或创建ImageSpan并设置图片替换文字。
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        CenterAlignImageSpan span = new CenterAlignImageSpan(drawable);
        // ss.length() - 9 is where the 9-character "imageSpan" starts; e.g. text "abc" gives
        // length 12, and the span covers 3 to 12.
        ss.setSpan(span, ss.length() - 9, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(ss);
    }

}
