/*
 * Themed text view that turns on uniform auto-sizing in every constructor, so the theme's font and
 * colour still apply while the text size is chosen to fit the view.
 */
package com.obverel.showtime.common.theme.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.TextViewCompat;

/**
 * Themed text view whose text shrinks to fit its bounds instead of being cut, e.g. on buttons.
 */
public class CustomFontAutofitTextView extends CustomFontTextView {

    public CustomFontAutofitTextView(Context context) {
        super(context);
        init();
    }

    public CustomFontAutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomFontAutofitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs after the superclass constructor in each of the three constructors; uniform sizing uses
     * the library's default minimum, maximum and step sizes.
     */
    private void init() {
        TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
    }
}
