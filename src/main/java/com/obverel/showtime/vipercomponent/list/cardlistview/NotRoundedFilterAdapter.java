/*
 * Reuses the rounded filter drawing with a corner radius of 0, so the fill and border form a plain
 * rectangle.
 */
package com.obverel.showtime.vipercomponent.list.cardlistview;

import android.content.Context;

import com.obverel.showtime.service.theme.ThemeManager;

/**
 * Filters drawn as rectangles, otherwise like the rounded ones.
 */
class NotRoundedFilterAdapter extends RoundedFilterAdapter {

    NotRoundedFilterAdapter(Context context, ThemeManager themeManager) {
        super(context, themeManager);
    }

    @Override
    protected float getCornerRadius() {
        return 0;
    }
}
