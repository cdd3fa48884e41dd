/*
 * Detects the soft keyboard opening and closing by watching the height of the window's visible
 * frame on every global layout of the given root view. The constructor registers the helper with
 * the root view's tree observer. onGlobalLayout compares each new height with the last one it saw,
 * and a drop or rise of more than 200 px is reported to every registered listener. The first
 * layout only records the starting height, so no event fires until a later layout changes it.
 */
package com.valdenex.common.utils;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Last visible-frame height seen, in px; 0 means no layout has been measured yet.
     */
    private int rootViewVisibleHeight;
    /**
     * 所有监听器
     */
    private final List<SoftKeyboardStateHelper.SoftKeyboardStateListener> listeners = new LinkedList<>();
    private final View activityRootView;
    private boolean isSoftKeyboardOpened;
    /**
     * Height that was passed with the latest opened event.
     */
    private int lastSoftKeyboardHeightInPx;

    public SoftKeyboardStateHelper(View activityRootView, boolean isSoftKeyboardOpened) {
        this.activityRootView = activityRootView;
        this.isSoftKeyboardOpened = isSoftKeyboardOpened;
        // Registering here means callbacks start with the next layout pass of the view tree.
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public SoftKeyboardStateHelper(View activityRootView) {
        this(activityRootView, false);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        //获取当前界面可视部分
        activityRootView.getWindowVisibleDisplayFrame(r);
        //获取可视区域的高度
        int screenHeight = r.height();
        Log.d("kbdebug", "编辑框高度: "+r.height());

        // First layout: only record the baseline, since there is nothing to compare against yet;
        // if the measured height is itself 0, this branch runs again next time.
        if(rootViewVisibleHeight==0){
            rootViewVisibleHeight=screenHeight;
            return;
        }
        if (rootViewVisibleHeight == screenHeight) {
            Log.d("kbdebug", "软键盘状态没有改变: ");
            return;
        }

        // Example: a baseline of 1800 and a new height of 1000 give 800 > 200, so listeners get
        // opened(800) and 1000 becomes the baseline.
        if (rootViewVisibleHeight - screenHeight > 200) {
            Log.d("kbdebug", "根视图显示高度变小超过200  ");
            int softKeyboardHeight = rootViewVisibleHeight - screenHeight;
            notifyOnSoftKeyboardOpened(softKeyboardHeight);

            rootViewVisibleHeight = screenHeight;

            return;
        }
        // Growth of more than 200 px, e.g. from 1000 back to 1800, is taken as the keyboard
        // closing.
        if (screenHeight - rootViewVisibleHeight > 200) {
            notifyOnSoftKeyboardClosed();
            rootViewVisibleHeight = screenHeight;
        }

        // Also reached for changes of 200 px or less, so small resizes shift the baseline without
        // any event.
        rootViewVisibleHeight = screenHeight;
    }

    /**
     * No duplicate check: a listener added twice is notified twice; null entries are kept but
     * skipped when notifying.
     */
    public void addSoftKeyboardStateListener(SoftKeyboardStateHelper.SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }

    private void notifyOnSoftKeyboardOpened(int keyboardHeightInPx) {
        this.lastSoftKeyboardHeightInPx = keyboardHeightInPx;
        for (SoftKeyboardStateHelper.SoftKeyboardStateListener l : listeners) {
            if (l != null) {
                l.onSoftKeyboardOpened(keyboardHeightInPx);
            }
        }
    }

    private void notifyOnSoftKeyboardClosed() {
        for (SoftKeyboardStateHelper.SoftKeyboardStateListener l : listeners) {
            if (l != null) {
                l.onSoftKeyboardClosed();
            }
        }
    }

    /**
     * Callbacks run during the layout pass that detected the change, in the order the listeners
     * were added.
     */
    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

}
