/*
 * Turns the campaign's question mapping into the survey form, and a validation failure into an
 * error model, with texts read from string resources by name. Both models label questions through
 * getLabel, so the error message names a question the same way the form does.
 */
package com.obverel.showtime.vipercomponent.survey.surveyviewmodelfactory;

import android.text.TextUtils;

import com.obverel.showtime.R;
import com.obverel.showtime.common.customer.DataValidator;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.store.model.CustomerMetadataMapping;
import com.obverel.showtime.store.model.CustomerMetadataMappingItem;
import com.obverel.showtime.vipercomponent.survey.SurveyViewModelFactory;
import com.obverel.showtime.vipercomponent.survey.surveyview.model.SurveyViewModel;

/**
 * Questions are labelled by the "customer_metadata_&lt;key&gt;" strings, or by the key itself when
 * there is no such string.
 */
public class SurveyViewModelFactoryImpl implements SurveyViewModelFactory {

    private final ResourceManager mResourceManager;

    public SurveyViewModelFactoryImpl(ResourceManager resourceManager) {
        mResourceManager = resourceManager;
    }

    @Override
    public SurveyViewModel createViewModel(CustomerMetadataMapping mapping) {
        SurveyViewModel viewModel = new SurveyViewModel();
        viewModel.setTitle(mResourceManager.getString("survey_title"));
        viewModel.setSendTitle(mResourceManager.getString("survey_send"));
        viewModel.setPrivacyPolicyTitle(mResourceManager.getString("privacyPolicy_title"));
        if (mapping != null && mapping.hasItems()) {
            for (CustomerMetadataMappingItem item : mapping.getItems()) {
                SurveyViewModel.Question question = new SurveyViewModel.Question();
                question.setKey(item.getKey());
                question.setLabel(getLabel(item.getKey()));
                // The item's value becomes the answers to choose from; when it is null or empty,
                // the view shows a text field. No answer value is set here, so text fields start
                // empty.
                question.setChoices(item.getValue());
                viewModel.getQuestions().add(question);
            }
        }
        return viewModel;
    }

    @Override
    public SurveyViewModel createViewModel(DataValidator.Error error, String errorFieldKey) {
        SurveyViewModel viewModel = new SurveyViewModel();
        viewModel.setErrorField(errorFieldKey);
        // The form_invalidField string is used as a format with the label as its one argument.
        // Example: key age with no customer_metadata_age string gives that format filled with age.
        viewModel.setErrorMessage(String.format(mResourceManager.getString(R.string.form_invalidField),
                getLabel(errorFieldKey)));
        return viewModel;
    }

    private String getLabel(String key) {
        String label = mResourceManager.getString("customer_metadata_" + key);
        return !TextUtils.isEmpty(label) ? label : key;
    }
}
