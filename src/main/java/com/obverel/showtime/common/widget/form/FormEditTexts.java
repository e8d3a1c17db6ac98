/*
 * Holds the one reset that all four form field listeners call, each passing the field's layout,
 * edit text, and normal hint and text look.
 */
package com.obverel.showtime.common.widget.form;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

/**
 * What the form field listeners share: a field shown in error goes back to its normal look as soon
 * as the user works on it again.
 */
final class FormEditTexts {

    private FormEditTexts() {
    }

    /**
     * @param hintStyle  the text appearance of the normal hint
     * @param textColor  the normal text colour
     */
    static void clearError(TextInputLayout layout, EditText editText, int hintStyle, int textColor) {
        // Only a layout with the error enabled is touched, so repeated calls from several
        // listeners change nothing after the first.
        if (layout.isErrorEnabled()) {
            layout.setError(null);
            layout.setErrorEnabled(false);
            layout.setHintTextAppearance(hintStyle);
            editText.setTextColor(textColor);
        }
    }
}
