/*
 * Formats, parses and classifies show dates. Every formatter comes from createSimpleDateFormat, so
 * text is read and written in the Europe/Rome zone with the app locale. getDateType and
 * areOnSameDay instead compare calendar days in the device's default zone. parseExtraDates turns
 * an item's extra string into dates, and getDatesSorted and getEndDate sort them; isPast and
 * getNearestDate then work on such lists.
 */
package com.obverel.showtime.common.util;

import android.text.TextUtils;

import com.obverel.juice.manager.LocaleManager;
import com.obverel.juice.model.Item;
import com.obverel.juice.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Utility class for dates manipulation and creation.
 * All formats are in item time zone (Rome time zone)
 */
public class Dates {
    /**
     * Any run of whitespace or semicolons separates tokens, so "a; b" and "a b" split the same
     * way.
     */
    private static final String EXTRA_DATE_SEPARATOR = "[\\s;]+";
    private static final String EXTRA_TIME_SEPARATOR = "T";
    private static final String ITALY_TIME_ZONE = "Europe/Rome";
    /**
     * Length of one ddMMyy'T'HHmm token, such as "010816T1400" (six digits, the T, four digits);
     * tokens of any other length are skipped without logging.
     */
    private static final int EXTRA_DATE_CHARACTER_COUNT = 11;

    /**
     * Each call returns a new formatter, so callers never share a SimpleDateFormat, which is not
     * thread-safe.
     */
    public static SimpleDateFormat createSimpleDateFormat(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, LocaleManager.getLocale());
        format.setTimeZone(TimeZone.getTimeZone(ITALY_TIME_ZONE));
        return format;
    }

    public enum DateType {
        YESTERDAY, TODAY, TOMORROW, DATE, NONE;
    }

    /**
     * Null gives NONE; any day other than today, yesterday or tomorrow in the default zone gives
     * DATE.
     */
    public static DateType getDateType(Date date) {
        if(date == null) {
            return DateType.NONE;
        }

        Calendar calNow = Calendar.getInstance();
        Calendar calDate = Calendar.getInstance();
        calDate.setTime(date);

        if (calNow.get(Calendar.DAY_OF_YEAR) == calDate.get(Calendar.DAY_OF_YEAR) &&
                calNow.get(Calendar.YEAR) == calDate.get(Calendar.YEAR)) {

            return DateType.TODAY;
        } else {
            // Calendar.add rolls the year, so on 1 January yesterday is correctly 31 December of
            // the previous year.
            calNow.add(Calendar.DATE, -1);

            if (calNow.get(Calendar.DAY_OF_YEAR) == calDate.get(Calendar.DAY_OF_YEAR) &&
                    calNow.get(Calendar.YEAR) == calDate.get(Calendar.YEAR)) {

                return DateType.YESTERDAY;

            } else {
                // Two days forward from yesterday lands on tomorrow.
                calNow.add(Calendar.DATE, 2);

                if (calNow.get(Calendar.DAY_OF_YEAR) == calDate.get(Calendar.DAY_OF_YEAR) &&
                        calNow.get(Calendar.YEAR) == calDate.get(Calendar.YEAR)) {

                    return DateType.TOMORROW;
                }
            }
        }
        return DateType.DATE;
    }

    public static boolean areOnSameDay(Date d1, Date d2) {
        if (d1 == null || d2 == null) {
            return false;
        }

        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTime(d1);
        cal2.setTime(d2);

        return (cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR) &&
                cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR));
    }

    /**
     * Checks if a @List<Date> is past a certain current date provided
     *
     * @param dates                    List when we will check if is past from.
     * @param durationInMinutes        Minutes added to the last date; ignored if not positive.
     * @param currentCalendarInstance  calendar that defines the current date.
     * @return                         true if the last date is before the defined date.
     */

    public static boolean isPast(List<Date> dates, int durationInMinutes, Calendar currentCalendarInstance) {
        // dates must not be null. Only the last element is checked, so the list is expected to be
        // sorted ascending, as getDatesSorted returns it.
        if (dates.isEmpty()) {
            return false;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(dates.get(dates.size() - 1));
        // Example: a last date of 20:00 with 90 minutes gives 21:30, and the result is true only
        // once the given time is after 21:30. A zero or negative duration leaves 20:00 as the
        // limit.
        if (durationInMinutes > 0) {
            cal.add(Calendar.MINUTE, durationInMinutes);
        }

        return cal.getTimeInMillis() < currentCalendarInstance.getTimeInMillis();
    }

    public static String formatHoursAndMinutes(Date date) {
        if (date == null) {
            return "";
        }

        SimpleDateFormat dateFormat = createSimpleDateFormat("H:mm") ;
        return dateFormat.format(date.getTime());
    }

    /**
     * The output is total minutes and then the remaining seconds. For 125000 ms that is 2 minutes
     * and 125 - 120 = 5 seconds, so "02:05". Minutes do not wrap at 60, so 3725000 ms gives
     * "62:05".
     */
    public static String formatMinutesAndSeconds(long millis) {
        return String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millis),
                TimeUnit.MILLISECONDS.toSeconds(millis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
    }

    public static String formatDay(Date date) {
        if(date == null) {
            return "";
        }

        SimpleDateFormat dateFormat = createSimpleDateFormat("dd");
        return dateFormat.format(date.getTime());
    }

    public static String formatMonth(Date date) {
        if(date == null) {
            return "";
        }

        SimpleDateFormat dateFormat = createSimpleDateFormat("MMM");
        return dateFormat.format(date);
    }

    public static String formatDayOfWeekAndMonth(Date date) {
        if (date == null) {
            return "";
        }

        SimpleDateFormat dateFormat = createSimpleDateFormat("EEEE d MMMM");
        return dateFormat.format(date);
    }

    public static String formatDayAndMonth(Date date) {
        if (date == null) {
            return "";
        }

        SimpleDateFormat dateFormat = createSimpleDateFormat("d MMM");
        return dateFormat.format(date);
    }

    /**
     * Returns the latest valid date, or null when extra is null, empty or has no valid token.
     */
    static Date getEndDate(String extra) {
        if (extra == null || extra.isEmpty()) {
            return null;
        }

        List<Date> dates = parseExtraDates(extra);
        if (dates.isEmpty()) {
            return null;
        }

        Collections.sort(dates);
        return dates.get(dates.size() - 1);
    }

    /**
     * Gets the item's extra list of dates sorted ascending
     *
     * @param item item
     * @return list of dates
     */
    public static List<Date> getDatesSorted(Item item) {
        if (item == null) {
            return new ArrayList<>();
        }

        List<Date> dates = parseExtraDates(item.getExtra1());
        Collections.sort(dates);
        return dates;
    }

    /**
     * Parse extra string and extract date objects.
     *
     * @param extra string "010816T1400 010816T1600 010816T1650"
     * @return list with date objects
     */
    public static List<Date> parseExtraDates(String extra) {
        if (TextUtils.isEmpty(extra)) {
            return new ArrayList<>();
        }

        // The T is quoted so it is matched literally between the date and the time.
        SimpleDateFormat sdf = createSimpleDateFormat("ddMMyy'" + EXTRA_TIME_SEPARATOR + "'HHmm");

        List<Date> dates = new ArrayList<>();
        // Trimming removes leading whitespace that would give an empty first token. An empty token
        // left after a leading semicolon is skipped by the check below.
        String[] extraDates = extra.trim().split(EXTRA_DATE_SEPARATOR);
        for (String extraDate : extraDates) {
            if (!TextUtils.isEmpty(extraDate) && extraDate.length() == EXTRA_DATE_CHARACTER_COUNT) {
                try {
                    Date date = sdf.parse(extraDate);
                    dates.add(date);
                } catch (ParseException e) {
                    Log.e(Dates.class.getSimpleName(), "Error parsing extra date: " + extraDate, e);
                }
            }
        }
        return dates;
    }

    /**
     * Returns the earliest date at or after now, or null if there is none. A null now or null list
     * returns the current time instead.
     */
    public static Date getNearestDate(Date now, List<Date> dates) {
        if(now == null || dates == null) {
            return Calendar.getInstance().getTime();
        }
        long nowMilis = now.getTime();
        Date result = null;
        // -1 means no candidate has been found yet. Example: at 14:00 with 13:00, 16:00 and 15:00,
        // 13:00 is skipped and 15:00 replaces 16:00; on a tie the first date is kept.
        long minDiff = -1;
        for (Date date : dates) {
            long diff = date.getTime() - nowMilis;
            if ( diff >= 0 && (minDiff  == -1 || diff < minDiff)) {
                minDiff = diff;
                result = date;
            }
        }
        return result;
    }
}
