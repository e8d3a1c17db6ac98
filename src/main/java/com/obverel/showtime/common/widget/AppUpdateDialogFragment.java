/*
 * Builds a blocking update dialog. newInstance stores the store url in the arguments and turns
 * cancelling off, so back presses and outside taps leave the dialog open. Its one button opens the
 * url through an ACTION_VIEW intent each time it is tapped.
 */
package com.obverel.showtime.common.widget;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.obverel.showtime.R;

/**
 * Shown when the content needs a newer version of the application: the only way on is the store
 * page of the application, so the dialog cannot be dismissed.
 */
public class AppUpdateDialogFragment extends DialogFragment {

    public static final String TAG = AppUpdateDialogFragment.class.getSimpleName();

    /**
     * Argument key of the store url; the arguments bundle is kept across re-creation, so the url
     * survives a rotation.
     */
    private static final String STORE_URL = "storeUrl";

    public static AppUpdateDialogFragment newInstance(String storeUrl) {
        AppUpdateDialogFragment fragment = new AppUpdateDialogFragment();
        Bundle args = new Bundle();
        args.putString(STORE_URL, storeUrl);
        fragment.setArguments(args);
        fragment.setCancelable(false);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The positive button gets a null listener here because AlertDialog dismisses itself after
        // a click on any button set through the builder. getButton returns null until the dialog
        // is shown, which is why the real listener is attached in the show listener.
        AlertDialog dialog = new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.app_name)
                .setMessage(R.string.appUpdate_message)
                .setPositiveButton(R.string.google_play, null)
                .create();
        // The store opens without closing the dialog, which stays until the update.
        dialog.setOnShowListener(shown -> dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setOnClickListener(view -> openStore()));
        return dialog;
    }

    private void openStore() {
        try {
            // Only ActivityNotFoundException is caught; a later tap simply tries again.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(requireArguments().getString(STORE_URL))));
        } catch (ActivityNotFoundException e) {
            // No store nor browser: nothing to open
        }
    }
}
