/*
 * Shows a horizontal strip of dates above a horizontal strip of times, each a RecyclerView fed by
 * its own adapter. The caller passes the date items and a starting index to setDateItems. Clicking
 * a date loads that date's times and brings back the time chosen earlier for it; clicking a time
 * records it. Chosen times are kept in a map keyed by date index. getSelectedDate joins the chosen
 * day, month, year and optional time into a Date. The theme color keys must be set before
 * setDateItems, because they are only passed to the adapters there. The selected date index and
 * the shrunk flag are kept across instance state save and restore.
 */
package com.obverel.showtime.common.widget.date;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obverel.showtime.R;
import com.obverel.showtime.app.Application;
import com.obverel.showtime.common.util.Dates;
import com.obverel.showtime.service.theme.ThemeManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Date view.
 */
public class DateWidgetView extends LinearLayout {
    /**
     * Filled by the injection at the start of init, which must come before any theme color is
     * read.
     */
    @Inject
    ThemeManager mThemeManager;
    private RecyclerView mDatesRecyclerView;
    private RecyclerView mTimesRecyclerView;
    private DateViewAdapter mDatesAdapter;
    private TimeViewAdapter mTimesAdapter;
    private LinearLayoutManager mDatesLayoutManager;
    private LinearLayoutManager mTimesLayoutManager;
    /**
     * Written to and read back from the saved instance state bundle.
     */
    private boolean mShrunk = true;
    /**
     * When false, a date click still loads the new date's times but sets no time selection and
     * does no scroll; the flag is also passed to the times adapter.
     */
    private boolean mTimesSelectable = true;
    private List<? extends DateItem> mDateItemList;
    private List<? extends TimeItem> mTimeItemList;
    /**
     * A position in mDateItemList, or NO_SELECTION (-1) when no date is chosen.
     */
    private int mSelectedDateIndex = NO_SELECTION;
    /**
     * Date index mapped to the index of the time chosen for that date, so going back to a date
     * restores its time; a value may be DateItem.NO_SELECTION, which getSelectedDate treats as "no
     * time".
     */
    private Map<Integer, Integer> mSelectedTimeMap;
    /**
     * The three keys are passed to the adapters only in setDateItems and setTimeItems, so later
     * changes apply on the next such call.
     */
    private String mMarkerUnselectedColorThemeKey;
    private String mDateSelectedColorThemeKey;
    private String mTimeSelectedColorThemeKey;

    private static final int NO_SELECTION = -1;

    private static final String STATE_VIEW = "stateView";
    private static final String STATE_SELECTED_DATE_INDEX = "stateSelectedDateIndex";
    private static final String STATE_SHRUNK = "stateShrunk";


    public interface DateItem {
        String DATE_FORMAT = "dd MMM";
        int NO_SELECTION = -1;

        int getId();

        String getDay();

        String getMonth();

        int getYear();

        boolean isSelectable();

        boolean isToday();

        List<? extends TimeItem> getTimeItemList();

        int getTimeItemFirsSelectedIndex();
    }

    public interface TimeItem {
        String TIME_FORMAT = "HH:mm";

        int getId();

        String getTime();

        boolean isSelectable();
    }

    public DateWidgetView(Context context) {
        super(context);
        init();
    }

    public DateWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DateWidgetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setMarkerUnselectedColorThemeKey(String markerUnselectedColorThemeKey) {
        mMarkerUnselectedColorThemeKey = markerUnselectedColorThemeKey;
    }

    public void setDateSelectedColorThemeKey(String dateSelectedColorThemeKey) {
        mDateSelectedColorThemeKey = dateSelectedColorThemeKey;
    }

    public void setTimeSelectedColorThemeKey(String timeSelectedColorThemeKey) {
        mTimeSelectedColorThemeKey = timeSelectedColorThemeKey;
    }

    /**
     * The context must be an Activity whose application is the app's Application class, or the
     * casts throw ClassCastException.
     */
    private void init() {
        Context context = getContext();
        ((Application) ((Activity) context).getApplication()).getComponent().inject(this);

        setOrientation(VERTICAL);
        inflate(context, R.layout.widget_date, this);
        setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));

        mDatesRecyclerView = findViewById(R.id.dates);
        mTimesRecyclerView = findViewById(R.id.times);

        // A fallback of 0x0 is a fully transparent color.
        int backgroundColor = mThemeManager.getColor("cardDetail_calendar_backgroundColor", 0x0);
        mDatesRecyclerView.setBackgroundColor(backgroundColor);
        mTimesRecyclerView.setBackgroundColor(backgroundColor);

        mDatesAdapter = new DateViewAdapter(context, mThemeManager);
        mTimesAdapter = new TimeViewAdapter(context, mThemeManager);

        mDatesLayoutManager = new LinearLayoutManager(context);
        mTimesLayoutManager = new LinearLayoutManager(context);

        mDatesLayoutManager.setOrientation(HORIZONTAL);
        mTimesLayoutManager.setOrientation(HORIZONTAL);

        mDatesRecyclerView.setLayoutManager(mDatesLayoutManager);
        mDatesRecyclerView.setAdapter(mDatesAdapter);

        mTimesRecyclerView.setLayoutManager(mTimesLayoutManager);
        mTimesRecyclerView.setAdapter(mTimesAdapter);

        mSelectedTimeMap = new HashMap<>();
        // Starts as an empty list so the field is never null before setDateItems is called.
        mDateItemList = new ArrayList<>();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // The superclass state is nested under STATE_VIEW so onRestoreInstanceState can take it
        // back out.
        bundle.putParcelable(STATE_VIEW, super.onSaveInstanceState());
        bundle.putInt(STATE_SELECTED_DATE_INDEX, mSelectedDateIndex);
        bundle.putBoolean(STATE_SHRUNK, mShrunk);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            mSelectedDateIndex = bundle.getInt(STATE_SELECTED_DATE_INDEX);
            mShrunk = bundle.getBoolean(STATE_SHRUNK);
            // The superclass gets its own nested state, not the wrapping bundle.
            state = bundle.getParcelable(STATE_VIEW);
        }

        super.onRestoreInstanceState(state);
    }

    public void showSelectedDate() {
        // Posting delays the scroll until the RecyclerView has processed its queued work.
        mDatesRecyclerView.post(() -> mDatesLayoutManager.scrollToPositionWithOffset(mSelectedDateIndex, 0));
    }

    public void setTimesSelectable(boolean timesSelectable) {
        mTimesSelectable = timesSelectable;
    }

    /**
     * selectedDateIndex must be NO_SELECTION or a valid position in dateItemList, or get() throws.
     */
    public void setDateItems(List<? extends DateItem> dateItemList, int selectedDateIndex) {
        // Cleared because the old keys are positions in the previous list.
        mSelectedTimeMap.clear();
        mDateItemList = dateItemList;
        mSelectedDateIndex = selectedDateIndex;
        mDatesAdapter.setDateItemList(dateItemList);
        mDatesAdapter.setDateSelectedColor(mDateSelectedColorThemeKey);
        mDatesAdapter.setMarkerUnselectedColor(mMarkerUnselectedColorThemeKey);
        mDatesAdapter.setSelectedIndex(selectedDateIndex);
        mDatesAdapter.setOnDateClickListener(this::onDateClick);

        if (mSelectedDateIndex != NO_SELECTION) {
            mDatesAdapter.setSelectedIndex(mSelectedDateIndex);

            DateItem selectedDateItem = mDateItemList.get(mSelectedDateIndex);
            // The date's default time goes into the map, so getSelectedDate includes a time even
            // before any click.
            mSelectedTimeMap.put(mSelectedDateIndex, selectedDateItem.getTimeItemFirsSelectedIndex());
            setTimeItems(selectedDateItem.getTimeItemList());
            setSelectedTime(selectedDateItem.getTimeItemFirsSelectedIndex());
            mDatesRecyclerView.post(() -> mDatesLayoutManager.scrollToPositionWithOffset(mSelectedDateIndex, 0));
        } else {
            // Both selections are cleared, but the time list from the last call is left in the
            // times adapter.
            mDatesAdapter.setSelectedIndex(NO_SELECTION);
            mTimesAdapter.setSelectedIndex(NO_SELECTION);
        }

        mDatesAdapter.notifyDataSetChanged();
        mTimesAdapter.notifyDataSetChanged();
    }

    public Date getSelectedDate() {
        Date selectedDate = null;
        // Returns null when no date is selected or when parsing fails.
        if (mSelectedDateIndex != NO_SELECTION) {
            DateItem selectedDateItem = mDateItemList.get(mSelectedDateIndex);
            SimpleDateFormat dateFormat;
            String dateText = selectedDateItem.getDay() + " " + selectedDateItem.getMonth();
            String dateFormatString = DateItem.DATE_FORMAT;

            // A time is included only when the map holds an entry for this date and that entry is
            // not NO_SELECTION.
            boolean containsTime = mSelectedTimeMap.containsKey(mSelectedDateIndex)
                    && mSelectedTimeMap.get(mSelectedDateIndex) != DateItem.NO_SELECTION;
            if (containsTime) {
                dateFormatString += " " + TimeItem.TIME_FORMAT;
                // Indexes mTimeItemList, which holds the times of the date last loaded through
                // setTimeItems.
                TimeItem SelectedTimeItem = mTimeItemList.get(mSelectedTimeMap.get(mSelectedDateIndex));
                dateText += " " + SelectedTimeItem.getTime();
            }
            dateFormat = Dates.createSimpleDateFormat(dateFormatString);

            try {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(dateFormat.parse(dateText));
                // The pattern has no year, so the year is set after parsing. For example, "05 Mar
                // 18:30" parsed with "dd MMM HH:mm" gives 5 March 18:30 in the default year, and
                // YEAR is then replaced with getYear().
                calendar.set(Calendar.YEAR, selectedDateItem.getYear());
                selectedDate = calendar.getTime();
            } catch (ParseException e) {
                Log.e("DateView", "Error during getSelectedDate date parsing!", e);
            }
        }
        return selectedDate;
    }

    /**
     * Replaces the time list and applies the view's settings again; the selected index is set
     * separately by setSelectedTime.
     */
    private void setTimeItems(List<? extends TimeItem> timeItemList) {
        mTimeItemList = timeItemList;
        mTimesAdapter.setTimeItemList(mTimeItemList);
        mTimesAdapter.setTimesSelectable(mTimesSelectable);
        mTimesAdapter.setTimeSelectedColor(mTimeSelectedColorThemeKey);
        mTimesAdapter.setOnTimeClickListener(this::onTimeClick);
        mTimesAdapter.notifyDataSetChanged();
    }

    private void setSelectedTime(int selectedTimeIndex) {
        mTimesAdapter.setSelectedIndex(selectedTimeIndex);
        // The listener fires once: when the adapter reports a selected time, that time is stored
        // for the current date and the listener removes itself, so later reports leave the map
        // alone.
        mTimesAdapter.setOnSelectedTimeFoundListener(selectedTime -> {
            mSelectedTimeMap.put(mSelectedDateIndex, selectedTime);
            mTimesAdapter.setOnSelectedTimeFoundListener(null);
        });
        mTimesAdapter.notifyDataSetChanged();
    }

    private void onDateClick(View v) {
        // The clicked view's tag must hold an Integer position; any other tag makes the cast
        // throw.
        mSelectedDateIndex = (int) v.getTag();
        mDatesAdapter.setSelectedIndex(mSelectedDateIndex);
        mDatesAdapter.notifyDataSetChanged();
        setTimeItems(mDateItemList.get(mSelectedDateIndex).getTimeItemList());
        // The time stored for this date comes first; if none is stored, the date's default index
        // is used.
        int selectedTimeIndex = mSelectedTimeMap.containsKey(mSelectedDateIndex) ? mSelectedTimeMap.get(mSelectedDateIndex) :
                mDateItemList.get(mSelectedDateIndex).getTimeItemFirsSelectedIndex();
        if (mTimesSelectable) {
            setSelectedTime(selectedTimeIndex);
            // The scroll is posted so it runs after the times adapter has taken the new list.
            mTimesRecyclerView.post(() -> mTimesLayoutManager.scrollToPositionWithOffset(selectedTimeIndex, 0));
        }
    }

    private void onTimeClick(View v) {
        int selectedTimeIndex = (int) v.getTag();
        setSelectedTime(selectedTimeIndex);
        // Stored so that leaving this date and coming back restores this time.
        mSelectedTimeMap.put(mSelectedDateIndex, selectedTimeIndex);
    }
}
