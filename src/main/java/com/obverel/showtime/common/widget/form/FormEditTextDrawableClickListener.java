/*
 * Empties the field and resets its error look when the right drawable is tapped. The layout, hint
 * appearance and text colour are the normal look handed to FormEditTexts.clearError.
 */
package com.obverel.showtime.common.widget.form;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.obverel.showtime.common.widget.RightDrawableEditText;

/**
 * The right drawable of a form field is its clear button: a tap empties the field and clears its
 * error state.
 */
public class FormEditTextDrawableClickListener implements RightDrawableEditText.DrawableClickListener {

    private final TextInputLayout mLayout;
    private final int mHintStyle;
    private final int mTextColor;

    public FormEditTextDrawableClickListener(TextInputLayout layout, int hintStyle, int textColor) {
        mLayout = layout;
        mHintStyle = hintStyle;
        mTextColor = textColor;
    }

    @Override
    public void onClick(EditText editText) {
        // The field is emptied first and then cleared of its error; clearError does nothing if the
        // layout shows no error.
        editText.setText("");
        FormEditTexts.clearError(mLayout, editText, mHintStyle, mTextColor);
    }
}
