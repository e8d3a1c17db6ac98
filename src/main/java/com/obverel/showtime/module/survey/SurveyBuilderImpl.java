package com.obverel.showtime.module.survey;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.obverel.showtime.vipercomponent.survey.surveypresenter.SurveyPresenterImpl;
import com.obverel.showtime.vipercomponent.survey.surveyview.SurveyViewImpl;

public class SurveyBuilderImpl implements SurveyBuilder {

    @Override
    public String getViewTag() {
        return "SurveyView";
    }

    @Override
    public String getPresenterTag() {
        return "SurveyPresenter";
    }

    @Override
    public Fragment createView() {
        Bundle args = new Bundle();
        args.putString("modulePresenterTag", getPresenterTag());
        return SurveyViewImpl.newInstance(args);
    }

    @Override
    public Fragment createPresenter() {
        Bundle args = new Bundle();
        args.putString("modulePrimaryViewTag", getViewTag());
        return SurveyPresenterImpl.newInstance(args);
    }
}
