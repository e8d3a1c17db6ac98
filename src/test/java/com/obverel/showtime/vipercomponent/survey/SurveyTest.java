package com.obverel.showtime.vipercomponent.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.obverel.showtime.app.Screens.idle;
import static com.obverel.showtime.app.Screens.shown;
import static com.obverel.showtime.app.Screens.waitFor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.obverel.juice.manager.ManagerFactory;
import com.obverel.juice.model.Customer;
import com.obverel.juice.store.CustomerStoreImpl;
import com.obverel.showtime.R;
import com.obverel.showtime.app.MainActivity;
import com.obverel.showtime.store.TimedSurveyStoreImpl;
import com.obverel.showtime.vipercomponent.login.CustomerBench;
import com.obverel.showtime.app.StandInBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The timed survey of a campaign comes at the start that reaches the content's threshold of
 * openings (15) and, put off, waits for as many again. Accepted, it opens the survey of the
 * campaign's questions: an unanswered mandatory one is pointed at; the answers go to the
 * customer's metadata, and the timed survey is not offered again. Closed while its answers cannot
 * go out, it stays on offer.
 */
@RunWith(RobolectricTestRunner.class)
public class SurveyTest {

    private static final String OFFER = "TimedActionViewSURVEY";

    @Rule
    public StandInBackend backend = new StandInBackend();

    private MainActivity activity;
    private TimedSurveyStoreImpl store;

    /** A Facebook customer's app started at its fifteenth opening, the one that offers the survey. */
    @Before
    public void startAtTheThreshold() throws Exception {
        CustomerBench.registerFacebookCustomer(backend.server, true);
        store = new TimedSurveyStoreImpl(RuntimeEnvironment.getApplication(),
                ManagerFactory.getInstance().getMetaData());
        openedTimes(store, 14);
        activity = backend.startApp();
        waitFor(() -> shown(activity, OFFER) != null && shown(activity, OFFER).getView() != null);
    }

    @Test
    public void timedSurveyComesAfterItsOpeningsAndItsAnswersGoToTheCustomer() throws Exception {
        ActivityController<MainActivity> controller = backend.app;

        // put off, the offer waits for as many openings again
        shown(activity, OFFER).getView().findViewById(R.id.later_button).performClick();
        waitFor(() -> shown(activity, OFFER) == null);
        openedTimes(store, 13);
        controller.pause().resume();
        waitFor(() -> store.getSurveyOpeningCounter() == 14);
        idle(20);
        assertNull(shown(activity, OFFER));
        controller.pause().resume();
        waitFor(() -> shown(activity, OFFER) != null && shown(activity, OFFER).getView() != null);

        View survey = acceptOfferedSurvey();
        ViewGroup questions = survey.findViewById(R.id.questions_container);
        EditText city = (EditText) questions.getChildAt(1);
        survey.findViewById(R.id.send_button).performClick();
        idle(20);
        assertEquals("City is not valid", String.valueOf(city.getError()));
        assertEquals("Favourite genre", ((TextView) questions.getChildAt(2)).getText().toString());

        city.setText("Napoli");
        ((Spinner) questions.getChildAt(3)).setSelection(1);
        survey.findViewById(R.id.send_button).performClick();
        waitFor(() -> shown(activity, "SurveyView") == null && shown(activity, OFFER) == null);
        Customer customer = new CustomerStoreImpl(activity).load(null);
        assertEquals("Napoli", customer.getMetadataValue("city", String.class));
        assertEquals("danza", customer.getMetadataValue("favouriteGenre", String.class));
        assertFalse(store.canShowTimedSurvey());
    }

    @Test
    public void surveyClosedWhileItsAnswersCannotBeSentIsStillOffered() throws Exception {
        ViewGroup questions = acceptOfferedSurvey().findViewById(R.id.questions_container);
        ((EditText) questions.getChildAt(1)).setText("Napoli");
        ((Spinner) questions.getChildAt(3)).setSelection(1);

        // the answers go out, the backend is out of reach, and the survey is closed before the
        // failure comes back
        backend.server.stop();
        shown(activity, "SurveyView").getView().findViewById(R.id.send_button).performClick();
        activity.onBackPressed();
        idle(100);
        assertNull(shown(activity, "SurveyView"));
        assertTrue(store.canShowTimedSurvey());
    }

    /** Accepts the offer shown and returns the survey once its four questions are there. */
    private View acceptOfferedSurvey() throws InterruptedException {
        shown(activity, OFFER).getView().findViewById(R.id.accept_button).performClick();
        waitFor(() -> shown(activity, "SurveyView") != null && shown(activity, "SurveyView").getView() != null
                && ((ViewGroup) shown(activity, "SurveyView").getView().findViewById(R.id.questions_container)).getChildCount() == 4);
        return shown(activity, "SurveyView").getView();
    }

    private static void openedTimes(TimedSurveyStoreImpl store, int times) {
        for (int opening = 0; opening < times; opening++) {
            store.incrementSurveyOpeningCounter();
        }
    }
}
