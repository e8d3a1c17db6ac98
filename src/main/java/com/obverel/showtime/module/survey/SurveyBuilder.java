package com.obverel.showtime.module.survey;

import androidx.fragment.app.Fragment;

/**
 * Builds the survey, of which there is one at a time.
 */
public interface SurveyBuilder {

    String getViewTag();

    String getPresenterTag();

    Fragment createView();

    Fragment createPresenter();
}
