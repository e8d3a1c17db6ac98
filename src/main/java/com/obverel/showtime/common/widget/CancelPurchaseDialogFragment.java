/*
 * Confirmation dialog built from a message passed to newInstance. The confirm button calls the
 * hosting activity through CancelPurchaseDialogCallback, and cancel only closes the dialog. The
 * message is kept in the arguments, so it is restored when the fragment is re-created.
 */
package com.obverel.showtime.common.widget;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.obverel.showtime.R;

/**
 * Asks the customer to confirm leaving the purchase in progress. The hosting activity must
 * implement {@link CancelPurchaseDialogCallback}.
 */
public class CancelPurchaseDialogFragment extends DialogFragment {

    public static final String TAG = CancelPurchaseDialogFragment.class.getSimpleName();

    private static final String MESSAGE = "message";

    public interface CancelPurchaseDialogCallback {

        void onCancelPurchaseButtonClick();
    }

    public static CancelPurchaseDialogFragment newInstance(String message) {
        CancelPurchaseDialogFragment fragment = new CancelPurchaseDialogFragment();
        Bundle args = new Bundle();
        args.putString(MESSAGE, message);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The activity is cast at click time, so a host without the callback interface throws
        // ClassCastException on the confirm tap rather than when the dialog is created.
        return new AlertDialog.Builder(requireActivity())
                .setMessage(requireArguments().getString(MESSAGE))
                .setPositiveButton(R.string.common_confirm,
                        (dialog, which) -> ((CancelPurchaseDialogCallback) requireActivity()).onCancelPurchaseButtonClick())
                .setNegativeButton(R.string.common_cancel, null)
                .create();
    }
}
