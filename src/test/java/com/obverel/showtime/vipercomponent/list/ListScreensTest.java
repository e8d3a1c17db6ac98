/*
 * Exercises the app's lists from a launched MainActivity, with a customer registered on the server
 * beforehand. Each test taps main menu entries or user area controls, then reads rows through
 * list(String). That helper polls until the fragment with the given tag, found in the content area
 * or through activity.getView, has a list with at least one row. Some steps depend on earlier
 * ones. The recent list needs a detail opened first, and the wish list heart is tapped twice on
 * the same view, first to add and then to remove.
 */
package com.obverel.showtime.vipercomponent.list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static com.obverel.showtime.app.Screens.titles;
import static com.obverel.showtime.app.Screens.openProfile;
import static com.obverel.showtime.app.Screens.idle;
import static com.obverel.showtime.app.Screens.shown;
import static com.obverel.showtime.app.Screens.text;
import static com.obverel.showtime.app.Screens.waitFor;

import android.app.AlarmManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obverel.juice.model.LocationRegion;
import com.obverel.showtime.R;
import com.obverel.showtime.app.MainActivity;
import com.obverel.showtime.common.view.privacypolicy.PrivacyPolicyView;
import com.obverel.showtime.vipercomponent.user.UserView;
import com.obverel.showtime.vipercomponent.user.userview.UpdateProfileView;

import com.obverel.showtime.vipercomponent.login.CustomerBench;
import com.obverel.showtime.app.StandInBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The lists as the app opens them: MainActivity started for a logged-in customer, then each list
 * built by its builder through the module manager, from the main menu's taps, the router calls the
 * menus make and the user area's tabs, showing the cards of the shipped database.
 */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

    @Rule
    public StandInBackend backend = new StandInBackend();

    private MainActivity activity;

    @Before
    public void startApp() throws Exception {
        // Registered before the app starts, so the user area and wish list steps have a customer
        // to act on.
        CustomerBench.registerFacebookCustomer(backend.server, true);
        activity = backend.startApp();
    }

    @Test
    public void mainMenuOpensItsListsWithTheShippedCards() throws Exception {
        ViewGroup menu = activity.findViewById(R.id.main_menu_items_container);

        // "Shows": the three shows of the season
        menu.getChildAt(1).performClick();
        assertEquals(Arrays.asList("Filumena Marturano", "The Cherry Orchard", "A Midsummer Night's Dream"),
                titles(list("CardListView2")));
        // its search keeps the cards matching the key
        View shows = shown(activity, "CardListView2").getView();
        shows.findViewById(R.id.toolbar_search_button).performClick();
        idle(20);
        // typed key by key, each keystroke searches once: the third logs one search event
        TextView search = shows.findViewById(R.id.search_widget_edit_text);
        // The key is set one prefix at a time, from c up to all six letters of cherry, idling
        // after each, so a search runs for every keystroke as it would while typing.
        for (int typed = 1; typed <= "cherry".length(); typed++) {
            search.setText("cherry".substring(0, typed));
            idle(20);
        }
        // ShadowLog keeps every log line of the test, so this count covers all six keystrokes and
        // not only the last.
        assertEquals(1, ShadowLog.getLogsForTag("FA").stream().filter(log -> log.msg.startsWith("event: search ")).count());
        // The filtered list changes after the search completes, so the single remaining row is
        // polled for.
        waitFor(() -> list(shows).getAdapter() != null && list(shows).getAdapter().getCount() == 1);
        assertEquals(Collections.singletonList("The Cherry Orchard"), titles(list(shows)));

        // "Calendar": a segment a day, the first day's show below
        menu.getChildAt(5).performClick();
        assertEquals(Collections.singletonList("Pinocchio"), titles(list("CalendarListView6")));
        // Read from the recycler's adapter, so the count includes every item whether or not it is
        // laid out on screen.
        assertEquals(2, recyclerCount(shown(activity, "CalendarListView6"), R.id.groups_recycler_view));

        // "Tour": the stops of the tour
        menu.getChildAt(7).performClick();
        assertEquals(Arrays.asList("The foyer", "The stalls"), titles(list("TourListView8")));

        // "Recent": the card seen last
        menu.getChildAt(1).performClick();
        // Opening the first show's detail and then going back is what gives Recent its card; the
        // wait makes sure the detail's presenter exists before back is pressed.
        list("CardListView2").performItemClick(null, 0, 0);
        waitFor(() -> activity.getPresenter("CardDetailPresenter-Item:21") != null);
        activity.onBackPressed();
        menu.getChildAt(2).performClick();
        assertEquals(Collections.singletonList("Filumena Marturano"), titles(list("RecentListView-5")));
        assertEquals("Recently viewed", text(shown(activity, "RecentListView-5").getView(), R.id.toolbar_title));

        // "Companies" (type 1302): the places and the company, filtered by place group
        menu.getChildAt(11).performClick();
        assertEquals(Arrays.asList("Lanterna Theatre", "Corallo Theatre", "Resident Company"),
                titles(list("CompanyListView-2")));
        // Counted from the adapter of filters_recycler_view, not from the children on screen.
        assertEquals(3, recyclerCount(shown(activity, "CompanyListView-2"), R.id.filters_recycler_view));
    }

    @Test
    public void moreMenuListsItsEntriesOpensAnItemListAndTheCredits() throws Exception {
        ViewGroup menu = activity.findViewById(R.id.main_menu_items_container);
        menu.getChildAt(6).performClick();
        waitFor(() -> shown(activity, "MoreMenuView") != null && shown(activity, "MoreMenuView").getView() != null);
        View moreMenu = shown(activity, "MoreMenuView").getView();
        ListView entries = moreMenu.findViewById(R.id.more_menu_list);
        // Rows are built fresh with a null convertView, and their titles are compared in adapter
        // order.
        waitFor(() -> entries.getAdapter() != null);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < entries.getAdapter().getCount(); i++) {
            titles.add(text(entries.getAdapter().getView(i, null, entries), R.id.more_menu_item_title));
        }
        assertEquals(Arrays.asList("About us", "Subscriptions", "How to get here", "Teatro Lanterna", "Rate the app"), titles);

        // the credits open in the browser
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser.app";
        browser.activityInfo.name = "Browser";
        Intent credits = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.credits_url)));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(credits, browser);
        moreMenu.findViewById(R.id.info_bar_credits).performClick();
        // Robolectric records the started activity, so its data string is compared with the
        // credits URL.
        assertEquals(activity.getString(R.string.credits_url), shadowOf(activity).getNextStartedActivity().getDataString());

        // "Subscriptions" (type 1023) opens its item list over the more menu
        entries.performItemClick(null, 1, 0);
        assertEquals(Collections.singletonList("Eight-show subscription"), titles(list("MoreMenuItemListView63")));
        assertEquals("Subscriptions", text(activity.getView("MoreMenuItemListView63").getView(), R.id.toolbar_title));

        // its card opens as a more menu page: under its title the subtitle the configuration names
        list("MoreMenuItemListView63").performItemClick(null, 0, 0);
        waitFor(() -> activity.getView("CardDetailView-Item:67") != null && activity.getView("CardDetailView-Item:67").getView() != null
                && activity.getView("CardDetailView-Item:67").getView().findViewById(R.id.secondary_title) != null);
        assertEquals("Season 2028/2029", text(activity.getView("CardDetailView-Item:67").getView(), R.id.secondary_title));
    }

    @Test
    public void userAreaWishListAddsAndRemovesWithItsReminderInTheatreListAndPrivacyPolicy() throws Exception {
        openProfile(activity);
        // Waits for both the user view and the wish list presenter, so the wish list exists before
        // the heart is tapped.
        waitFor(() -> activity.getView(UserView.TAG) != null && activity.getPresenter("WishListPresenter-1") != null);
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);

        // the heart on the first show of the show list puts it in the wish list, with its reminder
        ((ViewGroup) activity.findViewById(R.id.main_menu_items_container)).getChildAt(1).performClick();
        ListView shows = list("CardListView2");
        // A single row view is built from the adapter, and that same button is clicked twice: once
        // to add the show and once to remove it.
        View wishButton = shows.getAdapter().getView(0, null, shows).findViewById(R.id.wish_list_button);
        wishButton.performClick();
        // Adding the show schedules one alarm and removing it cancels that alarm, both checked
        // through the AlarmManager shadow.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        assertEquals(Collections.singletonList("Filumena Marturano"), titles(list("WishListView-1")));

        wishButton.performClick();
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
        // Once the wish list is empty its list view is hidden, so GONE marks the removal.
        waitFor(() -> activity.getView("WishListView-1").getView()
                .findViewById(android.R.id.list).getVisibility() == View.GONE);

        // inside the foyer, with bluetooth on, the in-theatre tab lists the contents of the place
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Set directly through the activity's location store, so the app treats the region with id
        // 2 as entered without any scanning.
        activity.getComponent().getLocationStore().setRegionState(LocationRegion.PIVOT.queryForId(2), LocationRegion.State.IN);
        ViewGroup tabs = activity.getView(UserView.TAG).getView().findViewById(R.id.header_tabs);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Tabs are matched against the string resource by text, ignoring case, and every
            // matching tab is clicked.
            if (((TextView) tabs.getChildAt(i)).getText().toString().equalsIgnoreCase(activity.getString(R.string.user_inTheatre))) {
                tabs.getChildAt(i).performClick();
            }
        }
        assertEquals(Collections.singletonList("In the theatre"), titles(list("InTheatreListView-3")));

        // the privacy policy of the content, as the profile form's link opens it
        activity.getView(UserView.TAG).getView().findViewById(R.id.modify_button).performClick();
        waitFor(() -> activity.getView(UpdateProfileView.TAG) != null && activity.getView(UpdateProfileView.TAG).getView() != null);
        activity.getView(UpdateProfileView.TAG).getView().findViewById(R.id.form_tos_link).performClick();
        waitFor(() -> activity.getView(PrivacyPolicyView.TAG) != null);
    }

    /** The list of the view of the tag in the content area, once its cards are shown. */
    private ListView list(String viewTag) throws InterruptedException {
        // The fragment may be in the content area or reachable only through activity.getView, as
        // with lists opened over another view, so both lookups are tried.
        waitFor(() -> {
            Fragment view = shown(activity, viewTag);
            if (view == null) {
                view = activity.getView(viewTag);
            }
            if (view == null || view.getView() == null) {
                return false;
            }
            ListView list = view.getView().findViewById(android.R.id.list);
            // At least one row is required, so a list that is expected to be empty would never
            // pass this wait.
            return list.getAdapter() != null && list.getAdapter().getCount() > 0;
        });
        // The view is looked up again after the wait, in the same order, because the lambda
        // returns only a boolean.
        Fragment view = shown(activity, viewTag) != null ? shown(activity, viewTag) : activity.getView(viewTag);
        return view.getView().findViewById(android.R.id.list);
    }

    private static int recyclerCount(Fragment view, int id) {
        // Counts the adapter's items, so off-screen items are included.
        return ((RecyclerView) view.getView().findViewById(id)).getAdapter().getItemCount();
    }

    /**
     * Takes the list straight from a view that is already shown, without waiting.
     */
    private static ListView list(View view) {
        return view.findViewById(android.R.id.list);
    }
}
