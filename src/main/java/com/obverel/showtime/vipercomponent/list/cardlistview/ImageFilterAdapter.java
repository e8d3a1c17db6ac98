/*
 * Draws each filter's background as a themed image: the selected flag picks either the selected
 * image and tint keys or the plain ones, and hands them to the theme manager for the holder's
 * background view.
 */
package com.obverel.showtime.vipercomponent.list.cardlistview;

import android.content.Context;

import com.obverel.showtime.R;
import com.obverel.showtime.service.theme.ThemeManager;

/**
 * Filters drawn on the theme's background image, tinted with its colour; the selected filter on
 * the selected image.
 */
class ImageFilterAdapter extends FilterAdapter {

    ImageFilterAdapter(Context context, ThemeManager themeManager) {
        super(context, themeManager);
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain a filter_background view, since applyBackground themes
        // holder.background.
        return R.layout.widget_group_item_filter_image;
    }

    @Override
    protected void applyBackground(ViewHolder holder, boolean selected) {
        FilterStyle style = getFilterStyle();
        if (selected) {
            mThemeManager.applyTheme(holder.background, style.getFilterSelectedBackgroundImageThemeKey(),
                    style.getFilterSelectedBackgroundImageColorThemeKey());
        } else {
            mThemeManager.applyTheme(holder.background, style.getFilterBackgroundImageThemeKey(),
                    style.getFilterBackgroundImageColorThemeKey());
        }
    }
}
