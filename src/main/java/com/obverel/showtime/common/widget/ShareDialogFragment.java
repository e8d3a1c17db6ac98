/*
 * Shows a list dialog of share targets taken from a string-array resource and reports the tapped
 * entry to the fragment set as its target. A tap turns the item position into a
 * ShareManager.Platform stored under "sharingPlatform" in an Intent's extras. That Intent is
 * passed straight to the target fragment's onActivityResult with the target request code and
 * RESULT_OK. A target fragment must be set before the dialog is shown, because the result is sent
 * to it without a null check.
 */
package com.obverel.showtime.common.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.obverel.juice.service.sharing.ShareManager;
import com.obverel.showtime.R;

/**
 * Lets the user pick the platform to share content on and reports the choice to the target fragment.
 */
public class ShareDialogFragment extends DialogFragment {

    public static final String TAG = ShareDialogFragment.class.getSimpleName();

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The order of entries in this array has to match the switch in share(): position 0 is
        // Facebook, 1 Twitter, 2 email, 3 WhatsApp and 4 URL.
        final String[] items = getResources().getStringArray(R.array.share_menu_items);
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.ShareBy));
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                share(item);
            }
        });
        return builder.create();
    }

    private void share(int itemPosition) {
        Bundle sharingOptions = new Bundle();
        // Any position outside 0–4 only logs a warning. The result is still delivered as
        // RESULT_OK, but with no "sharingPlatform" extra, so the receiver must handle a missing
        // key.
        switch(itemPosition) {
            case 0:
                sharingOptions.putSerializable("sharingPlatform", ShareManager.Platform.FACEBOOK);
                break;
            case 1:
                sharingOptions.putSerializable("sharingPlatform", ShareManager.Platform.TWITTER);
                break;
            case 2:
                sharingOptions.putSerializable("sharingPlatform", ShareManager.Platform.EMAIL);
                break;
            case 3:
                sharingOptions.putSerializable("sharingPlatform", ShareManager.Platform.WHATSAPP);
                break;
            case 4:
                sharingOptions.putSerializable("sharingPlatform", ShareManager.Platform.URL);
                break;
            default:
                Log.w(TAG, "Unknown sharing item: " + itemPosition);
                break;

        }
        Intent data = new Intent();
        Bundle arguments = new Bundle();
        arguments.putAll(sharingOptions);
        data.putExtras(arguments);
        // This calls the target fragment directly rather than going through the activity, so the
        // result arrives synchronously inside the click handler.
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
    }
}
