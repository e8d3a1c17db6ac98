/*
 * ViewPager that ignores touches while paging is off; setCurrentItem and other calls from code
 * still move it.
 */
package com.obverel.showtime.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * View pager whose swiping can be turned off, e.g. while its page is scrolled out of sight or when
 * it has a single page. Pages can still be changed from code.
 */
public class CustomViewPager extends ViewPager {

    private boolean mPagingEnabled = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        mPagingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Because of the short-circuit, the pager neither intercepts nor starts a drag while
        // paging is off, so the touches reach its child views.
        return mPagingEnabled && super.onInterceptTouchEvent(event);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false also leaves the event unconsumed, so parent views can handle it.
        return mPagingEnabled && super.onTouchEvent(event);
    }
}
