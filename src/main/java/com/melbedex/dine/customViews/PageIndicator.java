/*
 * Declares a page indicator that hears ViewPager page changes, binds to a pager, optionally at a
 * start page, and passes page events on.
 */
package com.melbedex.dine.customViews;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
    void setViewPager(ViewPager view);
    void setViewPager(ViewPager view, int initialPosition);
    void setCurrentItem(int item);
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
    void notifyDataSetChanged();
}
