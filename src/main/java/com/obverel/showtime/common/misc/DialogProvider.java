/*
 * Gathers the dialog calls a router needs: typed dialogs driven by a show or dismiss operation,
 * alert dialogs built from data or from a message, and a progress dialog with two show calls.
 */
package com.obverel.showtime.common.misc;

import android.os.Bundle;

import com.obverel.showtime.app.DialogHandler;
import com.obverel.showtime.common.widget.alert.model.AlertDialogData;

/**
 * Implemented by the main activity: shows and dismisses the application dialogs on behalf of the
 * routers.
 */
public interface DialogProvider {

    /**
     * Shows or dismisses, following the operation, the dialog of the given type.
     */
    void showDialog(DialogHandler.Operation operation, DialogHandler.Type type);

    /**
     * Shows an alert dialog described by the data; the result bundle is handed back when its
     * positive button is clicked.
     */
    void showAlertDialog(AlertDialogData alertDialogData, Bundle result);

    /**
     * Shows an alert dialog with the given message.
     */
    void showAlertDialog(String message);

    void showProgressDialog();

    /**
     * Shows the progress dialog without waiting.
     */
    void showProgressDialogImmediate();

    /**
     * Closes the progress dialog opened by either show method.
     */
    void dismissProgressDialog();
}
