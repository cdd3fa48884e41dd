/*
 * Turns an adapter's items into flipper pages. setAdapter builds one page per item through the
 * adapter's own create and bind calls, and setOrientation chooses the slide animations used
 * between pages. The constructor sets the horizontal slide, so flipping animates even without a
 * setOrientation call.
 */
package com.valdenex.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 由 RecyclerView.Adapter 提供页面的 ViewFlipper：每个条目建一页，startFlipping 后轮流显示。
 */
public class ViewsFlipper extends ViewFlipper {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    public ViewsFlipper(Context context) {
        this(context, null);
    }

    public ViewsFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * 清空原有页面，按适配器当前的条目逐一创建并绑定
     */
    @SuppressWarnings("unchecked")
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Flipping stays stopped after the rebuild; the caller starts it again once the new pages
        // are in.
        stopFlipping();
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each item gets its own holder with no recycling, so n items keep n views in the
            // flipper at once.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            addView(holder.itemView);
        }
    }

    /**
     * 切换方向：0 从右向左，1 从下向上
     */
    public void setOrientation(int orientation) {
        if (orientation == VERTICAL) {
            // Values are fractions of the parent's size: the new page moves from one parent height
            // below (y 1 to 0) while the old one moves up by one height (0 to -1).
            setInAnimation(slide(0f, 0f, 1f, 0f));
            setOutAnimation(slide(0f, 0f, 0f, -1f));
        } else {
            setInAnimation(slide(1f, 0f, 0f, 0f));
            setOutAnimation(slide(0f, -1f, 0f, 0f));
        }
    }

    /**
     * Every slide is relative to the parent and lasts 500 ms, for both orientations.
     */
    private static Animation slide(float fromX, float toX, float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, fromX, Animation.RELATIVE_TO_PARENT, toX,
                Animation.RELATIVE_TO_PARENT, fromY, Animation.RELATIVE_TO_PARENT, toY);
        animation.setDuration(500);
        return animation;
    }
}
