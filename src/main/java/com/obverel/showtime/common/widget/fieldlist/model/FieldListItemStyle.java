/*
 * Holds the five theme keys that the field views pass to ThemeManager for labels, entered text and
 * errors.
 */
package com.obverel.showtime.common.widget.fieldlist.model;

import lombok.Getter;
import lombok.Setter;

/**
 * How a field of a field list looks; every value is a theme key.
 */
@Getter
@Setter
public class FieldListItemStyle {

    private String textFont;
    private String textColor;
    private String textSize;
    private String placeholderTextColor;
    private String errorTextColor;
}
