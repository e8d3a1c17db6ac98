/*
 * Starts the app and taps the ninth main menu entry, then waits for the list tagged
 * CalendarListView9 to show a card. It taps that first card and waits for the detail tagged
 * CardDetailView-Item:91 to load its title. The list row and the detail must show the same title,
 * and the detail's bottom widget container must stay empty.
 */
package com.obverel.showtime.vipercomponent.detail;

import static org.junit.Assert.assertEquals;
import static com.obverel.showtime.app.Screens.shown;
import static com.obverel.showtime.app.Screens.text;
import static com.obverel.showtime.app.Screens.waitFor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obverel.showtime.R;
import com.obverel.showtime.app.MainActivity;
import com.obverel.showtime.app.StandInBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The panel calendar (main menu type 1017), "Festival": its list, and the detail its card opens.
 */
@RunWith(RobolectricTestRunner.class)
public class PanelCalendarTest {

    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void festivalListsItsCardWhichOpensThePanelCalendarDetail() throws Exception {
        MainActivity activity = backend.startApp();
        ((ViewGroup) activity.findViewById(R.id.main_menu_items_container)).getChildAt(8).performClick();
        waitFor(() -> shown(activity, "CalendarListView9") != null && shown(activity, "CalendarListView9").getView() != null);
        ListView cards = shown(activity, "CalendarListView9").getView().findViewById(android.R.id.list);
        // The adapter is set only once the list content has loaded, so both its presence and a
        // positive count are polled.
        waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getCount() > 0);
        assertEquals("Festival opening", text(cards.getAdapter().getView(0, null, cards), R.id.main_title));

        // performItemClick with a null view still calls the list's item click listener for
        // position 0.
        cards.performItemClick(null, 0, 0);
        // The title is part of the wait because the detail's view exists before its content is
        // filled in.
        waitFor(() -> activity.getView("CardDetailView-Item:91") != null && activity.getView("CardDetailView-Item:91").getView() != null
                && text(activity.getView("CardDetailView-Item:91").getView(), R.id.main_title).length() > 0);
        View detail = activity.getView("CardDetailView-Item:91").getView();
        assertEquals("Festival opening", text(detail, R.id.main_title));
        // a calendar detail: the card's dates get no widget at the bottom
        assertEquals(0, ((ViewGroup) detail.findViewById(R.id.bottom_widget_container)).getChildCount());
    }
}
