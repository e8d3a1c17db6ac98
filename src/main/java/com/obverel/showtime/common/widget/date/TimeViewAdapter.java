/*
 * Binds the time row from DateWidgetView.TimeItem values and a selected index set by the owner;
 * the setters only store values that apply when rows are next bound. mTimesSelectable overrides
 * the items: when it is false no row is drawn selected and no row gets a click listener, though
 * dimming still follows each item. Binding the selected row also calls
 * OnSelectedTimeFoundListener, so the owner learns the position once that row is bound.
 */
package com.obverel.showtime.common.widget.date;

import android.content.Context;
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
 * The row of times of the selected date. While times are selectable, the selected one is drawn in
 * the selected colour and a click on a selectable time reaches the listener with the time's
 * position as the view tag.
 */
class TimeViewAdapter extends RecyclerView.Adapter<TimeViewAdapter.ViewHolder> {

    interface OnSelectedTimeFoundListener {

        /**
         * @param selectedTime position of the selected time, once it is shown
         */
        void onSelectedTimeFound(int selectedTime);
    }

    private final Context mContext;
    private final ThemeManager mThemeManager;
    /**
     * Never null: setTimeItemList swaps null for an empty list.
     */
    private List<? extends DateWidgetView.TimeItem> mTimeItemList = new ArrayList<>();
    private boolean mTimesSelectable = true;
    private String mTimeSelectedColor;
    /**
     * Starts at the NO_SELECTION constant of DateItem.
     */
    private int mSelectedIndex = DateWidgetView.DateItem.NO_SELECTION;
    private View.OnClickListener mOnTimeClickListener;
    private OnSelectedTimeFoundListener mOnSelectedTimeFoundListener;

    TimeViewAdapter(Context context, ThemeManager themeManager) {
        mContext = context;
        mThemeManager = themeManager;
    }

    void setTimeItemList(List<? extends DateWidgetView.TimeItem> timeItemList) {
        mTimeItemList = timeItemList != null ? timeItemList : new ArrayList<>();
    }

    void setTimesSelectable(boolean timesSelectable) {
        mTimesSelectable = timesSelectable;
    }

    /**
     * @param timeSelectedColor theme key of the selected time's colour
     */
    void setTimeSelectedColor(String timeSelectedColor) {
        mTimeSelectedColor = timeSelectedColor;
    }

    void setSelectedIndex(int selectedIndex) {
        mSelectedIndex = selectedIndex;
    }

    void setOnTimeClickListener(View.OnClickListener onTimeClickListener) {
        mOnTimeClickListener = onTimeClickListener;
    }

    void setOnSelectedTimeFoundListener(OnSelectedTimeFoundListener listener) {
        mOnSelectedTimeFoundListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.widget_time_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DateWidgetView.TimeItem item = mTimeItemList.get(position);
        // A row counts as selected only while times are selectable. Turning selection off hides
        // the selected colour but keeps the index.
        boolean selected = mTimesSelectable && position == mSelectedIndex;
        holder.time.setText(item.getTime());
        holder.time.setTextColor(selected
                ? mThemeManager.getColor(mTimeSelectedColor, holder.defaultTextColor) : holder.defaultTextColor);
        // Unselectable items are dimmed to 40% opacity whether or not times are selectable.
        holder.itemView.setAlpha(item.isSelectable() ? 1f : 0.4f);
        holder.itemView.setTag(position);
        // Null also clears a listener left on a recycled holder.
        holder.itemView.setOnClickListener(mTimesSelectable && item.isSelectable() ? mOnTimeClickListener : null);
        // This fires on every bind of the selected row, so the listener can hear the same position
        // again when the row scrolls back into view.
        if (selected && mOnSelectedTimeFoundListener != null) {
            mOnSelectedTimeFoundListener.onSelectedTimeFound(position);
        }
    }

    @Override
    public int getItemCount() {
        return mTimeItemList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView time;
        final int defaultTextColor;

        ViewHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.time_text);
            // Captured from the inflated layout before any bind recolours it.
            defaultTextColor = time.getCurrentTextColor();
        }
    }
}
