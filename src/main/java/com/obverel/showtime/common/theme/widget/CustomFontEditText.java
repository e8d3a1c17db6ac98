/*
 * Adds no behaviour to RightDrawableEditText: the three constructors pass their arguments straight
 * to it, and the theme styling is applied to it from outside, not by this class.
 */
package com.obverel.showtime.common.theme.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.obverel.showtime.common.widget.RightDrawableEditText;

/**
 * Edit text whose font, colours and size come from the theme (see ThemeManager.applyTheme).
 */
public class CustomFontEditText extends RightDrawableEditText {

    public CustomFontEditText(Context context) {
        super(context);
    }

    public CustomFontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomFontEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
