/*
 * Robolectric test of how SeasonWebServiceTask handles an answer body: a normal body reaches
 * onTaskSuccessful as the parsed response, and one with an "exception" object reaches
 * onTaskFailed.
 */
package com.obverel.juice.service.season;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obverel.juice.model.Customer;
import com.obverel.juice.service.ws.WebServiceTaskCallback;
import com.obverel.juice.service.ws.WebServiceTaskRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SeasonWebServiceTaskTest {

    /**
     * Success adds the result; failure adds the code and then the message, so they sit at indexes
     * 0 and 1.
     */
    private final List<Object> outcomes = new ArrayList<>();

    @Test
    public void answerIsTheResultUnlessItCarriesTheServerException() {
        run("{\"itemPks\":[4,5],\"rerunPks\":[]}");
        // The body's itemPks array comes back through getItemPks.
        SeasonCardsResponse cards = (SeasonCardsResponse) outcomes.get(0);
        assertArrayEquals(new Integer[]{4, 5}, cards.getItemPks());

        // the same body shape with the error envelope is a failure with the server's status
        outcomes.clear();
        run("{\"exception\":{\"message\":\"This show is already booked\",\"status\":3001}}");
        assertEquals(3001, outcomes.get(0));
        assertEquals("This show is already booked", outcomes.get(1));
    }

    private void run(final String answer) {
        // The web service ignores the command and the body and always returns the given answer.
        SeasonWebService webService = (command, json) -> answer;
        new SeasonWebServiceTask<SeasonCardsResponse>(webService, new WebServiceTaskCallback<SeasonCardsResponse>() {
            @Override
            public void onTaskSuccessful(SeasonCardsResponse result) {
                outcomes.add(result);
            }

            @Override
            public void onTaskFailed(int errorCode, String errorMessage) {
                outcomes.add(errorCode);
                outcomes.add(errorMessage);
            }
        }).executeOnExecutor(Runnable::run, new WebServiceTaskRequest<>(
                SeasonWebService.Command.SEASON_CARDS_BY_CUSTOMER, new Customer(), SeasonCardsResponse.class));
        // executeOnExecutor with Runnable::run does the background work on this thread; idling the
        // main looper then delivers the result to the callback.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
