/*
 * Declares how the season presenter acts outside its own screen: it shows and closes the choice,
 * starts a contact mail, and raises progress and alert dialogs.
 */
package com.obverel.showtime.vipercomponent.season;

import android.os.Bundle;

import com.obverel.showtime.common.widget.alert.model.AlertDialogData;

/**
 * Navigation and dialogs of the season module.
 */
public interface SeasonRouter {

    /**
     * Shows the choice of the bookable shows over the user area.
     */
    void displayChoice();

    /**
     * Closes the choice.
     */
    void abort();

    /**
     * Opens a mail to the season contact address.
     */
    void openContactEmail();

    void showProgressDialog();

    void dismissProgressDialog();

    /**
     * A plain alert with only a message; unlike the overload below, it brings no result back.
     */
    void showAlertDialog(String message);

    /**
     * The result bundle comes back with the positive answer.
     */
    void showAlertDialog(AlertDialogData alertDialogData, Bundle result);
}
