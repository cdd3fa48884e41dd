// Stand-in for layoutmanagergroup (com.dingmouren.layoutmanagergroup.viewpager.OnViewPagerListener):
// what a ViewPagerLayoutManager reports: the first page laid out, the page a scroll settles on, and
// each page that leaves the screen.
package com.dingmouren.layoutmanagergroup.viewpager;

public interface OnViewPagerListener {
    void onInitComplete();

    void onPageRelease(boolean isNext, int position);

    void onPageSelected(int position, boolean isBottom);
}
