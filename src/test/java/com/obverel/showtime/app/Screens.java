/*
 * Helpers the screen tests call from the test thread. waitFor polls a condition while advancing
 * the main looper in 10 ms steps and sleeping for the same time, so background threads can finish
 * and post back. The tap helpers use it to wait until a module or list is shown before clicking.
 * Fragments are looked up by tag on the activity first and then inside the MainFragment's child
 * manager.
 */
package com.obverel.showtime.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obverel.showtime.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the screen tests share: letting the main looper and the app's background work run, and
 * finding what a module shows.
 */
public final class Screens {

    /**
     * Only static helpers, so no instances.
     */
    private Screens() {
    }

    /** Runs the main looper that many times, 10 ms apart, its clock moving on as the time passes. */
    public static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            // idleFor moves the looper's clock on and runs what falls due, and the real sleep
            // gives other threads the same time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /** Runs the main looper until the condition holds, for 10 s at most, and asserts it. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 1000 rounds of about 10 ms each, ending as soon as the condition holds.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            idle(1);
        }
        // Checked once more, so a timeout fails with an assertion instead of returning quietly.
        assertTrue(condition.getAsBoolean());
    }

    /** The fragment of the tag, on the activity or in the content area above the main menu. */
    public static Fragment shown(FragmentActivity activity, String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        Fragment main = activity.getSupportFragmentManager().findFragmentByTag("MainFragment");
        // The child manager is searched only when the activity has no fragment with the tag, so an
        // activity-level fragment wins.
        if (fragment == null && main != null) {
            fragment = main.getChildFragmentManager().findFragmentByTag(tag);
        }
        return fragment;
    }

    /**
     * Taps Home on the main menu, then the profile button of its toolbar: it opens the login, or
     * the user area of a logged-in customer.
     */
    public static void openProfile(FragmentActivity activity) throws InterruptedException {
        ((ViewGroup) activity.findViewById(R.id.main_menu_items_container)).getChildAt(0).performClick();
        // Both the fragment and its view must exist, because the view is created some time after
        // the fragment is added.
        waitFor(() -> shown(activity, "CardListView1") != null && shown(activity, "CardListView1").getView() != null);
        shown(activity, "CardListView1").getView().findViewById(R.id.toolbar_profile).performClick();
    }

    /** Taps Shows on the main menu, then the card at the position of the show list. */
    public static void openShow(FragmentActivity activity, int position) throws InterruptedException {
        ((ViewGroup) activity.findViewById(R.id.main_menu_items_container)).getChildAt(1).performClick();
        // Waits until the list has more items than position, so the clicked index exists.
        waitFor(() -> shown(activity, "CardListView2") != null && shown(activity, "CardListView2").getView() != null
                && ((ListView) shown(activity, "CardListView2").getView().findViewById(android.R.id.list)).getCount() > position);
        ((ListView) shown(activity, "CardListView2").getView().findViewById(android.R.id.list)).performItemClick(null, position, 0);
    }

    public static String text(View root, int id) {
        // Throws if no view has the id or that view is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The view of the module the activity shows under the tag, or null. */
    public static View view(MainActivity activity, String tag) {
        // Null when the activity shows no module under the tag.
        return activity.getView(tag) == null ? null : activity.getView(tag).getView();
    }

    /** The main titles of the cards of the list, in order. */
    public static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        // getView with no view to reuse builds a fresh row for each position, so rows off screen
        // are read too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(text(list.getAdapter().getView(i, null, list), R.id.main_title));
        }
        return titles;
    }

    /** The message of the dialog. */
    public static String message(Dialog dialog) {
        // String.valueOf turns a null text into the string "null" instead of throwing.
        return String.valueOf(((TextView) dialog.findViewById(android.R.id.message)).getText());
    }
}
