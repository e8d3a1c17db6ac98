/*
 * Adds nothing to the default cell: its constructor forwards to DefaultCarouselViewAdapter, whose
 * binding, width and layout it inherits as they are.
 */
package com.obverel.showtime.common.widget.carousel;

import android.app.Activity;

import com.obverel.showtime.common.widget.carousel.model.CardCarouselStyle;

/**
 * Carousel cells of the "nicholson" template, drawn as the default cells.
 */
class NicholsonCarouselViewAdapter extends DefaultCarouselViewAdapter {

    NicholsonCarouselViewAdapter(Activity activity, CardCarouselStyle style) {
        super(activity, style);
    }
}
