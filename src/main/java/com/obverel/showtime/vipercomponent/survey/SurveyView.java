/*
 * Declares the survey screen's two outputs: a whole model to render, or a short message.
 */
package com.obverel.showtime.vipercomponent.survey;

import com.obverel.showtime.vipercomponent.survey.surveyview.model.SurveyViewModel;

public interface SurveyView {

    void renderViewModel(SurveyViewModel viewModel);

    void renderToast(String message);
}
