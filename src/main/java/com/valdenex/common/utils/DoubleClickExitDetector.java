/*
 * Turns back presses into an exit decision by comparing press times.
 */
package com.valdenex.common.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 再按一次退出
 */
public class DoubleClickExitDetector {
    /**
     * 两次返回键之间允许的最长间隔
     */
    private static final long INTERVAL = 2000;

    private Context mContext;
    private long lastClickTime;

    public DoubleClickExitDetector(Context context) {
        mContext = context;
    }

    /**
     * 第一次点击提示并返回 false；间隔内的第二次点击返回 true，调用方此时退出。
     */
    public boolean click() {
        long now = System.currentTimeMillis();
        // A lastClickTime of 0 means no first press is pending. For example, presses 1,500 ms
        // apart return false and then true; a second press 2,500 ms after the first only shows the
        // toast again.
        if (lastClickTime != 0 && now - lastClickTime <= INTERVAL) {
            lastClickTime = 0;
            return true;
        }
        lastClickTime = now;
        Toast.makeText(mContext, "再按一次退出程序", Toast.LENGTH_SHORT).show();
        return false;
    }
}
