/*
 * Declares the survey's two models: the full form built from the question mapping, and the error
 * form that names one question.
 */
package com.obverel.showtime.vipercomponent.survey;

import com.obverel.showtime.common.customer.DataValidator;
import com.obverel.showtime.store.model.CustomerMetadataMapping;
import com.obverel.showtime.vipercomponent.survey.surveyview.model.SurveyViewModel;

public interface SurveyViewModelFactory {

    /**
     * A null or empty mapping still gives a model with its titles and no questions.
     */
    SurveyViewModel createViewModel(CustomerMetadataMapping mapping);

    /**
     * A model telling only which question is wrong and why.
     */
    SurveyViewModel createViewModel(DataValidator.Error error, String errorFieldKey);
}
