/*
 * Contract for a ViewPager page indicator: it is itself a page-change listener, binds to a pager,
 * optionally at a start page, and accepts another listener.
 */
package com.belvania.ecom.common;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
    void setViewPager(ViewPager viewPager);

    void setViewPager(ViewPager viewPager, int initialPosition);

    void setCurrentItem(int item);

    void notifyDataSetChanged();

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
