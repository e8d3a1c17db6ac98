/*
 * EditText that hands taps on its right compound drawable to a DrawableClickListener. When the
 * listener or the drawable is missing, touches behave as in a plain edit text.
 */
package com.obverel.showtime.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Edit text that reports taps on its right compound drawable, e.g. a "clear" button.
 */
public class RightDrawableEditText extends AppCompatEditText {

    public interface DrawableClickListener {

        void onClick(EditText editText);
    }

    private DrawableClickListener mDrawableClickListener;

    public RightDrawableEditText(Context context) {
        super(context);
    }

    public RightDrawableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RightDrawableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDrawableClickListener(DrawableClickListener listener) {
        mDrawableClickListener = listener;
    }

    /**
     * A touch released over the right drawable goes to the listener instead of the text.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 of getCompoundDrawables is the right drawable, in left, top, right, bottom
        // order.
        Drawable rightDrawable = getCompoundDrawables()[2];
        // The hit zone runs from the drawable's left edge to the view's right edge; e.g. a width
        // of 600, right padding of 20 and drawable width of 48 give x ≥ 532.
        if (mDrawableClickListener != null && rightDrawable != null
                && event.getX() >= getWidth() - getPaddingRight() - rightDrawable.getBounds().width()) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                mDrawableClickListener.onClick(this);
            }
            // Every event in the zone is consumed, ACTION_DOWN included, so the UP event arrives
            // here and the text gets no cursor move.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
