/*
 * Base of the field views that FieldListViews builds. Every constructor runs init, which sets a
 * vertical orientation, inflates the subclass's layout into this view and lets the subclass find
 * its views. Calls must then come in order: applyStyle before renderViewModel, because the
 * subclasses read the stored style while rendering, and getFieldValue and renderInvalidField after
 * rendering.
 */
package com.obverel.showtime.common.widget.fieldlist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.obverel.showtime.common.widget.fieldlist.model.FieldListItemStyle;
import com.obverel.showtime.common.widget.fieldlist.model.FieldListItemViewModel;

/**
 * A field of a field list. The view inflates its layout and looks its views up when created;
 * then it gets its style, then its view model.
 */
public abstract class BaseFieldListItemView extends LinearLayout {

    public BaseFieldListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseFieldListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    BaseFieldListItemView(Context context) {
        super(context);
        init();
    }

    /**
     * Runs from the superclass constructor, before any field initializer of the subclass, so
     * setUpView must not rely on such fields.
     */
    private void init() {
        setOrientation(VERTICAL);
        inflate(getContext(), getLayoutResource(), this);
        setUpView();
    }

    abstract int getLayoutResource();

    /**
     * Looks the views of the layout up.
     */
    abstract void setUpView();

    abstract void applyStyle(FieldListItemStyle style);

    abstract void renderViewModel(FieldListItemViewModel viewModel);

    /**
     * @return the value entered or chosen, "" for none
     */
    abstract String getFieldValue();

    /**
     * Shows the field in error, with the warning.
     */
    abstract void renderInvalidField(String warning);
}
