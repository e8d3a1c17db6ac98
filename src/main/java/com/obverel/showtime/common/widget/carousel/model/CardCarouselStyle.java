/*
 * Plain Lombok bean that the carousel adapters read when drawing cells. The theme keys are
 * resolved through the theme manager each time a cell is bound.
 */
package com.obverel.showtime.common.widget.carousel.model;

import android.graphics.drawable.Drawable;

import lombok.Getter;
import lombok.Setter;

/**
 * How a carousel looks. Colours, fonts and sizes are theme keys; the template key names the
 * theme value that chooses the cell layout.
 */
@Getter
@Setter
public class CardCarouselStyle {

    private String backgroundColor;
    private String emptyTextFont;
    private String emptyTextColor;
    private String emptyTextSize;

    private String cellTemplate;
    /**
     * Cell height over width.
     */
    private float cellAspectRatio;
    /**
     * Image height over width.
     */
    private float cellImageAspectRatio;
    /**
     * Corner radius of the images, in pixels.
     */
    private float cellImageRadius;
    /**
     * Shown while an image loads, when the load fails, and when a card has no image URL.
     */
    private Drawable cellImagePlaceholder;
    private String cellBackgroundColor;
    private String cellInfoBackgroundColor;
    /**
     * Theme key of the frame drawn around the selected card; the frame passes transparent as its
     * fallback.
     */
    private String cellSelectedBorderColor;

    private String cellTitleFont;
    private String cellTitleColor;
    private String cellTitleSize;
    private String cellSelectedTitleFont;
    private String cellSelectedTitleColor;
    private String cellSelectedTitleSize;
    private String cellSubtitleFont;
    private String cellSubtitleColor;
    private String cellSubtitleSize;
}
