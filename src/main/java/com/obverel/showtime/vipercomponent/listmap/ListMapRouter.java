package com.obverel.showtime.vipercomponent.listmap;

import com.obverel.showtime.common.misc.LoginProvider;
import com.obverel.showtime.common.misc.PermissionProvider;
import com.obverel.showtime.common.util.Constants;

/**
 * This defines a contract for the router of activities related to list map. This interface contains the methods that
 * the router implementation can override.
 */
public interface ListMapRouter extends LoginProvider, PermissionProvider {

    /**
     * Log tag shared by router implementations.
     */
    String TAG = ListMapRouter.class.getSimpleName();

    /**
     * Identifier of the request for access fine location.
     */
    int ACCESS_FINE_LOCATION_REQUEST_CODE = Constants.PERMISSION_REQUEST_CODE_GENERATOR.incrementAndGet();

    /**
     * Call it to show the details of the calendar item screen
     *
     * @param cardId the identifier of the screen
     */
    void displayPanelCalendarDetail(String cardId);

    /**
     * Call it to display the specific card detail screen according the given type.
     *
     * @param modelId the id of the presenter model
     */
    void displayCardDetail(String modelId);

    /**
     * Call to show the choice option over the map
     */
    void displayChoice();

    /**
     * Call to remove the map screen
     */
    void removeListMap();

    /**
     * Hide choice
     */
    void hideChoice();

    /**
     * Show the directions for the given coordinates
     *
     * @param latitude     the destination latitude
     * @param longitude    the destination longitude
     * @param urlSuffix    the parameters appended to the directions URL, such as the travel mode
     */
    void displayDirections(double latitude, double longitude, String urlSuffix);

    /**
     * It is declared again here so list map routers must implement it; the request code to pass is
     * the one defined above.
     */
    @Override
    void askPermissions(String[] permissions, int requestCode);

}
