/*
 * Logout confirmation whose two buttons both report back through sendResult; the caller has to set
 * a target fragment and request code before showing it.
 */
package com.obverel.showtime.common.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.obverel.showtime.R;

/**
 * Asks the customer to confirm the logout. The answer goes to the target fragment, as
 * onActivityResult with the target request code: RESULT_OK to log out, RESULT_CANCELED otherwise.
 */
public class LogoutDialogFragment extends DialogFragment {

    public static final String TAG = LogoutDialogFragment.class.getSimpleName();

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity())
                .setMessage(R.string.logout_confirmation)
                .setPositiveButton(R.string.common_confirm, (dialog, which) -> sendResult(Activity.RESULT_OK))
                .setNegativeButton(R.string.common_cancel, (dialog, which) -> sendResult(Activity.RESULT_CANCELED))
                .create();
    }

    @SuppressWarnings("deprecation")
    private void sendResult(int resultCode) {
        // Without a target, the answer is dropped and the dialog just closes. The intent argument
        // is always null, so the result code alone carries the answer. A back press or outside tap
        // sends nothing, since only the two buttons call this.
        Fragment target = getTargetFragment();
        if (target != null) {
            target.onActivityResult(getTargetRequestCode(), resultCode, null);
        }
    }
}
