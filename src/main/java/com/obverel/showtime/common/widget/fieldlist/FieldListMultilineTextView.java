/*
 * A free text field on at least three lines, inside a TextInputLayout whose hint is the field
 * label. It reads back the typed text and shows errors through the layout's error line.
 */
package com.obverel.showtime.common.widget.fieldlist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputLayout;
import com.obverel.showtime.R;
import com.obverel.showtime.app.Application;
import com.obverel.showtime.common.theme.widget.CustomFontEditText;
import com.obverel.showtime.common.widget.fieldlist.model.FieldListItemStyle;
import com.obverel.showtime.common.widget.fieldlist.model.FieldListItemViewModel;
import com.obverel.showtime.service.theme.ThemeManager;

import javax.inject.Inject;

/**
 * Text input on several lines, for long free texts.
 */
@SuppressLint("ViewConstructor")
public class FieldListMultilineTextView extends BaseFieldListItemView {

    /**
     * Lowest number of lines shown, even while the field is empty.
     */
    private static final int MIN_LINES = 3;

    @Inject
    ThemeManager mThemeManager;

    private TextInputLayout mTextInputLayout;
    private CustomFontEditText mEditText;
    private FieldListItemStyle mStyle;

    public FieldListMultilineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    FieldListMultilineTextView(Context context) {
        super(context);
    }

    @Override
    int getLayoutResource() {
        return R.layout.widget_field_list_item_text;
    }

    @Override
    void setUpView() {
        ((Application) ((Activity) getContext()).getApplication()).getComponent().inject(this);
        mTextInputLayout = (TextInputLayout) findViewById(R.id.field_list_item_text_layout);
        mEditText = (CustomFontEditText) findViewById(R.id.field_list_item_text);
        // The multi-line flag on a text class lets the keyboard enter line breaks;
        // setSingleLine(false) keeps the view from going back to one line.
        mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        mEditText.setSingleLine(false);
        mEditText.setMinLines(MIN_LINES);
    }

    @Override
    void applyStyle(FieldListItemStyle style) {
        mStyle = style;
    }

    @Override
    void renderViewModel(FieldListItemViewModel viewModel) {
        // An empty or null value leaves the text as it is, so rendering again does not wipe typed
        // text unless the model has a value.
        if (viewModel.hasValue()) {
            mEditText.setText(viewModel.getValue());
        }
        mTextInputLayout.setHint(viewModel.getLabel());
        mThemeManager.applyTheme(mEditText, mStyle.getTextFont(), mStyle.getTextColor(),
                mStyle.getPlaceholderTextColor(), mStyle.getTextSize());
    }

    @Override
    String getFieldValue() {
        // Gives an empty string when the editable is null.
        return mEditText.getText() != null ? mEditText.getText().toString() : "";
    }

    @Override
    void renderInvalidField(String warning) {
        // Focus moves here first. Then the error is enabled, the text turns to the theme's error
        // colour and the warning shows under the field.
        mEditText.requestFocus();
        mTextInputLayout.setErrorEnabled(true);
        // getColor yields a boxed Integer, which is unboxed here.
        mEditText.setTextColor(mThemeManager.getColor(mStyle.getErrorTextColor()).intValue());
        mTextInputLayout.setError(warning);
    }
}
