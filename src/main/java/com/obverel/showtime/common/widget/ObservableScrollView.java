/*
 * ScrollView that passes each scroll change to a single listener, giving only the new and old
 * vertical offsets. A later setOnScrollChangedListener replaces the earlier listener, and null
 * removes it.
 */
package com.obverel.showtime.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Scroll view that reports its vertical scroll, e.g. to fade a header as the content moves up.
 */
public class ObservableScrollView extends ScrollView {

    public interface OnScrollChangedListener {

        void onScrollChanged(int newScrollY, int oldScrollY);
    }

    private OnScrollChangedListener mOnScrollChangedListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        mOnScrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // super runs first; the listener then hears every change, including scrolls made from
        // code, while the horizontal values l and oldl are dropped.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangedListener != null) {
            mOnScrollChangedListener.onScrollChanged(t, oldt);
        }
    }
}
