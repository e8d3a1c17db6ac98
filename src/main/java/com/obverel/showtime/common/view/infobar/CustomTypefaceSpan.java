/*
 * Span that swaps only the typeface of the text it covers, leaving size and colour to the
 * surrounding text.
 */
package com.obverel.showtime.common.view.infobar;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Draws the spanned text with the given font, e.g. a logo word inside a line of another font.
 */
class CustomTypefaceSpan extends MetricAffectingSpan {

    private final Typeface mTypeface;

    CustomTypefaceSpan(Typeface typeface) {
        mTypeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        apply(paint);
    }

    /**
     * Applying the font when measuring as well keeps the measured width equal to the drawn width;
     * otherwise layout would size the run with the other font.
     */
    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }

    private void apply(Paint paint) {
        paint.setTypeface(mTypeface);
    }
}
