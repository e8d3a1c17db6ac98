/*
 * Supplies carousel adapters with a selection frame. setBorderSelector gives a view a state-list
 * background that draws a rounded stroke with a transparent fill, and only while the view is
 * selected. A subclass installs the background and then calls setSelected on that view to show or
 * hide the frame.
 */
package com.obverel.showtime.common.widget.carousel;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import com.obverel.showtime.common.widget.carousel.model.CardCarouselStyle;

/**
 * Carousel adapter whose selected card is framed by a border of the style's selected border
 * colour.
 */
abstract class BorderSelectedCarouselViewAdapter extends BaseCarouselViewAdapter {

    BorderSelectedCarouselViewAdapter(Activity activity, CardCarouselStyle style) {
        super(activity, style);
    }

    /**
     * Gives the view a background that shows the border while the view is selected.
     */
    void setBorderSelector(View border) {
        GradientDrawable frame = new GradientDrawable();
        frame.setColor(Color.TRANSPARENT);
        frame.setCornerRadius(mStyle.getCellImageRadius());
        // The stroke is two density-independent pixels rounded to whole pixels, e.g. density 2.625
        // gives round(5.25) = 5 px.
        int strokeWidth = Math.round(2 * mContext.getResources().getDisplayMetrics().density);
        // Transparent is passed as the fallback colour for the border theme key. The corner radius
        // is the same radius used to round the cell images.
        frame.setStroke(strokeWidth, mThemeManager.getColor(mStyle.getCellSelectedBorderColor(), Color.TRANSPARENT));

        StateListDrawable selector = new StateListDrawable();
        // The selected entry must come first. A StateListDrawable uses the first entry that
        // matches, and the empty state set matches every state, so the frame would never show if
        // the two were swapped.
        selector.addState(new int[]{android.R.attr.state_selected}, frame);
        selector.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
        border.setBackground(selector);
    }
}
