/*
 * Reuses the default cell as it stands: only a constructor is declared, so
 * DefaultCarouselViewAdapter supplies binding, width and the layout resource.
 */
package com.obverel.showtime.common.widget.carousel;

import android.app.Activity;

import com.obverel.showtime.common.widget.carousel.model.CardCarouselStyle;

/**
 * Carousel cells of the "whitaker" template, drawn as the default cells.
 */
class WhitakerCarouselViewAdapter extends DefaultCarouselViewAdapter {

    WhitakerCarouselViewAdapter(Activity activity, CardCarouselStyle style) {
        super(activity, style);
    }
}
