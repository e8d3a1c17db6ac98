/*
 * Opens each map screen the way a user reaches it: from the main menu, from a show's detail, or
 * from the More menu. Each test then checks the markers, info windows, carousel cards and
 * directions intents. Before every test the StandInBackend rule starts the app, after fine
 * location has been granted. A fake maps app is then registered for the two exact directions URIs
 * the tests assert, so those intents resolve. The helpers obtain the GoogleMap by asking the
 * MapView for it and idling, find markers by title, and take the info window to be the MapView's
 * last child.
 */
package com.obverel.showtime.vipercomponent.listmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.obverel.showtime.app.Screens.openShow;
import static com.obverel.showtime.app.Screens.idle;
import static com.obverel.showtime.app.Screens.shown;
import static com.obverel.showtime.app.Screens.text;
import static com.obverel.showtime.app.Screens.waitFor;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import com.obverel.showtime.R;
import com.obverel.showtime.app.MainActivity;
import com.obverel.showtime.app.StandInBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The list maps and the map as the user's taps open them from the start, on the shipped content:
 * the markers on the map, a tap on a marker and on its info window, the directions asked for, and
 * the detail opened from a card under the map.
 */
@RunWith(RobolectricTestRunner.class)
public class ListMapScreenTest {

    /**
     * A JUnit rule, so a backend is set up around every test; its startApp returns the running
     * MainActivity.
     */
    @Rule
    public StandInBackend backend = new StandInBackend();

    private MainActivity activity;
    private ViewGroup menu;

    @Before
    public void startApp() throws Exception {
        // the maps show the user's place once the location permission is granted
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The permission is granted before the app starts, so the maps can show the user's
        // position from the first frame.
        activity = backend.startApp();
        menu = activity.findViewById(R.id.main_menu_items_container);
        // a maps app to take the directions
        ResolveInfo maps = new ResolveInfo();
        // A ResolveInfo with only a package name and an activity name is enough for the package
        // manager shadow to report a handler.
        maps.activityInfo = new ActivityInfo();
        maps.activityInfo.packageName = "maps.app";
        maps.activityInfo.name = "Maps";
        // Handlers are matched on the whole URI. Each of the two registered URIs equals one test's
        // assertion, and a started intent that differs in any character would find no handler.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?daddr=40.8546,14.265&dirflg=w")), maps);
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?daddr=40.8423,14.2537&dirflg=d")), maps);
    }

    @Test
    public void poiListMapMarksThePlacesAndTheInfoWindowLeadsToThePlace() throws Exception {
        // "Places"
        menu.getChildAt(10).performClick();
        // Idling lets the fragment transaction and the map setup run before the view is looked up.
        idle(100);

        Fragment view = activity.getView("ListMapView");
        GoogleMap map = googleMap(view);
        // Three markers, one for each place in the shipped content.
        assertEquals(3, map.getMarkers().size());
        Marker corallo = marker(map, "Corallo Theatre");

        // Clicking a marker opens its info window, which infoWindow then reads as the MapView's
        // last child.
        map.performMarkerClick(corallo);
        View window = infoWindow(view);
        assertEquals("Via delle Vele", text(window, R.id.info_subtitle));
        assertEquals("Directions", text(window, R.id.info_direction));

        // A tap on the window starts the directions intent, and getNextStartedActivity takes it
        // off the shadow's queue.
        window.performClick();
        assertEquals("http://maps.google.com/maps?daddr=40.8546,14.265&dirflg=w",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // the carousel under the map has moved to the tapped place's card, which opens its detail
        RecyclerView cards = view.getView().findViewById(R.id.recycler_view);
        // Child 0 is the card now in view after the carousel moved to the tapped place.
        cards.getChildAt(0).performClick();
        idle(100);
        // A presenter registered under this key shows that the detail for the place was opened.
        assertNotNull(activity.getPresenter("CardDetailPresenter-Poi:2"));
    }

    @Test
    @Config(qualifiers = "h800dp") // a map tall enough for the bounds' padding, as on a phone
    public void itemGroupListMapSwitchesGroupAndOpensTheDetailOfAPlace() throws Exception {
        // "Events map"
        menu.getChildAt(9).performClick();
        // Idling lets the fragment transaction run before the view is looked up.
        idle(100);

        // the content's two groups tagged $mapItemGroup: the first one is shown, titled by it
        Fragment view = activity.getView("ListMapView");
        assertEquals("Appointments", text(view.getView(), R.id.toolbar_selection_title));
        // Two markers belong to the first group shown.
        assertEquals(2, googleMap(view).getMarkers().size());

        // Tapping the toolbar title opens the list of groups to choose from.
        view.getView().findViewById(R.id.toolbar_selection).performClick();
        idle(100);
        ListView choice = activity.getView("ListMapChoiceView").getView().findViewById(R.id.list);
        assertEquals("The theatres", choice.getAdapter().getItem(1));
        // Position 1 is the second group; the row view is built by the adapter itself, so the
        // click goes through a real row.
        choice.performItemClick(choice.getAdapter().getView(1, null, choice), 1, 1);
        idle(100);
        // Picking a group closes the choice view, so it is no longer registered.
        assertNull(activity.getView("ListMapChoiceView"));
        assertEquals("The theatres", text(view.getView(), R.id.toolbar_selection_title));

        // The markers are read again after the switch, so they are those of the chosen group.
        GoogleMap map = googleMap(view);
        map.performMarkerClick(marker(map, "Corallo Theatre"));
        assertEquals("Corallo Theatre", text(infoWindow(view), R.id.info_title));
        RecyclerView cards = view.getView().findViewById(R.id.recycler_view);
        cards.getChildAt(0).performClick();
        idle(100);
        // The card opens the detail of an item rather than a Poi, because this map lists a group
        // of items.
        assertNotNull(activity.getPresenter("CardDetailPresenter-Item:42"));
    }

    @Test
    public void calendarListMapIsTitledByTheMapItemAndMarksThePlaces() throws Exception {
        // "Map"
        menu.getChildAt(4).performClick();
        idle(100);

        Fragment view = activity.getView("ListMapView");
        // The toolbar title is the map entry's own title.
        assertEquals("Map", text(view.getView(), R.id.toolbar_title));
        assertEquals(3, googleMap(view).getMarkers().size());
        // the map entry's $calendarCardAsRerun tag makes a card of each rerun still to come
        RecyclerView cards = view.getView().findViewById(R.id.recycler_view);
        // The test only asks for at least one card, since which reruns are still to come depends
        // on when the test runs.
        assertTrue(cards.getAdapter().getItemCount() > 0);
    }

    @Test
    public void modalListMapShowsTheOnePlaceUntilBackIsPressed() throws Exception {
        // "Shows", its first show (Filumena Marturano, at the Lanterna), then its "Map" button
        openShow(activity, 0);
        // The call-to-action button becomes visible only once the detail's content has loaded, so
        // the test waits for it before tapping.
        waitFor(() -> activity.getView("CardDetailView-Item:21") != null && activity.getView("CardDetailView-Item:21").getView() != null
                && activity.getView("CardDetailView-Item:21").getView().findViewById(R.id.primary_cta_button).getVisibility() == View.VISIBLE);
        activity.getView("CardDetailView-Item:21").getView().findViewById(R.id.primary_cta_button).performClick();
        // The modal map opens asynchronously after the tap.
        waitFor(() -> activity.getView("ModalListMapView") != null && activity.getView("ModalListMapView").getView() != null);

        Fragment view = activity.getView("ModalListMapView");
        GoogleMap map = googleMap(view);
        // Only one marker, for the show's venue.
        assertEquals(1, map.getMarkers().size());
        // the place is selected at once: its info window is open
        assertEquals("Lanterna Theatre", text(infoWindow(view), R.id.info_title));

        // Back dismisses the modal, so its view is unregistered afterwards.
        activity.onBackPressed();
        idle(100);
        assertNull(activity.getView("ModalListMapView"));
    }

    @Test
    public void howToGetHereMapLeadsToThePlace() throws Exception {
        // "More", then its "How to get here" entry (type 1021): the map of the Lanterna
        menu.getChildAt(6).performClick();
        // The More menu fragment and its view appear asynchronously.
        waitFor(() -> shown(activity, "MoreMenuView") != null && shown(activity, "MoreMenuView").getView() != null);
        ListView entries = shown(activity, "MoreMenuView").getView().findViewById(R.id.more_menu_list);
        // The adapter is set only once the entries are loaded; clicking earlier would hit an empty
        // list.
        waitFor(() -> entries.getAdapter() != null);
        // Position 2 is the third entry, with no row view and id 0.
        entries.performItemClick(null, 2, 0);
        idle(100);

        Fragment view = activity.getView("MapView");
        // The map marks all three places, not only the venue named in the address.
        assertEquals(3, googleMap(view).getMarkers().size());
        assertEquals("Piazza del Faro", text(view.getView(), R.id.directions_address));

        // The button starts the directions intent that the driving URI registered in startApp
        // resolves.
        view.getView().findViewById(R.id.get_directions).performClick();
        assertEquals("http://maps.google.com/maps?daddr=40.8423,14.2537&dirflg=d",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /**
     * getMapAsync delivers the map through a callback, so the list collects it and idling lets the
     * callback run. get(0) throws if the callback never ran.
     */
    private static GoogleMap googleMap(Fragment view) throws InterruptedException {
        List<GoogleMap> maps = new ArrayList<>();
        ((MapView) view.getView().findViewById(R.id.map)).getMapAsync(maps::add);
        idle(100);
        return maps.get(0);
    }

    /**
     * A linear search by exact title.
     */
    private static Marker marker(GoogleMap map, String title) {
        for (Marker marker : map.getMarkers()) {
            if (title.equals(marker.getTitle())) {
                return marker;
            }
        }
        // An AssertionError naming the title makes a missing marker read as a test failure.
        throw new AssertionError("no marker " + title);
    }

    /** The info window is shown as the map view's last child. */
    private static View infoWindow(Fragment view) {
        // ViewGroup.getChildAt returns null for index -1, so this is null when the MapView has no
        // children. With no window open, it returns whatever child happens to be last.
        MapView mapView = view.getView().findViewById(R.id.map);
        return mapView.getChildAt(mapView.getChildCount() - 1);
    }
}
