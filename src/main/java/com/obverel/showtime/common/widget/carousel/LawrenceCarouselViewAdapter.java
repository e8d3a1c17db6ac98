/*
 * Draws its cells exactly as the default cell does: it only passes its arguments on, inheriting
 * binding, width and layout from DefaultCarouselViewAdapter.
 */
package com.obverel.showtime.common.widget.carousel;

import android.app.Activity;

import com.obverel.showtime.common.widget.carousel.model.CardCarouselStyle;

/**
 * Carousel cells of the "lawrence" template, drawn as the default cells.
 */
class LawrenceCarouselViewAdapter extends DefaultCarouselViewAdapter {

    LawrenceCarouselViewAdapter(Activity activity, CardCarouselStyle style) {
        super(activity, style);
    }
}
