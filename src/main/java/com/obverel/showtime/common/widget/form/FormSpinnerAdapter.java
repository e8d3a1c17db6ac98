/*
 * Adapter for a list of strings that draws both the closed spinner and its drop down entries as
 * themed text views built in code rather than from a layout. The ThemeManager is injected from the
 * Activity's application component in the constructor, so the context must be an Activity.
 */
package com.obverel.showtime.common.widget.form;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;

import com.obverel.showtime.app.Application;
import com.obverel.showtime.common.theme.widget.CustomFontTextView;
import com.obverel.showtime.service.theme.ThemeManager;

import java.util.List;

import javax.inject.Inject;

/**
 * Entries of a form drop down list, in the form's themed font, colour and size.
 */
public class FormSpinnerAdapter extends ArrayAdapter<String> {

    @Inject
    ThemeManager mThemeManager;

    private final String mFont;
    private final String mColor;
    private final String mSize;

    /**
     * @param font  theme key of the font
     * @param color theme key of the text colour
     * @param size  theme key of the text size
     */
    public FormSpinnerAdapter(Context context, List<String> entries, String font, String color, String size) {
        // The resource id 0 is never inflated, because getView and getDropDownView both build
        // their own views.
        super(context, 0, entries);
        ((Application) ((Activity) context).getApplication()).getComponent().inject(this);
        mFont = font;
        mColor = color;
        mSize = size;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        return createView(position, convertView);
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        return createView(position, convertView);
    }

    private View createView(int position, View convertView) {
        CustomFontTextView view;
        // A recycled text view already carries this adapter's padding and theme, so only its text
        // is set again.
        if (convertView instanceof CustomFontTextView) {
            view = (CustomFontTextView) convertView;
        } else {
            view = new CustomFontTextView(getContext());
            // This is 8 dp in pixels: with a density of 2.0 the padding is 16 px on each side.
            int padding = Math.round(8 * getContext().getResources().getDisplayMetrics().density);
            view.setPadding(padding, padding, padding, padding);
            mThemeManager.applyTheme(view, mFont, mColor, mSize);
        }
        // The entry at this position in the list given to the constructor. The select views keep
        // that list and read it back by position.
        view.setText(getItem(position));
        return view;
    }
}
