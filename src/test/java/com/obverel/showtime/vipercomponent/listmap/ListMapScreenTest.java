package com.obverel.showtime.vipercomponent.listmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import com.obverel.showtime.R;
import com.obverel.showtime.app.Application;
import com.obverel.showtime.app.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The list maps and the map as MainActivity opens them, on the shipped content: the markers on
 * the map, a tap on a marker and on its info window, the directions asked for, and the detail
 * opened from a card under the map.
 */
@RunWith(RobolectricTestRunner.class)
public class ListMapScreenTest {

    private MainActivity activity;

    @Before
    public void startApp() throws Exception {
        // the maps show the user's place once the location permission is granted
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // a maps app to take the directions
        ResolveInfo maps = new ResolveInfo();
        maps.activityInfo = new ActivityInfo();
        maps.activityInfo.packageName = "maps.app";
        maps.activityInfo.name = "Maps";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?daddr=40.8546,14.265&dirflg=w")), maps);
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?daddr=40.8423,14.2537&dirflg=d")), maps);
    }

    @Test
    public void poiListMapMarksThePlacesAndTheInfoWindowLeadsToThePlace() throws Exception {
        activity.showPoiListMap();
        idle();

        Fragment view = activity.getView("ListMapView");
        GoogleMap map = googleMap(view);
        assertEquals(3, map.getMarkers().size());
        Marker sanFerdinando = marker(map, "San Ferdinando Theatre");

        map.performMarkerClick(sanFerdinando);
        View window = infoWindow(view);
        assertEquals("Piazza Eduardo De Filippo", text(window, R.id.info_subtitle));
        assertEquals("Directions", text(window, R.id.info_direction));

        window.performClick();
        assertEquals("http://maps.google.com/maps?daddr=40.8546,14.265&dirflg=w",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // the carousel under the map has moved to the tapped place's card, which opens its detail
        RecyclerView cards = view.getView().findViewById(R.id.recycler_view);
        cards.getChildAt(0).performClick();
        idle();
        assertNotNull(activity.getPresenter("CardDetailPresenter-Poi:2"));
    }

    @Test
    @Config(qualifiers = "h800dp") // a map tall enough for the bounds' padding, as on a phone
    public void itemGroupListMapSwitchesGroupAndOpensTheDetailOfAPlace() throws Exception {
        activity.showItemGroupListMap();
        idle();

        // the content's two groups tagged $mapItemGroup: the first one is shown, titled by it
        Fragment view = activity.getView("ListMapView");
        assertEquals("Appointments", text(view.getView(), R.id.toolbar_selection_title));
        assertEquals(2, googleMap(view).getMarkers().size());

        view.getView().findViewById(R.id.toolbar_selection).performClick();
        idle();
        ListView choice = activity.getView("ListMapChoiceView").getView().findViewById(R.id.list);
        assertEquals("The theatres", choice.getAdapter().getItem(1));
        choice.performItemClick(choice.getAdapter().getView(1, null, choice), 1, 1);
        idle();
        assertNull(activity.getView("ListMapChoiceView"));
        assertEquals("The theatres", text(view.getView(), R.id.toolbar_selection_title));

        GoogleMap map = googleMap(view);
        map.performMarkerClick(marker(map, "San Ferdinando Theatre"));
        assertEquals("San Ferdinando Theatre", text(infoWindow(view), R.id.info_title));
        RecyclerView cards = view.getView().findViewById(R.id.recycler_view);
        cards.getChildAt(0).performClick();
        idle();
        assertNotNull(activity.getPresenter("CardDetailPresenter-Item:42"));
    }

    @Test
    public void calendarListMapIsTitledByTheMapItemAndMarksThePlaces() throws Exception {
        activity.showCalendarListMap();
        idle();

        Fragment view = activity.getView("ListMapView");
        assertEquals("Map", text(view.getView(), R.id.toolbar_title));
        assertEquals(3, googleMap(view).getMarkers().size());
        // the map entry's $calendarCardAsRerun tag makes a card of each rerun still to come
        RecyclerView cards = view.getView().findViewById(R.id.recycler_view);
        assertTrue(cards.getAdapter().getItemCount() > 0);
    }

    @Test
    public void modalListMapShowsTheOnePlaceUntilBackIsPressed() throws Exception {
        // as the purchase receipt opens the map of the place
        activity.showListMapModal(1);
        idle();

        Fragment view = activity.getView("ModalListMapView");
        GoogleMap map = googleMap(view);
        assertEquals(1, map.getMarkers().size());
        // the place is selected at once: its info window is open
        assertEquals("Mercadante Theatre", text(infoWindow(view), R.id.info_title));

        activity.onBackPressed();
        idle();
        assertNull(activity.getView("ModalListMapView"));
    }

    @Test
    public void mapOfAShowLeadsToItsPlace() throws Exception {
        // the menu's map entry, here for Filumena Marturano played at the Mercadante
        activity.showMenuItem(21, 1021);
        idle();

        Fragment view = activity.getView("MapView");
        assertEquals(3, googleMap(view).getMarkers().size());
        assertEquals("Piazza Municipio", text(view.getView(), R.id.directions_address));

        view.getView().findViewById(R.id.get_directions).performClick();
        assertEquals("http://maps.google.com/maps?daddr=40.8423,14.2537&dirflg=d",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    private static GoogleMap googleMap(Fragment view) throws InterruptedException {
        List<GoogleMap> maps = new ArrayList<>();
        ((MapView) view.getView().findViewById(R.id.map)).getMapAsync(maps::add);
        idle();
        return maps.get(0);
    }

    private static Marker marker(GoogleMap map, String title) {
        for (Marker marker : map.getMarkers()) {
            if (title.equals(marker.getTitle())) {
                return marker;
            }
        }
        throw new AssertionError("no marker " + title);
    }

    /** The info window is shown as the map view's last child. */
    private static View infoWindow(Fragment view) {
        MapView mapView = view.getView().findViewById(R.id.map);
        return mapView.getChildAt(mapView.getChildCount() - 1);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
