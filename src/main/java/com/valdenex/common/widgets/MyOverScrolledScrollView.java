/*
 * A NestedScrollView that tracks whether it is at its top or bottom edge and reports each one to a
 * listener. onOverScrolled sets the two flags from the scroll position and clamping, then calls
 * notifyScrollChangedListeners, which fires at most one callback. The flags can also be read
 * through the getters.
 */
package com.valdenex.common.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class MyOverScrolledScrollView extends NestedScrollView {

    private ISmartScrollChangedListener mSmartScrollChangedListener;
    /**
     * Starts true, so the view counts as at the top before any over-scroll has happened.
     */
    private boolean isScrolledToTop = true;
    private boolean isScrolledToBottom = false;

    public MyOverScrolledScrollView(@NonNull Context context) {
        super(context);
    }

    public MyOverScrolledScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyOverScrolledScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Top wins over bottom, and this runs on every over-scroll, so a callback can repeat while the
     * user keeps pulling at an edge.
     */
    private void notifyScrollChangedListeners() {
        if (isScrolledToTop) {
            if (mSmartScrollChangedListener != null) {
                mSmartScrollChangedListener.onScrolledToTop();
            }
        } else if (isScrolledToBottom) {
            if (mSmartScrollChangedListener != null) {
                mSmartScrollChangedListener.onScrolledToBottom();
            }
        }
    }

    public boolean isScrolledToTop() {
        return isScrolledToTop;
    }

    public boolean isScrolledToBottom() {
        return isScrolledToBottom;
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // Example: scrollY 0 with clampedY true sets top true and bottom false and fires
        // onScrolledToTop; scrollY 800 with clampedY true sets bottom and fires
        // onScrolledToBottom; unclamped values clear both flags.
        if (scrollY == 0) {
            isScrolledToTop = clampedY;
            isScrolledToBottom = false;
        } else {
            isScrolledToTop = false;
            isScrolledToBottom = clampedY;
        }

        notifyScrollChangedListeners();
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setScanScrollChangedListener(ISmartScrollChangedListener smartScrollChangedListener) {
        mSmartScrollChangedListener = smartScrollChangedListener;
    }

    public interface ISmartScrollChangedListener {
        void onScrolledToBottom();

        void onScrolledToTop();
    }
}
