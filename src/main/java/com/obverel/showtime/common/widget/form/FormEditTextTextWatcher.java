/*
 * Restores the normal look of one field on every text change through FormEditTexts.clearError.
 */
package com.obverel.showtime.common.widget.form;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Clears the error state of a form field as soon as its text is changed.
 */
public class FormEditTextTextWatcher implements TextWatcher {

    private final TextInputLayout mLayout;
    /**
     * Kept because the TextWatcher callbacks are given only the text, not the view.
     */
    private final EditText mEditText;
    private final int mHintStyle;
    private final int mTextColor;

    public FormEditTextTextWatcher(TextInputLayout layout, EditText editText, int hintStyle, int textColor) {
        mLayout = layout;
        mEditText = editText;
        mHintStyle = hintStyle;
        mTextColor = textColor;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Nothing to do before the change
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on each change, including setText calls from code. Once the error is gone the call
        // does nothing.
        FormEditTexts.clearError(mLayout, mEditText, mHintStyle, mTextColor);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Nothing to do after the change
    }
}
