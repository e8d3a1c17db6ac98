package com.obverel.showtime.vipercomponent.listmap;

import com.obverel.showtime.common.misc.ContentSupplier;
import com.obverel.showtime.common.misc.LoginProvider;
import com.obverel.showtime.common.misc.PermissionResultCallback;
import com.obverel.showtime.common.misc.ProfileUpdateProvider;

/**
 * The contract for the presenter of the list map component. It also supplies content, handles
 * profile updates and login, and receives permission results.
 */
public interface ListMapPresenter extends ContentSupplier, ProfileUpdateProvider, LoginProvider, PermissionResultCallback {

    /**
     * Call it when one of the item cards inside the map panel has been selected.
     *
     * @param modelId  encoded {@link com.obverel.juice.model.Item} model identifier selected from
     *                 the event list; identifies the specific card
     * @param itemType the type of the selected item
     */
    void showSelectedItem(String modelId, int itemType);

    /**
     * Call to show the choice of card groups
     */
    void showCardGroupSelection();

    /**
     * Trigger to handle what actions to be taken when group is selected
     *
     * @param groupId the identifier of the selected group
     */
    void onCardGroupSelected(int groupId);

    /**
     * Remove the modal map by navigating to map bottom panel
     */
    void removeModalListMap();

    /**
     * Show the directions
     *
     * @param latitude  the destination latitude
     * @param longitude the destination longitude
     */
    void showDirections(double latitude, double longitude);

    /**
     * hides the overlay
     */
    void onCloseChoiceButtonClick();

    /**
     * ask permission to present user current location.
     */
    void askPermissionToUpdateMyLocation();
}
