package com.obverel.showtime.vipercomponent.timedaction;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.obverel.juice.manager.ManagerFactory;
import com.obverel.juice.service.content.ContentManagerImpl;
import com.obverel.juice.store.ContentStoreImpl;
import com.obverel.showtime.store.TimedSurveyStoreImpl;
import com.obverel.showtime.vipercomponent.timedaction.timedactioninteractor.TimedActionInteractorImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The timed survey comes once the app has been opened as often as the content's threshold says
 * (15); put off, it waits for as many openings again.
 */
@RunWith(RobolectricTestRunner.class)
public class TimedActionTest {

    @After
    public void closeDatabase() {
        OpenHelperManager.releaseHelper();
    }

    @Test
    public void timedSurveyComesAfterItsOpeningsAndWaitsAgainWhenPutOff() {
        new ContentManagerImpl(RuntimeEnvironment.getApplication(), new ContentStoreImpl(),
                ManagerFactory.getInstance().getMetaData());
        TimedSurveyStoreImpl store = new TimedSurveyStoreImpl(RuntimeEnvironment.getApplication(),
                ManagerFactory.getInstance().getMetaData());

        for (int opening = 0; opening < 14; opening++) {
            store.incrementSurveyOpeningCounter();
        }
        assertFalse(store.hasTimedSurveyToBeShown());
        store.incrementSurveyOpeningCounter();
        assertTrue(store.hasTimedSurveyToBeShown());

        new TimedActionInteractorImpl(null, store).postponeTimedAction(TimedAction.Type.SURVEY);
        assertFalse(store.hasTimedSurveyToBeShown());
        assertTrue(store.canShowTimedSurvey());
    }
}
