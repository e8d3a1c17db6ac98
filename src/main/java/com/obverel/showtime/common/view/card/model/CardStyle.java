/*
 * Plain settings holder for the parts of a list card: theme keys, colours, drawables and flags,
 * with a Lombok getter and setter for every field. The text settings come in groups of font,
 * colour and size keys, one group per text part. Unset fields keep the Java defaults of 0, false
 * or null, and nothing here checks them or fills them in.
 */
package com.obverel.showtime.common.view.card.model;

import android.graphics.drawable.Drawable;

import lombok.Getter;
import lombok.Setter;

/**
 * How the cards of a list look. Text styles are given as theme keys, resolved by the adapters
 * through the ThemeManager; colours, margins (pixels) and drawables are resolved values.
 */
@Getter
@Setter
public class CardStyle {

    private float topSeparatorMargin;
    private float bottomSeparatorMargin;
    /**
     * Whole pixels, unlike the float separator margins above.
     */
    private int listHorizontalMargins;
    /**
     * Image height over width, used when a card has no ratio of its own.
     */
    private float imageAspectRatio;
    private Drawable separatorImage;

    /**
     * Colour ints that are already resolved, so unlike the theme keys below they need no
     * ThemeManager lookup.
     */
    private int infoBackgroundColor;
    private int infoSeparatorColor;

    private boolean mainTitleTextCaps;
    private String mainTitleTextFontThemeKey;
    private String mainTitleTextColorThemeKey;
    private String mainTitleTextSizeThemeKey;

    private boolean secondaryTitleTextCaps;
    private String secondaryTitleTextFontThemeKey;
    private String secondaryTitleTextColorThemeKey;
    private String secondaryTitleTextSizeThemeKey;

    /**
     * One caps flag covers all five values, while each value has its own font, colour and size
     * keys.
     */
    private boolean valuesTextCaps;
    private String value1TextFontThemeKey;
    private String value1TextColorThemeKey;
    private String value1TextSizeThemeKey;
    private String value2TextFontThemeKey;
    private String value2TextColorThemeKey;
    private String value2TextSizeThemeKey;
    private String value3TextFontThemeKey;
    private String value3TextColorThemeKey;
    private String value3TextSizeThemeKey;
    private String value4TextFontThemeKey;
    private String value4TextColorThemeKey;
    private String value4TextSizeThemeKey;
    private String value5TextFontThemeKey;
    private String value5TextColorThemeKey;
    private String value5TextSizeThemeKey;
    private String valuesSeparatorTextFontThemeKey;
    private String valuesSeparatorTextColorThemeKey;
    private String valuesSeparatorTextSizeThemeKey;

    private int labelBackgroundColor;
    private String labelTextFontThemeKey;
    private String labelTextColorThemeKey;
    private String labelTextSizeThemeKey;

    /**
     * The wish list switch of the cards.
     */
    private String switchButtonImageThemeKey;
    /**
     * Colour keys for the unselected and selected switch images, each paired with the image key on
     * the line above it.
     */
    private String switchButtonImageColorThemeKey;
    private String switchButtonSelectedImageThemeKey;
    private String switchButtonSelectedImageColorThemeKey;

    private Drawable accessoryButtonImage;
    private Drawable accessoryButtonBackgroundImage;

    private boolean selectionEnabled;
    private Drawable selectionImage;
    private String selectionBackgroundColorThemeKey;
    private String selectionTitleTextFontThemeKey;
    private String selectionTitleTextColorThemeKey;
    private String selectionTitleTextSizeThemeKey;
}
