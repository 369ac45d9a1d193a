package com.taltatia.common.views.viewpagerindicator;

import android.support.v4.view.ViewPager;

/**
 * Base interface for a PageIndicator. An PageIndicator is responsible to show an visual indicator on the total views
 * number and the current visible view.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

    /**
     * Set a page change listener.
     *
     * @param pageListener A ViewPager.OnPageChangeListener.
     */
    void setOnPageChangeListener(ViewPager.OnPageChangeListener pageListener);

    /**
     * Bind the indicator to a ViewPager.
     *
     * @param view The ViewPager.
     */
    void setViewPager(ViewPager view);

    /**
     * Bind the indicator to a ViewPager.
     *
     * @param view        The ViewPager.
     * @param initialPosition Position that the indicator should be set to in the beginning.
     */
    void setViewPager(ViewPager view, int initialPosition);

    /**
     * <p>Set the current page of both the ViewPager and indicator.</p>
     * <p/>
     * <p>This <strong>must</strong> be used if you need to set the page before
     * the views are drawn on screen (e.g., default start page).</p>
     *
     * @param item The new current page
     */
    void setCurrentItem(int item);

    /**
     * Notify the indicator that the fragment list has changed.
     */
    void notifyDataSetChanged();
}
