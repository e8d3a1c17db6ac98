/*
 * Shows a label and one radio button per choice in a RadioGroup, checks the button equal to the
 * current value, and reads back the text of the checked button. Its ThemeManager is injected from
 * the Activity's application component in setUpView, so the context must be an Activity.
 */
package com.obverel.showtime.common.widget.fieldlist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import com.obverel.showtime.R;
import com.obverel.showtime.app.Application;
import com.obverel.showtime.common.theme.widget.CustomFontRadioButton;
import com.obverel.showtime.common.theme.widget.CustomFontTextView;
import com.obverel.showtime.common.widget.fieldlist.model.FieldListItemStyle;
import com.obverel.showtime.common.widget.fieldlist.model.FieldListItemViewModel;
import com.obverel.showtime.service.theme.ThemeManager;

import javax.inject.Inject;

/**
 * A choice among the view model's choices, all shown at once, one per line.
 */
@SuppressLint("ViewConstructor")
public class FieldListMultilineSelectView extends BaseFieldListItemView {

    @Inject
    ThemeManager mThemeManager;

    private CustomFontTextView mLabel;
    private CustomFontTextView mError;
    private RadioGroup mChoicesGroup;
    private FieldListItemStyle mStyle;

    public FieldListMultilineSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    FieldListMultilineSelectView(Context context) {
        super(context);
    }

    @Override
    int getLayoutResource() {
        return R.layout.widget_field_list_item_multiline_select;
    }

    @Override
    void setUpView() {
        ((Application) ((Activity) getContext()).getApplication()).getComponent().inject(this);
        mLabel = (CustomFontTextView) findViewById(R.id.field_list_item_label);
        mError = (CustomFontTextView) findViewById(R.id.field_list_item_error);
        mChoicesGroup = (RadioGroup) findViewById(R.id.field_list_item_choices);
    }

    @Override
    void applyStyle(FieldListItemStyle style) {
        // Only stored here. renderViewModel and renderInvalidField read it, so it must be set
        // first or they fail on a null style.
        mStyle = style;
    }

    @Override
    void renderViewModel(FieldListItemViewModel viewModel) {
        mThemeManager.applyTheme(mLabel, mStyle.getTextFont(), mStyle.getPlaceholderTextColor(), mStyle.getTextSize());
        mLabel.setText(viewModel.getLabel());
        // Clears the buttons of an earlier render, so a second call does not add the choices
        // twice.
        mChoicesGroup.removeAllViews();
        if (viewModel.hasChoices()) {
            for (String choice : viewModel.getChoices()) {
                CustomFontRadioButton button = new CustomFontRadioButton(getContext());
                // RadioGroup tracks the checked button by id, so each new button needs a unique
                // one; getFieldValue turns that id back into a view.
                button.setId(generateViewId());
                button.setText(choice);
                // The tag keeps the choice text, which getFieldValue returns.
                button.setTag(choice);
                mChoicesGroup.addView(button);
                // A value that matches no choice, or no value at all, leaves every button
                // unchecked. For example, choices A and B with value B check the second button.
                if (choice.equals(viewModel.getValue())) {
                    button.setChecked(true);
                }
            }
        }
    }

    @Override
    String getFieldValue() {
        int checkedId = mChoicesGroup.getCheckedRadioButtonId();
        // -1 is RadioGroup's id for no checked button, and it is read as no value.
        if (checkedId == -1) {
            return "";
        }
        return (String) findViewById(checkedId).getTag();
    }

    @Override
    void renderInvalidField(String warning) {
        mThemeManager.applyTheme(mError, mStyle.getTextFont(), mStyle.getErrorTextColor(), mStyle.getTextSize());
        mError.setText(warning);
        mError.setVisibility(VISIBLE);
    }
}
