/*
 * DialogHandler calls these two methods on the main thread, and only while it is not paused.
 */
package com.obverel.showtime.app;

import android.os.Bundle;

/**
 * Shows and dismisses the dialogs that {@link DialogHandler} delivers.
 */
interface DialogHandlerCallback {

    void showDialogFromHandler(DialogHandler.Type type, Bundle args);

    void dismissDialogFromHandler(DialogHandler.Type type);
}
