/*
 * Toggles the clear drawable with the focus of one field, and restores the field's normal look
 * through FormEditTexts.clearError when it gains focus.
 */
package com.obverel.showtime.common.widget.form;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Shows the clear button of a form field while it has the focus, and clears its error state when
 * it gets the focus.
 */
public class FormEditTextOnFocusChangeListener implements View.OnFocusChangeListener {

    private final TextInputLayout mLayout;
    private final Drawable mClearDrawable;
    private final int mHintStyle;
    private final int mTextColor;

    public FormEditTextOnFocusChangeListener(TextInputLayout layout, Drawable clearDrawable, int hintStyle, int textColor) {
        mLayout = layout;
        mClearDrawable = clearDrawable;
        mHintStyle = hintStyle;
        mTextColor = textColor;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        EditText editText = (EditText) view;
        if (hasFocus) {
            // Only the right slot is set, so any left, top or bottom drawable is removed.
            editText.setCompoundDrawablesWithIntrinsicBounds(null, null, mClearDrawable, null);
            FormEditTexts.clearError(mLayout, editText, mHintStyle, mTextColor);
        } else {
            // Removing all four drawables hides the clear button once the field loses focus; any
            // error stays.
            editText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }
}
