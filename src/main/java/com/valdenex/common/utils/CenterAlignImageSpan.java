/*
 * Draws an image span so that its vertical middle meets the middle of the text's ascent and
 * descent rather than sitting on the baseline.
 */
package com.valdenex.common.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

/**
 * 与文字垂直居中对齐的 ImageSpan。drawable 的边界需由调用方先设置。
 */
public class CenterAlignImageSpan extends ImageSpan {

    public CenterAlignImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        // For example, ascent -20 and descent 6 at baseline y 100 give a middle of 93; with a
        // bounds bottom of 24, the image is drawn from 81 to 105.
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // 文字中线相对 y(基线) 的位置，图片中心对齐到这里
        int transY = y + (fm.descent + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
