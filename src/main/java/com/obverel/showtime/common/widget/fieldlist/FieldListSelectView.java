/*
 * Shows a label and a Spinner whose entries are an empty entry followed by the view model's
 * choices, themed through FormSpinnerAdapter. mChoices is the list the adapter shows, so a spinner
 * position is an index into it. getFieldValue reads the entry at the selected position and maps
 * the empty entry to no value.
 */
package com.obverel.showtime.common.widget.fieldlist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

import com.obverel.showtime.R;
import com.obverel.showtime.app.Application;
import com.obverel.showtime.common.theme.widget.CustomFontTextView;
import com.obverel.showtime.common.widget.fieldlist.model.FieldListItemStyle;
import com.obverel.showtime.common.widget.fieldlist.model.FieldListItemViewModel;
import com.obverel.showtime.common.widget.form.FormSpinnerAdapter;
import com.obverel.showtime.service.theme.ThemeManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * A choice among the view model's choices, in a drop down list. Its first entry, empty, stands for
 * no choice.
 */
@SuppressLint("ViewConstructor")
public class FieldListSelectView extends BaseFieldListItemView {

    @Inject
    ThemeManager mThemeManager;

    private CustomFontTextView mLabel;
    private CustomFontTextView mError;
    private Spinner mSpinner;
    private FieldListItemStyle mStyle;
    /**
     * Backs the adapter. Index 0 is always the empty entry, and the list is rebuilt on every
     * render.
     */
    private final List<String> mChoices = new ArrayList<>();

    public FieldListSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    FieldListSelectView(Context context) {
        super(context);
    }

    @Override
    int getLayoutResource() {
        return R.layout.widget_field_list_item_select;
    }

    @Override
    void setUpView() {
        ((Application) ((Activity) getContext()).getApplication()).getComponent().inject(this);
        mLabel = (CustomFontTextView) findViewById(R.id.field_list_item_label);
        mError = (CustomFontTextView) findViewById(R.id.field_list_item_error);
        mSpinner = (Spinner) findViewById(R.id.field_list_item_select);
    }

    @Override
    void applyStyle(FieldListItemStyle style) {
        mStyle = style;
    }

    @Override
    void renderViewModel(FieldListItemViewModel viewModel) {
        mThemeManager.applyTheme(mLabel, mStyle.getTextFont(), mStyle.getPlaceholderTextColor(), mStyle.getTextSize());
        mLabel.setText(viewModel.getLabel());
        mChoices.clear();
        mChoices.add("");
        if (viewModel.hasChoices()) {
            mChoices.addAll(Arrays.asList(viewModel.getChoices()));
        }
        mSpinner.setAdapter(new FormSpinnerAdapter(getContext(), mChoices, mStyle.getTextFont(),
                mStyle.getTextColor(), mStyle.getTextSize()));
        // Example: choices A and B give the entries empty, A, B, so a value of B has index 2. A
        // value not in the list gives -1, which Math.max turns into 0, the empty entry.
        int selected = viewModel.hasValue() ? mChoices.indexOf(viewModel.getValue()) : 0;
        mSpinner.setSelection(Math.max(selected, 0));
    }

    @Override
    String getFieldValue() {
        int position = mSpinner.getSelectedItemPosition();
        // Position 0 is the empty entry and a negative position means nothing is selected; both
        // give an empty string.
        return position > 0 ? mChoices.get(position) : "";
    }

    @Override
    void renderInvalidField(String warning) {
        // Focus comes first, then the error line under the spinner is themed and shown. Nothing in
        // this class hides it again.
        mSpinner.requestFocus();
        mThemeManager.applyTheme(mError, mStyle.getTextFont(), mStyle.getErrorTextColor(), mStyle.getTextSize());
        mError.setText(warning);
        mError.setVisibility(VISIBLE);
    }
}
