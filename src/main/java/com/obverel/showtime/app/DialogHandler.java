/*
 * Decodes a dialog request from the message's data Bundle and sends it to the callback. The
 * request is either a show of one dialog Type, with optional arguments, or a dismiss of one Type.
 * Because the class extends BaseHandler, requests sent while it is paused wait until resume before
 * they reach the callback.
 */
package com.obverel.showtime.app;

import android.os.Bundle;
import android.os.Message;

/**
 * Handler that shows and dismisses dialogs through the callback. A message carries the operation
 * under "operation", the dialog type under "type" and the dialog arguments under "extraData".
 */
public class DialogHandler extends BaseHandler<DialogHandlerCallback> {

    /** Dialog operations that can be executed through the handler */
    public enum Operation {
        SHOW,
        DISMISS,
    }

    /** Dialogs that the handler can show or dismiss */
    public enum Type {
        ALERT_DIALOG,
        PROGRESS_DIALOG,
        LOGIN_DIALOG,
        LOGOUT_DIALOG,
    }

    static final String ARG_OPERATION = "operation";
    static final String ARG_TYPE = "type";
    static final String ARG_EXTRA_DATA = "extraData";

    DialogHandler(DialogHandlerCallback callback) {
        super(callback);
    }

    @Override
    void handleMessage(Message msg, DialogHandlerCallback callback) {
        Bundle data = msg.getData();
        // Both enums are stored as Serializable values. A value of another class under these keys
        // would throw ClassCastException here.
        Operation operation = (Operation) data.getSerializable(ARG_OPERATION);
        Type type = (Type) data.getSerializable(ARG_TYPE);
        // A message without an operation or a type is ignored.
        if (operation == null || type == null) {
            return;
        }

        switch (operation) {
            case SHOW:
                // The extra arguments are optional, and a missing key passes null to the callback.
                callback.showDialogFromHandler(type, data.getBundle(ARG_EXTRA_DATA));
                break;
            case DISMISS:
                callback.dismissDialogFromHandler(type);
                break;
        }
    }
}
