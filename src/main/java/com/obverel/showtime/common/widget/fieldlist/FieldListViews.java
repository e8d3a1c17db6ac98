/*
 * Picks and builds the view class for a field, and gives callers the value and error calls without
 * exposing the package-private view methods.
 */
package com.obverel.showtime.common.widget.fieldlist;

import android.content.Context;
import android.view.View;

import com.obverel.showtime.common.widget.fieldlist.model.FieldListItemStyle;
import com.obverel.showtime.common.widget.fieldlist.model.FieldListItemViewModel;

/**
 * Creates the field view a field list item needs, and reads it back.
 */
public final class FieldListViews {

    private FieldListViews() {
    }

    /**
     * @return a choice view for an item with choices, a text view otherwise; on several lines for
     * the MULTILINE style. The view is styled and rendered.
     */
    public static View create(Context context, FieldListItemStyle style, FieldListItemViewModel viewModel) {
        // Having choices decides select against text, and the MULTILINE style decides one line
        // against several. For example, choices with MULTILINE give radio buttons, and choices
        // with DEFAULT give a drop down list.
        boolean multiline = viewModel.getStyle() == FieldListItemViewModel.StyleType.MULTILINE;
        BaseFieldListItemView view;
        if (viewModel.hasChoices()) {
            view = multiline ? new FieldListMultilineSelectView(context) : new FieldListSelectView(context);
        } else {
            view = multiline ? new FieldListMultilineTextView(context) : new FieldListTextView(context);
        }
        // The style is applied before rendering, because every view reads the stored style while
        // it renders.
        view.applyStyle(style);
        view.renderViewModel(viewModel);
        return view;
    }

    /**
     * @param view a view made by {@link #create}
     */
    public static String getValue(View view) {
        // Any view not made by create fails here with a ClassCastException.
        return ((BaseFieldListItemView) view).getFieldValue();
    }

    /**
     * @param view a view made by {@link #create}
     */
    public static void renderInvalidField(View view, String warning) {
        ((BaseFieldListItemView) view).renderInvalidField(warning);
    }
}
