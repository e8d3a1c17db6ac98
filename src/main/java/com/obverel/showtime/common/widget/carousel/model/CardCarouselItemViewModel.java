/*
 * Plain card data with Lombok getters and setters. The adapters read the title, subtitle and image
 * URL from it.
 */
package com.obverel.showtime.common.widget.carousel.model;

import android.text.TextUtils;

import lombok.Getter;
import lombok.Setter;

/**
 * One card of a carousel.
 */
@Getter
@Setter
public class CardCarouselItemViewModel {

    /**
     * Model id of the card (see Items.createModelId).
     */
    private String id;
    private int type;
    /**
     * Id of what the card stands for elsewhere on screen, e.g. the point of interest on a map.
     */
    private int selectionId;
    private String title;
    private String subtitle;
    private String freeFieldA;
    private String imageUrl;

    /**
     * True only for a URL that is neither null nor empty, since TextUtils.isEmpty treats null as
     * empty.
     */
    public boolean hasImage() {
        return !TextUtils.isEmpty(imageUrl);
    }
}
