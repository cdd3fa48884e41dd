/*
 * Cycles a list of single-line strings in one place, sliding each new line up from below while the
 * old one leaves upward. One Runnable posted on the view advances index and reposts itself every
 * INTERVAL ms; setResource and attach remove it before posting, so at most one copy is queued.
 * With zero or one item nothing is posted and the text stays still.
 */
package com.valdenex.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valdenex.common.R;

import java.util.ArrayList;

/**
 * 单行文字轮播：setResource 后每隔 3 秒向上滚出下一条，循环播放。
 */
public class TextSwitcherView extends TextSwitcher {
    private static final long INTERVAL = 3000;
    private ArrayList<String> data = new ArrayList<>();
    private int index = 0;

    private final Runnable switchTask = new Runnable() {
        @Override
        public void run() {
            if (data.size() > 1) {
                // Modulo wraps back to the first item: with 3 items index goes 0, 1, 2, 0.
                index = (index + 1) % data.size();
                setText(data.get(index));
                postDelayed(this, INTERVAL);
            }
        }
    };

    public TextSwitcherView(Context context) {
        this(context, null);
    }

    public TextSwitcherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The factory builds the TextViews the switcher alternates between, each styled the same.
        setFactory(() -> {
            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setSingleLine(true);
            textView.setTextSize(13);
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.common_text_main));
            return textView;
        });
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        // Offsets are fractions of the view's own height: the in animation moves from one height
        // below to rest, the out animation from rest to one height above.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(300);
        return animation;
    }

    /**
     * 替换轮播内容并从第一条开始；空列表清空文字并停止。
     */
    public void setResource(ArrayList<String> resource) {
        removeCallbacks(switchTask);
        data.clear();
        if (resource != null) {
            data.addAll(resource);
        }
        index = 0;
        // setCurrentText changes the text without animating, so a new list appears at once.
        setCurrentText(data.isEmpty() ? "" : data.get(0));
        if (data.size() > 1) {
            postDelayed(switchTask, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the loop while detached; onAttachedToWindow starts it again from the current
        // index.
        removeCallbacks(switchTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (data.size() > 1) {
            // Removed first because setResource may already have posted the task, which would
            // otherwise leave two loops running.
            removeCallbacks(switchTask);
            postDelayed(switchTask, INTERVAL);
        }
    }
}
