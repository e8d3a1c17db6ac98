/*
 * Keeps a row of dots in step with a ViewPager. setPageCount must come before show, which rebuilds
 * the dots, registers this object as page listener and marks the current page. After that, only
 * onPageSelected changes the marks, by toggling each dot's selected state so the selector drawable
 * shows it.
 */
package com.obverel.showtime.common.widget;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * One dot per page in a container, the dot of the current page selected. The pager may repeat
 * its pages (e.g. 1000 positions cycling over 4 images): position p is page p modulo the count.
 */
public class PageIndicator implements ViewPager.OnPageChangeListener {

    private final Context mContext;
    private final LinearLayout mContainer;
    private final ViewPager mViewPager;
    private final int mIndicatorDrawable;
    private int mPageCount;

    /**
     * @param indicatorDrawable a selector drawable; its selected state marks the current page
     */
    public PageIndicator(Context context, LinearLayout container, ViewPager viewPager, int indicatorDrawable) {
        mContext = context;
        mContainer = container;
        mViewPager = viewPager;
        mIndicatorDrawable = indicatorDrawable;
    }

    /**
     * Has no effect on the dots until show is called again.
     */
    public void setPageCount(int pageCount) {
        mPageCount = pageCount;
    }

    /**
     * Fills the container with the dots and follows the pager from now on.
     */
    public void show() {
        // Clearing first keeps a second call to show from adding a second row of dots.
        mContainer.removeAllViews();
        // 4 dp in pixels, e.g. 12 px on each side at density 3.
        int margin = Math.round(4 * mContext.getResources().getDisplayMetrics().density);
        for (int i = 0; i < mPageCount; i++) {
            ImageView dot = new ImageView(mContext);
            dot.setImageResource(mIndicatorDrawable);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            mContainer.addView(dot, params);
        }
        mViewPager.addOnPageChangeListener(this);
        select(mViewPager.getCurrentItem());
    }

    private void select(int position) {
        // Guards the modulo below, which would throw ArithmeticException with a page count of 0.
        if (mPageCount == 0) {
            return;
        }
        // With 4 pages, position 1002 gives page 2, so the third dot is selected and all the
        // others are unselected.
        int page = position % mPageCount;
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            mContainer.getChildAt(i).setSelected(i == page);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only the settled page matters
    }

    @Override
    public void onPageSelected(int position) {
        select(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Only the settled page matters
    }
}
