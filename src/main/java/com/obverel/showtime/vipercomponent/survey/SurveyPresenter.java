/*
 * Declares what the survey screen asks of its presenter: sending the answers, showing the privacy
 * policy and closing the survey. It also supplies content and handles back presses.
 */
package com.obverel.showtime.vipercomponent.survey;

import android.os.Bundle;

import com.obverel.showtime.common.misc.ContentSupplier;
import com.obverel.showtime.common.misc.OnBackPressedListener;

public interface SurveyPresenter extends ContentSupplier, OnBackPressedListener {

    /**
     * The data holds each answer under its metadata key, and the keys under
     * "customerMetadataMappingKeys".
     */
    void sendSurvey(Bundle data);

    void showPrivacyPolicy();

    void hideSurvey();
}
