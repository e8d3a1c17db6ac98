/*
 * Checks that TimedSurveyStoreImpl never reports a survey as due when its opening threshold
 * setting is missing or negative. A MetaData stub answers only that one key.
 */
package com.obverel.showtime.store;

import static org.junit.Assert.assertFalse;

import com.obverel.juice.service.metadata.MetaData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TimedSurveyStoreImplTest {

    /**
     * Returns the given threshold for surveyOpeningThreshold and null for every other key; a null
     * threshold models a missing setting.
     */
    private static MetaData threshold(final Integer threshold) {
        return new MetaData() {
            @Override
            public void initializeFromConfiguration() {
            }

            @Override
            public void initializeFromDatabase() {
            }

            @Override
            public void updateFromDatabase() {
            }

            @Override
            public <T> T getValue(String key, Class<T> type) {
                return "com.obverel.juice.surveyOpeningThreshold".equals(key) ? type.cast(threshold) : null;
            }
        };
    }

    @Test
    public void surveyIsNeverDueWithoutOrWithANegativeThreshold() {
        TimedSurveyStore store = new TimedSurveyStoreImpl(RuntimeEnvironment.getApplication(), threshold(null));
        // Even after one counted opening, a missing threshold keeps the survey from being due.
        store.incrementSurveyOpeningCounter();
        assertFalse(store.hasTimedSurveyToBeShown());

        TimedSurveyStore disabled = new TimedSurveyStoreImpl(RuntimeEnvironment.getApplication(), threshold(-1));
        // The store with a threshold of -1 is checked without any counted opening.
        assertFalse(disabled.hasTimedSurveyToBeShown());
    }
}
