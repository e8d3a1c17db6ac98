package com.obverel.showtime.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.obverel.juice.service.metadata.MetaData;
import com.obverel.juice.util.Log;

/**
 * Implements methods to manage the timed survey settings.
 */
public class TimedSurveyStoreImpl implements TimedSurveyStore {
    private static final String TAG = TimedSurveyStoreImpl.class.getSimpleName();

    // name of Meta Data parameter defining how many times the app has to be opened before the timed survey can first be shown.
    private static final String SURVEY_OPENING_THRESHOLD = "com.obverel.juice.surveyOpeningThreshold";
    // name of shared preference defining the TIMED_SURVEY preference file
    private static final String PREFS_NAME = "_timedSurvey";
    // name of shared preference for the timed survey flag
    private static final String PREF_KEY_SHOW_TIMED_SURVEY = "showTimedSurvey";
    // name of shared preferences for the timed survey opening counter
    private static final String PREF_KEY_SURVEY_OPENING_COUNTER = "surveyOpeningCounter";

    private MetaData mMetaData;
    private SharedPreferences mSharedPreferences;

    public TimedSurveyStoreImpl(final Context pContext,
                                final MetaData pMetaData) {
        mMetaData = pMetaData;
        // The file name is the package name plus "_timedSurvey", so each app package keeps its own
        // file. Changing the suffix starts from an empty file, which resets the flag and the
        // counter.
        mSharedPreferences = pContext.getSharedPreferences(pContext.getPackageName() + PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public boolean canShowTimedSurvey() {
        // Defaults to true, so the survey is allowed until false has been stored explicitly.
        return mSharedPreferences.getBoolean(PREF_KEY_SHOW_TIMED_SURVEY, true);
    }

    @Override
    public void setShowTimedSurvey(final boolean pVal) {
        mSharedPreferences.edit().putBoolean(PREF_KEY_SHOW_TIMED_SURVEY, pVal).apply();
    }

    @Override
    public int getSurveyOpeningCounter() {
        return mSharedPreferences.getInt(PREF_KEY_SURVEY_OPENING_COUNTER, 0);
    }

    @Override
    public void incrementSurveyOpeningCounter() {
        // A missing counter reads as 0, so the first increment stores 1.
        final int surveyOpeningCounter = getSurveyOpeningCounter();
        // increment counter
        mSharedPreferences.edit().putInt(PREF_KEY_SURVEY_OPENING_COUNTER, surveyOpeningCounter  + 1).apply();
    }

    @Override
    public void resetSurveyOpeningCounter() {
        // reset counter
        mSharedPreferences.edit().putInt(PREF_KEY_SURVEY_OPENING_COUNTER, 0).apply();
    }

    @Override
    public boolean hasTimedSurveyToBeShown() {

        final Integer surveyOpeningThreshold = mMetaData.getValue(SURVEY_OPENING_THRESHOLD, Integer.class);

        // If the threshold is missing from the meta data, the survey is never shown and an error
        // is logged.
        if (surveyOpeningThreshold == null) {
            Log.e(TAG, "Error: setting with key " + SURVEY_OPENING_THRESHOLD + " not found!");
            return false;
        }

        final int surveyOpeningCounter = getSurveyOpeningCounter();

        // A negative threshold disables the survey. A threshold of 0 passes even before any
        // opening. With a threshold of 3, the counter must be at least 3 and the flag must still
        // be true.
        return ((surveyOpeningThreshold >= 0) && (surveyOpeningCounter >= surveyOpeningThreshold) && canShowTimedSurvey());
    }
}
