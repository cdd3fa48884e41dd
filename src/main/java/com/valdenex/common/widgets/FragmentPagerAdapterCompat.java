/*
 * Extends the SmartTabLayout pager adapter with a public getFragment that returns the page already
 * created at a position, through the library's getPage lookup.
 */
package com.valdenex.common.widgets;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

/**
 * FragmentPagerItemAdapter 加上按位置取已创建页面的 getFragment。
 */
public class FragmentPagerAdapterCompat extends FragmentPagerItemAdapter {

    public FragmentPagerAdapterCompat(FragmentManager fm, FragmentPagerItems pages) {
        super(fm, pages);
    }

    /**
     * 该位置已创建的 Fragment，尚未创建时为 null
     */
    public Fragment getFragment(int position) {
        return getPage(position);
    }
}
