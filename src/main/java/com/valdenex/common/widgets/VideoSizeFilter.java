/*
 * Keeps videos outside a size range from being picked in the Matisse picker. For each item, the
 * size in bytes is checked against the upper limit first and then the lower one. The first limit
 * that fails returns a toast cause that blocks the pick, and null lets the item through.
 */
package com.valdenex.common.widgets;

import android.content.Context;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.Set;

/**
 * Matisse 视频大小过滤：大于 maxSize 或小于 minSize(单位 K，即 1024 字节)的视频不能选，0 表示不限。
 */
public class VideoSizeFilter extends Filter {
    private long maxSize;
    private long minSize;

    public VideoSizeFilter(long maxSize, long minSize) {
        this.maxSize = maxSize;
        this.minSize = minSize;
    }

    @Override
    protected Set<MimeType> constraintTypes() {
        return MimeType.ofVideo();
    }

    @Override
    public IncapableCause filter(Context context, Item item) {
        // Items outside the video types returned by constraintTypes are not checked; null tells
        // Matisse the item may be selected.
        if (!needFiltering(context, item)) {
            return null;
        }
        // Limits are in units of K, so maxSize 51200 allows up to 51200 × 1024 bytes, and the
        // toast shows 51200 / K = 50 as "50M".
        if (maxSize > 0 && item.size > maxSize * K) {
            return new IncapableCause(IncapableCause.TOAST, "视频大小不能超过" + maxSize / K + "M");
        }
        // Reached only when the upper limit passed; a zero minSize skips the check, so a tiny
        // video is then accepted.
        if (minSize > 0 && item.size < minSize * K) {
            return new IncapableCause(IncapableCause.TOAST, "视频太小");
        }
        return null;
    }
}
