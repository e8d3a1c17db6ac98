/*
 * Runs the app's start end to end. It registers a customer on the backend server, starts
 * MainActivity, and checks the main menu's titles and their order. It then accepts the terms
 * through the pop-up and checks that the acceptance is stored. Finally it taps menu entries by
 * index and waits for the fragments they show, found by tag through Screens.
 */
package com.obverel.showtime.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.obverel.showtime.app.Screens.shown;
import static com.obverel.showtime.app.Screens.text;
import static com.obverel.showtime.app.Screens.waitFor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import com.obverel.juice.store.CustomerStoreImpl;
import com.obverel.showtime.R;

import com.obverel.showtime.vipercomponent.login.CustomerBench;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The start: the real Application, then MainActivity against the stand-in backend on localhost. It
 * loads the shipped content, shows the terms pop-up to a customer who has not accepted them, and
 * then the main menu with the shipped content's entries, whose taps open their modules. Run alone
 * (mvn -o -q test -Dtest=MainActivityTest), it is the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public StandInBackend backend = new StandInBackend();

    private MainActivity activity;

    @Test
    public void startShowsTermsThenMainMenuWhoseEntriesOpenTheirModules() throws Exception {
        // Registered on the server before the activity starts, so the start finds this customer.
        CustomerBench.registerFacebookCustomer(backend.server, false);

        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup menu = activity.findViewById(R.id.main_menu_items_container);
        // Waits for both conditions, since the terms presenter and the menu are filled at
        // different times.
        waitFor(() -> activity.getPresenter("TosPopUpPresenter") != null && menu.getChildCount() > 0);

        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.getChildCount(); i++) {
            titles.add(text(menu.getChildAt(i), R.id.menu_title));
        }
        System.out.println("Main menu: " + titles);
        // The order matters: later taps pick entries by index, 1 for Shows, 4 for Map and 6 for
        // More.
        assertEquals(Arrays.asList("Home", "Shows", "Recent", "Events", "Map", "Calendar", "More", "Tour",
                "Festival", "Events map", "Places", "Companies"), titles);

        View tos = activity.getSupportFragmentManager().findFragmentByTag("TosPopUpView").getView();
        ((CheckBox) tos.findViewById(R.id.tos_checkbox)).setChecked(true);
        // The box is ticked first and then confirmed with the primary button, as a user would do
        // it.
        tos.findViewById(R.id.primary_cta_button).performClick();
        // The presenter is removed once the pop-up closes.
        waitFor(() -> activity.getPresenter("TosPopUpPresenter") == null);
        // load(null) is enough here, since only the stored flag is read.
        assertTrue(new CustomerStoreImpl(activity).load(null).getTosAccepted());

        // a tap on "Shows" opens the show list, and a tap on "Map" puts the map in its place
        menu.getChildAt(1).performClick();
        waitFor(() -> shown(activity, "CardListView2") != null);
        menu.getChildAt(4).performClick();
        // Both conditions: the map must replace the show list rather than sit on top of it.
        waitFor(() -> shown(activity, "ListMapView") != null && shown(activity, "CardListView2") == null);

        // "More", then its first entry ("About us", type 1022), opens that entry as a page
        menu.getChildAt(6).performClick();
        waitFor(() -> shown(activity, "MoreMenuView") != null);
        ((ListView) shown(activity, "MoreMenuView").getView().findViewById(R.id.more_menu_list)).performItemClick(null, 0, 0);
        // The page opens as a card detail whose tag carries the item key 60.
        waitFor(() -> shown(activity, "CardDetailView-Item:60") != null);
    }
}
