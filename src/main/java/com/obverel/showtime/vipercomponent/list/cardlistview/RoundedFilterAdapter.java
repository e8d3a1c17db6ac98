/*
 * Draws each filter's background as a GradientDrawable set on the label itself. The fill and
 * border colours come from the style, the selected flag picks which pair, and getCornerRadius sets
 * the rounding, which subclasses can override.
 */
package com.obverel.showtime.vipercomponent.list.cardlistview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.obverel.showtime.R;
import com.obverel.showtime.service.theme.ThemeManager;

/**
 * Filters drawn as pills: the style's fill inside a border, both in their selected colours for
 * the selected filter. The default filter template.
 */
class RoundedFilterAdapter extends FilterAdapter {

    RoundedFilterAdapter(Context context, ThemeManager themeManager) {
        super(context, themeManager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.widget_group_item_filter;
    }

    @Override
    protected void applyBackground(ViewHolder holder, boolean selected) {
        holder.label.setBackground(createBackground(selected, getCornerRadius()));
    }

    protected float getCornerRadius() {
        // 100 dp converted to pixels, e.g. 250 px at density 2.5.
        return mContext.getResources().getDisplayMetrics().density * 100;
    }

    protected final GradientDrawable createBackground(boolean selected, float cornerRadius) {
        FilterStyle style = getFilterStyle();
        // A new drawable per call, so holders never share one and a recolour cannot leak between
        // filters.
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setCornerRadius(cornerRadius);
        background.setColor(selected ? style.getFilterSelectedBackgroundColor() : style.getFilterBackgroundColor());
        // The border width is 1 dp rounded to whole pixels, e.g. 3 px at density 2.625.
        background.setStroke(Math.round(mContext.getResources().getDisplayMetrics().density),
                selected ? style.getFilterSelectedBorderColor() : style.getFilterBorderColor());
        return background;
    }
}
