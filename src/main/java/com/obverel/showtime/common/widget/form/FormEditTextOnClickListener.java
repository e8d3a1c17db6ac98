/*
 * Holds the normal look of one field and restores it through FormEditTexts.clearError on every
 * click.
 */
package com.obverel.showtime.common.widget.form;

import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Clears the error state of a form field when it is clicked.
 */
public class FormEditTextOnClickListener implements View.OnClickListener {

    private final TextInputLayout mLayout;
    private final int mHintStyle;
    private final int mTextColor;

    public FormEditTextOnClickListener(TextInputLayout layout, int hintStyle, int textColor) {
        mLayout = layout;
        mHintStyle = hintStyle;
        mTextColor = textColor;
    }

    @Override
    public void onClick(View view) {
        // The clicked view must be an EditText, or the cast fails.
        FormEditTexts.clearError(mLayout, (EditText) view, mHintStyle, mTextColor);
    }
}
