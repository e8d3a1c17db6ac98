/*
 * Mutable day item that the card detail factory fills while grouping a card's dates by day, and
 * that the date widget reads through the DateItem interface. Its times live in a nested immutable
 * TimeViewModel list, appended one by one in the order the dates arrive.
 */
package com.obverel.showtime.vipercomponent.detail.carddetailview.model;

import com.obverel.showtime.common.widget.date.DateWidgetView;

import java.util.ArrayList;
import java.util.List;

/**
 * One day of the date widget of a card detail, with the times the card plays on that day.
 */
public class CardDetailDateViewModel implements DateWidgetView.DateItem {

    /**
     * Set by the factory to the day's position among the days it builds, counting from 0.
     */
    private int id;
    private String day;
    private String month;
    private int year;
    private boolean selectable;
    private boolean today;
    /**
     * getTimeItemList returns this same list, not a copy, so add and every reader share it; the
     * factory uses its size as the id of the next time.
     */
    private List<TimeViewModel> timeItemList = new ArrayList<>();
    /**
     * Stays NO_SELECTION for a day that can't be chosen; the factory sets 0, the first time, for
     * every selectable day.
     */
    private int timeItemFirstSelectedIndex = NO_SELECTION;

    @Override
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    @Override
    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    @Override
    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    @Override
    public boolean isSelectable() {
        return selectable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    @Override
    public boolean isToday() {
        return today;
    }

    public void setToday(boolean today) {
        this.today = today;
    }

    @Override
    public List<TimeViewModel> getTimeItemList() {
        return timeItemList;
    }

    public void add(TimeViewModel timeViewModel) {
        timeItemList.add(timeViewModel);
    }

    @Override
    public int getTimeItemFirsSelectedIndex() {
        return timeItemFirstSelectedIndex;
    }

    public void setTimeItemFirstSelectedIndex(int timeItemFirstSelectedIndex) {
        this.timeItemFirstSelectedIndex = timeItemFirstSelectedIndex;
    }

    /**
     * One time of the day, as "HH:mm".
     */
    public static class TimeViewModel implements DateWidgetView.TimeItem {

        /**
         * Position of the time within its day's list, counting from 0.
         */
        private final int id;
        private final String time;
        /**
         * Copied from its day, so a time is selectable exactly when its day is.
         */
        private final boolean selectable;

        public TimeViewModel(int id, String time, boolean selectable) {
            this.id = id;
            this.time = time;
            this.selectable = selectable;
        }

        @Override
        public int getId() {
            return id;
        }

        @Override
        public String getTime() {
            return time;
        }

        @Override
        public boolean isSelectable() {
            return selectable;
        }
    }
}
