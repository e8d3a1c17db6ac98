/*
 * Plain Lombok bean read by ExpandableWidgetView.setStyle, which resolves each theme key through
 * the theme manager.
 */
package com.obverel.showtime.common.widget.expandable.model;

import android.graphics.drawable.Drawable;

import lombok.Getter;
import lombok.Setter;

/**
 * How an expandable widget looks: colours, fonts, sizes and the caps flag are theme keys.
 */
@Getter
@Setter
public class ExpandableWidgetStyle {

    /**
     * setStyle passes 0, fully transparent, as the fallback for each colour key.
     */
    private String backgroundColor;
    private String topLineColor;
    private String headerBackgroundColor;
    private String headerTitleFont;
    private String headerTitleColor;
    private String headerTitleSize;
    /**
     * Theme key of the boolean telling whether the title is in capitals.
     */
    private String headerTitleCaps;
    /**
     * Arrow of the header, pointing up while the widget is shrunk.
     */
    private Drawable headerArrow;
}
