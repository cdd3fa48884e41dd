// Stand-in for layoutmanagergroup (com.dingmouren.layoutmanagergroup.viewpager.ViewPagerLayoutManager):
// a LinearLayoutManager that pages one item at a time (PagerSnapHelper) and tells its
// OnViewPagerListener when the first page is laid out, when a scroll settles on a new page
// (isBottom for the last one) and when a page leaves the screen (isNext when scrolling forward).
package com.dingmouren.layoutmanagergroup.viewpager;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ViewPagerLayoutManager extends LinearLayoutManager {

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private OnViewPagerListener onViewPagerListener;
    private boolean initReported;
    private int selected = RecyclerView.NO_POSITION;
    /** The direction of the last scroll: positive towards later pages. */
    private int drift;

    private final RecyclerView.OnChildAttachStateChangeListener childListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(@NonNull View view) {
                    // This stub fires onInitComplete only once, for the first lone child after
                    // creation, while the library's manager fires it whenever a child attaches
                    // while one child is laid out.
                    if (!initReported && getChildCount() == 1) {
                        initReported = true;
                        selected = getPosition(view);
                        if (onViewPagerListener != null) {
                            onViewPagerListener.onInitComplete();
                        }
                    }
                }

                @Override
                public void onChildViewDetachedFromWindow(@NonNull View view) {
                    if (onViewPagerListener != null) {
                        onViewPagerListener.onPageRelease(drift >= 0, getPosition(view));
                    }
                }
            };

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.onViewPagerListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        snapHelper.attachToRecyclerView(view);
        view.removeOnChildAttachStateChangeListener(childListener);
        view.addOnChildAttachStateChangeListener(childListener);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        View page = snapHelper.findSnapView(this);
        if (page == null) {
            return;
        }
        int position = getPosition(page);
        // This stub fires onPageSelected only when the settled page differs from the last one and
        // does not check for a single child, while the library's manager reports on every idle
        // state when one child is laid out.
        if (position != selected) {
            selected = position;
            if (onViewPagerListener != null) {
                onViewPagerListener.onPageSelected(position, position == getItemCount() - 1);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}
