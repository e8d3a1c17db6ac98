/*
 * Binds the date row from a list of DateWidgetView.DateItem values and a selected index set by the
 * owner. The setters only store values, so a change shows when rows are next bound. Each bind
 * resets text colours, marker, opacity and click listener, because a recycled holder would
 * otherwise keep the previous date's look. Keeping the position in the tag lets one shared
 * listener serve every row.
 */
package com.obverel.showtime.common.widget.date;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obverel.showtime.R;
import com.obverel.showtime.service.theme.ThemeManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The row of dates of the date widget. The selected date is drawn in the selected colour; a marker
 * under each selectable date shows it can be chosen, today's marker is filled. A click on a
 * selectable date reaches the listener with the date's position as the view tag.
 */
class DateViewAdapter extends RecyclerView.Adapter<DateViewAdapter.ViewHolder> {

    private final Context mContext;
    private final ThemeManager mThemeManager;
    /**
     * Never null: setDateItemList swaps null for an empty list, so getItemCount and
     * onBindViewHolder need no check.
     */
    private List<? extends DateWidgetView.DateItem> mDateItemList = new ArrayList<>();
    private String mDateSelectedColor;
    private String mMarkerUnselectedColor;
    /**
     * Starts at DateItem's NO_SELECTION constant; an index outside the list has the same effect,
     * since no row matches it.
     */
    private int mSelectedIndex = DateWidgetView.DateItem.NO_SELECTION;
    private View.OnClickListener mOnDateClickListener;

    DateViewAdapter(Context context, ThemeManager themeManager) {
        mContext = context;
        mThemeManager = themeManager;
    }

    void setDateItemList(List<? extends DateWidgetView.DateItem> dateItemList) {
        mDateItemList = dateItemList != null ? dateItemList : new ArrayList<>();
    }

    /**
     * @param dateSelectedColor theme key of the selected date's colour
     */
    void setDateSelectedColor(String dateSelectedColor) {
        mDateSelectedColor = dateSelectedColor;
    }

    /**
     * @param markerUnselectedColor theme key of the markers of the dates not selected
     */
    void setMarkerUnselectedColor(String markerUnselectedColor) {
        mMarkerUnselectedColor = markerUnselectedColor;
    }

    void setSelectedIndex(int selectedIndex) {
        mSelectedIndex = selectedIndex;
    }

    void setOnDateClickListener(View.OnClickListener onDateClickListener) {
        mOnDateClickListener = onDateClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.widget_date_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DateWidgetView.DateItem item = mDateItemList.get(position);
        boolean selected = position == mSelectedIndex;
        holder.day.setText(item.getDay());
        holder.month.setText(item.getMonth());

        // Selected dates take the marker colour from the selected colour key and the others from
        // the unselected key. The fallback 0 is the fully transparent colour int.
        int markerColor = mThemeManager.getColor(selected ? mDateSelectedColor : mMarkerUnselectedColor, 0);
        if (selected) {
            // The layout's own text colour is passed as the fallback.
            int selectedColor = mThemeManager.getColor(mDateSelectedColor, holder.defaultTextColor);
            holder.day.setTextColor(selectedColor);
            holder.month.setTextColor(selectedColor);
        } else {
            // Restoring the default colour clears a selected colour that a recycled holder may
            // still carry.
            holder.day.setTextColor(holder.defaultTextColor);
            holder.month.setTextColor(holder.defaultTextColor);
        }

        GradientDrawable marker = new GradientDrawable();
        marker.setShape(GradientDrawable.OVAL);
        // At least 1 px, since round gives 0 for densities below 0.5, e.g. 0.4.
        marker.setStroke(Math.max(1, Math.round(mContext.getResources().getDisplayMetrics().density)), markerColor);
        // Today's marker is filled with the marker colour. The others are filled with colour 0, so
        // only the ring shows.
        marker.setColor(item.isToday() ? markerColor : 0);
        holder.marker.setBackground(marker);
        // INVISIBLE rather than GONE keeps the marker's space, so rows with and without a marker
        // stay the same height.
        holder.marker.setVisibility(item.isSelectable() ? View.VISIBLE : View.INVISIBLE);

        // Dates that can't be chosen are dimmed to 40% opacity.
        holder.itemView.setAlpha(item.isSelectable() ? 1f : 0.4f);
        holder.itemView.setTag(position);
        // Passing null for unselectable dates removes a listener left on a recycled holder.
        holder.itemView.setOnClickListener(item.isSelectable() ? mOnDateClickListener : null);
    }

    @Override
    public int getItemCount() {
        return mDateItemList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView day;
        final TextView month;
        final View marker;
        /**
         * Read once from the freshly inflated layout, before any bind changes it, so it stays the
         * colour to restore.
         */
        final int defaultTextColor;

        ViewHolder(View itemView) {
            super(itemView);
            day = itemView.findViewById(R.id.date_day);
            month = itemView.findViewById(R.id.date_month);
            marker = itemView.findViewById(R.id.date_marker);
            defaultTextColor = day.getCurrentTextColor();
        }
    }
}
