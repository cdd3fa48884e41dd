/*
 * Rewrites a TextView's text as spanned text. One helper resizes the decimal part, one colours a
 * character range, and updateUserPolicy builds fixed login and agreement notices whose highlighted
 * names call back into a ClickListener. Each helper reads or builds a plain string, attaches spans
 * by character index and sets the result back, so any spans the view already held are dropped. The
 * policy offsets are counted against the fixed Chinese strings, so editing a string means
 * recounting its indices.
 */
package com.valdenex.common.utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

/**
 * TextView 添加各类颜色
 */
public class TextViewColorUtils {

    /**
     * 设置指定TextView 小数部分字体大小
     *
     * @param textView 文本控件
     * @param size     大小
     */
    public static void setTextSize(TextView textView, int size) {
        // toString drops existing spans, so earlier styling on the view is lost.
        String text = textView.getText().toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        int dotIndex = text.indexOf(".");
        //没有小数部分时不设置大小
        if (dotIndex >= 0) {
            // Size is in dip because the second argument is true. Example: "12.50" gives dotIndex
            // 2, so ".50" (indices 2 to 5) takes the size while "12" keeps the view's size.
            ssb.setSpan(new AbsoluteSizeSpan(size, true), dotIndex, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        textView.setText(ssb);
    }


    /**
     * 设置部分文字的颜色不同
     *
     * @param textView 文本控件
     * @param start    开始的位置
     * @param end      结束的位置
     * @param color    颜色
     */
    public static void setTextColor(TextView textView, int start, int end, String color) {
        String text = textView.getText().toString();
        SpannableString ss = new SpannableString(text);
        // start and end are character indices with end exclusive; values outside the text length
        // make setSpan throw, and a colour string Color.parseColor cannot read throws
        // IllegalArgumentException.
        ss.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(ss);
    }

    /**
     * 用户协议部分字体
     * @param textView
     *          文本控件
     * @param type
     *          设置 类型
     * @param listener
     *          点击回调
     */
    public static void updateUserPolicy(TextView textView,int type,ClickListener listener){
        // Types other than 1, 2 and 3 leave the view untouched.
        if(type==1){
            SpannableString ss = new SpannableString("登录即代表您同意用户协议和隐私政策");

            //处理点击事件
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if(listener!=null){
                        listener.clickPolicy();
                    }
                }
            };
            // In the 17-character text, indices 8 to 12 cover 用户协议, which calls clickPolicy.
            ss.setSpan(clickableSpan, 8, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ClickableSpan clickableSpan2 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if(listener!=null){
                        listener.clickAgreement();
                    }
                }
            };
            // 13 to the end covers 隐私政策, which calls clickAgreement.
            ss.setSpan(clickableSpan2, 13, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


            // The same two ranges are also drawn green.
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF1CB151")),8,12,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF1CB151")),13,ss.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(ss);

            // Without LinkMovementMethod the ClickableSpans receive no touches; the transparent
            // highlight hides the tap background on a pressed span.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setHighlightColor(Color.TRANSPARENT);
        }else if(type==2){
            SpannableString ss = new SpannableString("同意中国移动认证服务协议\n登录即代表您同意用户协议和隐私政策");

            // Indices 2 to 12 colour the agreement name on the first line green, but it gets no
            // ClickableSpan, so it cannot be tapped.
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF1CB151")),2,12,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            //处理点击事件
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if(listener!=null){
                        listener.clickPolicy();
                    }
                }
            };
            // The newline is index 12, so the second line starts at 13 and 用户协议 sits at 21 to 25;
            // 隐私政策 runs from 26 to the end.
            ss.setSpan(clickableSpan, 21, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ClickableSpan clickableSpan2 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if(listener!=null){
                        listener.clickAgreement();
                    }
                }
            };
            ss.setSpan(clickableSpan2, 26, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF1CB151")),21,25,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF1CB151")),26,ss.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(ss);

            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setHighlightColor(Color.TRANSPARENT);
        }else if(type==3){
            SpannableString ss = new SpannableString("请您仔细阅读并确认《服务协议》和《隐私政策》。我们采用严格的数据安全措施保护您的安全，将严格按照政策内容保护您的个人信息，为您提供更好的服务。");

            //处理点击事件
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if(listener!=null){
                        listener.clickPolicy();
                    }
                }
            };
            // These ranges include the book-title brackets: 9 to 15 is 《服务协议》 and 16 to 22 is
            // 《隐私政策》. The 。 and the rest of the sentence stay plain.
            ss.setSpan(clickableSpan, 9, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ClickableSpan clickableSpan2 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if(listener!=null){
                        listener.clickAgreement();
                    }
                }
            };
            ss.setSpan(clickableSpan2, 16, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF1CB151")),9,15,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF1CB151")),16,22,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(ss);

            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setHighlightColor(Color.TRANSPARENT);
        }

    }
    /**
     * In every type, clickPolicy is bound to the first highlighted name and clickAgreement to the
     * second; with a null listener, taps do nothing.
     */
    public interface ClickListener{
        //点击用户协议
        void clickPolicy();
        //点击隐私政策
        void clickAgreement();
    }

}
