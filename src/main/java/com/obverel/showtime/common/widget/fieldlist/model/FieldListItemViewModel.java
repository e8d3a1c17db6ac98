/*
 * Carries one field's key, label, current value and choices. FieldListViews reads hasChoices and
 * the style to pick the view, and the views read the rest.
 */
package com.obverel.showtime.common.widget.fieldlist.model;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import lombok.Getter;
import lombok.Setter;

/**
 * One field of a field list, e.g. a customer metadata value: a text field, or a choice among the
 * given choices.
 */
@Getter
@Setter
public class FieldListItemViewModel {

    /**
     * How the field is drawn: DEFAULT on one line, MULTILINE on several lines (a long text, or all
     * the choices shown at once).
     */
    public enum StyleType {
        DEFAULT,
        MULTILINE
    }

    /**
     * Key of the value, e.g. the metadata key.
     */
    private String id;
    private String label;
    private String value;
    /**
     * The values to choose from; null or empty for a free text field.
     */
    private String[] choices;
    private Drawable clearDrawable;
    /**
     * DEFAULT when not set, which gives a single-line view.
     */
    private StyleType style = StyleType.DEFAULT;

    public boolean hasValue() {
        // False for both null and an empty string.
        return !TextUtils.isEmpty(value);
    }

    public boolean hasChoices() {
        // An empty array counts like null, so the field becomes a text field.
        return choices != null && choices.length > 0;
    }
}
