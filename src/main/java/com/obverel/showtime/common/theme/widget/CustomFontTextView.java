/*
 * AppCompat text view as a named type that the themed widgets build on; its constructors only
 * forward to the superclass, and CustomFontAutofitTextView extends it to add auto-sizing.
 */
package com.obverel.showtime.common.theme.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view whose font, colour and size come from the theme (see ThemeManager.applyTheme).
 */
public class CustomFontTextView extends AppCompatTextView {

    public CustomFontTextView(Context context) {
        super(context);
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
