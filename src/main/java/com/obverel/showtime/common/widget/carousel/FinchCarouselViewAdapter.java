/*
 * Uses the default cell unchanged: only a constructor is defined, so binding, width and layout all
 * come from DefaultCarouselViewAdapter.
 */
package com.obverel.showtime.common.widget.carousel;

import android.app.Activity;

import com.obverel.showtime.common.widget.carousel.model.CardCarouselStyle;

/**
 * Carousel cells of the "finch" template, drawn as the default cells.
 */
class FinchCarouselViewAdapter extends DefaultCarouselViewAdapter {

    FinchCarouselViewAdapter(Activity activity, CardCarouselStyle style) {
        super(activity, style);
    }
}
