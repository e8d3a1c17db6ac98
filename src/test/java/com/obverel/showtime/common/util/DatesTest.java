/*
 * Checks the Dates helpers: parseExtraDates reads space-separated date tokens from an item's extra
 * text, and isPast compares the last date plus a duration in minutes with a given calendar.
 */
package com.obverel.showtime.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class DatesTest {

    @Test
    public void theDatesOfAnItemAreReadFromItsExtraTextSkippingMalformedOnes() {
        // Of the three tokens, 0108T1600 lacks the year digits and is dropped, and the leading
        // space adds no entry, so two dates remain.
        List<Date> dates = Dates.parseExtraDates(" 010816T1400 0108T1600 020816T2130");

        // dates.get(1) is the third token, 020816T2130, which the asserts below read as 2 August
        // 2016 at 21:30.
        assertEquals(2, dates.size());
        // The dates are Italian times, whatever the device zone.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Europe/Rome"));
        calendar.setTime(dates.get(1));
        assertEquals(2016, calendar.get(Calendar.YEAR));
        assertEquals(Calendar.AUGUST, calendar.get(Calendar.MONTH));
        assertEquals(2, calendar.get(Calendar.DAY_OF_MONTH));
        assertEquals(21, calendar.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, calendar.get(Calendar.MINUTE));
    }

    @Test
    public void aShowIsPastOnlyAfterItsLastDatePlusItsDuration() {
        List<Date> dates = Dates.parseExtraDates("010816T1400 020816T2000");
        Calendar when = Calendar.getInstance();
        when.setTime(dates.get(1));
        // The last date is 2 August 2016 at 20:00, and 90 minutes later is 21:30, the exact end of
        // the show.
        when.add(Calendar.MINUTE, 90);

        // Ending exactly now is not past yet; a minute later it is.
        assertFalse(Dates.isPast(dates, 90, when));
        // One minute more, 21:31, is past the end.
        when.add(Calendar.MINUTE, 1);
        assertTrue(Dates.isPast(dates, 90, when));
    }
}
