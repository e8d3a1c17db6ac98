/*
 * Holds the theme keys and colours that the filter adapters read on each bind; Lombok generates a
 * getter and setter for every field.
 */
package com.obverel.showtime.vipercomponent.list.cardlistview;

import lombok.Getter;
import lombok.Setter;

/**
 * Look of the filters of the group widget, plain and selected: theme keys of the texts and of
 * the background image (image template), and the border and fill colours (rounded templates).
 */
@Getter
@Setter
public class FilterStyle {

    /**
     * Read only by ImageFilterAdapter, as pairs of background image and tint keys.
     */
    private String filterBackgroundImageThemeKey;
    private String filterBackgroundImageColorThemeKey;
    private String filterSelectedBackgroundImageThemeKey;
    private String filterSelectedBackgroundImageColorThemeKey;

    private String filterTextFontThemeKey;
    private String filterTextSizeThemeKey;
    private String filterTextColorThemeKey;
    private String filterSelectedTextFontThemeKey;
    private String filterSelectedTextSizeThemeKey;
    private String filterSelectedTextColorThemeKey;

    /**
     * Colour ints read by RoundedFilterAdapter; unset, they stay 0, which Android draws as fully
     * transparent.
     */
    private int filterBorderColor;
    private int filterBackgroundColor;
    private int filterSelectedBorderColor;
    private int filterSelectedBackgroundColor;
}
