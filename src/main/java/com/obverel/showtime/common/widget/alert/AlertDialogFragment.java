/*
 * Builds an AlertDialog from a parcelable AlertDialogData and an optional extra Bundle.
 * newInstance stores both in the fragment arguments so they survive re-creation. onCreateDialog
 * reads them back and sets only the title, message and buttons whose text is non-empty. The
 * positive button reports back only when the data says it has a target. The callback goes to the
 * hosting activity, which is cast to AlertDialogPositiveButtonClickListener, not to a fragment.
 * The negative button only closes the dialog.
 */
package com.obverel.showtime.common.widget.alert;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.obverel.showtime.common.widget.alert.model.AlertDialogData;

public class AlertDialogFragment extends DialogFragment {

    private static final String DIALOG_DATA = "dialogData";
    private static final String EXTRA_DATA = "extraData";
    public static final String TAG = AlertDialogFragment.class.getSimpleName();

    /**
     * extraData may be null; it is stored as given and handed back unchanged to the
     * positive-button callback.
     */
    public static AlertDialogFragment newInstance(@NonNull AlertDialogData dialogData,
        @Nullable Bundle extraData) {
        AlertDialogFragment fragment = new AlertDialogFragment();

        Bundle args = new Bundle();
        args.putParcelable(DIALOG_DATA, dialogData);
        args.putBundle(EXTRA_DATA, extraData);
        fragment.setArguments(args);

        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());

        // If the arguments or the parcelable are missing, every setter below is skipped and an
        // empty dialog is created.
        AlertDialogData dialogData = getArguments() == null ?
            null : (AlertDialogData) getArguments().getParcelable(DIALOG_DATA);
        if (dialogData != null) {
            String title = dialogData.getTitle();
            if (!TextUtils.isEmpty(title)) {
                dialogBuilder.setTitle(title);
            }

            String message = dialogData.getMessage();
            if (!TextUtils.isEmpty(message)) {
                dialogBuilder.setMessage(message);
            }

            String positiveButtonText = dialogData.getPositiveButtonText();
            if (!TextUtils.isEmpty(positiveButtonText)) {
                DialogInterface.OnClickListener onPositiveClickListener = null;
                // Without a target the listener stays null, so the positive button just dismisses
                // the dialog.
                if (dialogData.hasTargetFragment()) {
                    onPositiveClickListener = (dialog, which) -> {
                        // The host activity must implement the listener interface; otherwise this
                        // cast throws ClassCastException when the button is tapped. A null
                        // activity (fragment detached) skips the callback.
                        AlertDialogPositiveButtonClickListener listener =
                            ((AlertDialogPositiveButtonClickListener) getActivity());
                        if (listener != null) {
                            listener.onAlertDialogPositiveButtonClick(dialogData,
                                getArguments().getBundle(EXTRA_DATA));
                        }
                    };
                }
                dialogBuilder.setPositiveButton(positiveButtonText, onPositiveClickListener);
            }

            String negativeButtonText = dialogData.getNegativeButtonText();
            if (!TextUtils.isEmpty(negativeButtonText)) {
                dialogBuilder.setNegativeButton(negativeButtonText, null);
            }
        }

        return dialogBuilder.create();
    }

    /**
     * Implemented by the activity that hosts the dialog; it receives the same AlertDialogData and
     * the extra bundle passed to newInstance.
     */
    public interface AlertDialogPositiveButtonClickListener {

        void onAlertDialogPositiveButtonClick(AlertDialogData dialogData, @Nullable Bundle extraData);
    }
}
