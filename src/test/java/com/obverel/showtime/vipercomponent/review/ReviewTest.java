package com.obverel.showtime.vipercomponent.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.obverel.showtime.app.Screens.idle;
import static com.obverel.showtime.app.Screens.shown;
import static com.obverel.showtime.app.Screens.text;
import static com.obverel.showtime.app.Screens.waitFor;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.obverel.showtime.R;
import com.obverel.showtime.app.MainActivity;
import com.obverel.showtime.app.StandInBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Rating from the More menu: the app (type 1025), where a good rating leads to the page that offers
 * sharing, and the theatre (type 1024, titled with the app's name), where a bad one leads to the
 * feedback form, whose fields offer a clear button and whose sending, also once the form is made
 * again as on a rotation, closes the review.
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewTest {

    @Rule
    public StandInBackend backend = new StandInBackend();

    private MainActivity activity;

    @Before
    public void start() throws Exception {
        activity = backend.startApp();
    }

    @Test
    public void goodRatingOffersSharingAndTheStorePage() throws Exception {
        // "Rate the app"
        rate(openReview(4), R.id.rating_best, "PositiveReviewView");
        View positive = shown(activity, "PositiveReviewView").getView();
        waitFor(() -> !text(positive, R.id.toolbar_title).isEmpty());

        positive.findViewById(R.id.email).performClick();
        idle(20);
        Intent email = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("http://localhost:18080/app"));

        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        ResolveInfo storeApp = new ResolveInfo();
        storeApp.activityInfo = new ActivityInfo();
        storeApp.activityInfo.packageName = "store";
        storeApp.activityInfo.name = "Store";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(store, storeApp);
        positive.findViewById(R.id.rate_button).performClick();
        assertEquals(store.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void badRatingIsCompletedByTheFeedbackForm() throws Exception {
        // "Teatro Lanterna": the review of the theatre reads the app's name
        View review = openReview(3);
        assertEquals("Rate Teatro Lanterna", text(review, R.id.toolbar_title));
        assertEquals("How did you like Teatro Lanterna?", text(review, R.id.label_1));
        rate(review, R.id.rating_worst, "NegativeReviewView");
        View form = shown(activity, "NegativeReviewView").getView();
        // the focused field shows its clear button
        form.findViewById(R.id.message_text).requestFocus();
        form.findViewById(R.id.email_text).requestFocus();
        assertNotNull(((TextView) form.findViewById(R.id.email_text)).getCompoundDrawables()[2]);

        // a refused e-mail is marked, and the form is made again with it, as on a rotation
        ((TextView) form.findViewById(R.id.email_text)).setText("ada@");
        form.findViewById(R.id.send_button).performClick();
        assertNotNull(((TextInputLayout) form.findViewById(R.id.email_layout)).getError());
        activity = backend.app.recreate().get();
        waitFor(() -> shown(activity, "NegativeReviewView") != null && shown(activity, "NegativeReviewView").getView() != null);
        View negative = shown(activity, "NegativeReviewView").getView();
        ((TextView) negative.findViewById(R.id.name_text)).setText("Ada");
        ((TextView) negative.findViewById(R.id.email_text)).setText("ada@example.com");
        ((TextView) negative.findViewById(R.id.message_text)).setText("Too long");
        negative.findViewById(R.id.send_button).performClick();
        waitFor(() -> shown(activity, "NegativeReviewView") == null && shown(activity, "ReviewView") == null);
    }

    /** Opens the More menu's entry at that position and returns the review once it is titled. */
    private View openReview(int moreMenuPosition) throws Exception {
        ViewGroup menu = activity.findViewById(R.id.main_menu_items_container);
        menu.getChildAt(6).performClick();
        waitFor(() -> shown(activity, "MoreMenuView") != null && shown(activity, "MoreMenuView").getView() != null);
        ListView entries = shown(activity, "MoreMenuView").getView().findViewById(R.id.more_menu_list);
        waitFor(() -> entries.getAdapter() != null);
        entries.performItemClick(null, moreMenuPosition, 0);
        waitFor(() -> shown(activity, "ReviewView") != null && shown(activity, "ReviewView").getView() != null);
        View review = shown(activity, "ReviewView").getView();
        waitFor(() -> text(review, R.id.toolbar_title).length() > 0);
        return review;
    }

    private void rate(View review, int rating, String nextViewTag) throws Exception {
        review.findViewById(rating).performClick();
        waitFor(() -> shown(activity, nextViewTag) != null);
    }
}
