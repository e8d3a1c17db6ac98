/*
 * Pins the order that each SortItemStrategy gives to one fixed set of five cards. Card implements
 * SortableItem with dates computed as offsets from NOW. names() joins the names of the sorted
 * cards into a string such as "dbcae", so each expected order is a single string comparison.
 */
package com.obverel.showtime.common.sort;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The orders of the card lists: dates far in the past and far in the future, so the tests do not
 * depend on today.
 */
public class SortItemStrategyTest {

    private static final long DAY = 24L * 60 * 60 * 1000;
    /**
     * Read once when the class loads, and every card date is an offset from it, so the past and
     * future cards stay on their side of the run time.
     */
    private static final long NOW = System.currentTimeMillis();

    private static class Card implements SortableItem {
        final String name;
        final List<Date> dates = new ArrayList<>();
        final boolean sponsored;

        /**
         * Each offset becomes NOW plus that many days, so -10 gives ten days before the run;
         * passing no offsets leaves the card without dates.
         */
        Card(String name, boolean sponsored, long... daysFromNow) {
            this.name = name;
            this.sponsored = sponsored;
            for (long days : daysFromNow) {
                dates.add(new Date(NOW + days * DAY));
            }
        }

        @Override
        public List<Date> getDates() {
            return dates;
        }

        @Override
        public boolean isSponsored() {
            return sponsored;
        }
    }

    private static String names(List<Card> cards) {
        StringBuilder names = new StringBuilder();
        for (Card card : cards) {
            names.append(card.name);
        }
        return names.toString();
    }

    // a: past (ended 10 days ago), b: upcoming in 5 days, c: past (ended 2 days ago),
    // d: running (started 3 days ago, again in 2 days), e: no date
    private final List<Card> mCards = Arrays.asList(
            new Card("a", false, -20, -10),
            new Card("b", false, 5),
            new Card("c", true, -2),
            new Card("d", false, -3, 2),
            new Card("e", true));

    @Test
    public void mostRecentPutsTheNextDatesFirstThenTheLatestPastOnesThenTheUndated() {
        // Trace: d comes first with a date in 2 days and b follows with one in 5. The past cards
        // come next by latest date, c at -2 before a at -10. Undated e comes last.
        assertEquals("dbcae", names(new MostRecentSortItemStrategy<Card>().sort(mCards)));
        // The given list is left as it was.
        assertEquals("abcde", names(mCards));
    }

    @Test
    public void mostRecentAndUnfinishedDropsThePastItems() {
        // a and c, whose dates are all past, are removed, and d, b, e keep the most-recent order.
        assertEquals("dbe", names(new MostRecentAndUnfinishedSortItemStrategy<Card>().sort(mCards)));
    }

    /**
     * Expected edbca: e, sponsored and undated, comes first, and the rest follow the plain
     * most-recent order dbca.
     */
    @Test
    public void mostRecentWithSponsoredPutsTheSponsoredItemsNotPastFirst() {
        // c is sponsored but past: it keeps its place among the others.
        assertEquals("edbca", names(new MostRecentWithSponsoredSortItemStrategy<Card>().sort(mCards)));
    }

    @Test
    public void startDateOrdersByTheFirstDateWhetherPastOrNot() {
        // The first dates are a at -20, d at -3, c at -2 and b at +5; e has no date and comes
        // last.
        assertEquals("adcbe", names(new StartDateSortItemStrategy<Card>().sort(mCards)));
    }
}
