/*
 * One Robolectric test that seeds the timed review's opening counter to 9 before building
 * MainActivity, so the launch reaches the threshold of 10 and the review offer fragment appears.
 * Accepting the offer must then open the rating, either as the modal or as the full review
 * fragment.
 */
package com.obverel.showtime.vipercomponent.timedaction;

import static org.junit.Assert.assertFalse;
import static com.obverel.showtime.app.Screens.shown;
import static com.obverel.showtime.app.Screens.waitFor;

import android.view.View;
import android.widget.TextView;

import com.obverel.juice.manager.ManagerFactory;
import com.obverel.showtime.R;
import com.obverel.showtime.app.MainActivity;
import com.obverel.showtime.store.TimedReviewStoreImpl;
import com.obverel.showtime.app.StandInBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The timed review comes at the start that reaches the content's threshold of openings (10) and
 * leads to the rating (the timed survey: SurveyTest).
 */
@RunWith(RobolectricTestRunner.class)
public class TimedActionTest {

    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void timedReviewComesAtItsOpeningAndLeadsToTheRating() throws Exception {
        // The store is built on the app's own Application, cast from Robolectric's, and on the
        // metadata manager the app uses.
        TimedReviewStoreImpl store = new TimedReviewStoreImpl((com.obverel.showtime.app.Application) RuntimeEnvironment.getApplication(),
                ManagerFactory.getInstance().getMetaData());
        for (int opening = 0; opening < 9; opening++) {
            store.incrementTimedReviewOpeningCounter();
        }

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> shown(activity, "TimedActionViewREVIEW") != null
                && shown(activity, "TimedActionViewREVIEW").getView() != null);
        View offer = shown(activity, "TimedActionViewREVIEW").getView();
        // The title is printed, not checked.
        System.out.println("Timed review: " + ((TextView) offer.findViewById(R.id.timed_action_title)).getText());
        // Only that the button has a label is checked, not its wording.
        assertFalse(((TextView) offer.findViewById(R.id.accept_button)).getText().toString().isEmpty());

        offer.findViewById(R.id.accept_button).performClick();
        // Either form of the review screen passes.
        waitFor(() -> shown(activity, "ReviewViewModal") != null || shown(activity, "ReviewView") != null);
    }
}
