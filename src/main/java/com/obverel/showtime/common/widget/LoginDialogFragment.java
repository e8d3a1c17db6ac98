/*
 * Dialog that shows a message given by the caller and kept in the arguments, so it survives
 * re-creation. Its login button calls the hosting activity through LoginDialogCallback, and its
 * cancel button only closes the dialog.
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
 * Tells that an action needs a logged in customer, and offers the login. The hosting activity
 * must implement {@link LoginDialogCallback}.
 */
public class LoginDialogFragment extends DialogFragment {

    public static final String TAG = LoginDialogFragment.class.getSimpleName();

    private static final String MESSAGE = "message";

    public interface LoginDialogCallback {

        void onLoginButtonClick();
    }

    public static LoginDialogFragment newInstance(String message) {
        LoginDialogFragment fragment = new LoginDialogFragment();
        Bundle args = new Bundle();
        args.putString(MESSAGE, message);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The activity is cast at click time, so an activity without LoginDialogCallback fails
        // with ClassCastException on the tap, not when the dialog opens.
        return new AlertDialog.Builder(requireActivity())
                .setMessage(requireArguments().getString(MESSAGE))
                .setPositiveButton(R.string.login_toolbarTitle,
                        (dialog, which) -> ((LoginDialogCallback) requireActivity()).onLoginButtonClick())
                .setNegativeButton(R.string.common_cancel, null)
                .create();
    }
}
