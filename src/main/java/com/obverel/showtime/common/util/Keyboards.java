/*
 * Small null-tolerant wrappers around InputMethodManager and the activity window for hiding and
 * showing the soft keyboard and choosing how the window reacts to it.
 */
package com.obverel.showtime.common.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class Keyboards {

    /**
     * Hides the soft keyboard opened for the view's window. Does nothing without a context or a
     * view.
     */
    public static void hideKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        // getSystemService can return null; the check makes that case a no-op instead of a crash.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The view only supplies the window token, so any view attached to the keyboard's
            // window works; a detached view has a null token and nothing is hidden.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Shows the soft keyboard for the view that has the focus in the activity.
     */
    public static void showKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // toggleSoftInput flips the keyboard's state, so calling it while the keyboard is
            // already up hides it; SHOW_FORCED keeps it shown until it is hidden explicitly.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    /**
     * @param mode one of the WindowManager.LayoutParams.SOFT_INPUT_ADJUST_* values
     */
    public static void setKeyboardSoftInputMode(Activity activity, int mode) {
        if (activity != null) {
            // The mode applies to the whole activity window until it is set again.
            activity.getWindow().setSoftInputMode(mode);
        }
    }
}
