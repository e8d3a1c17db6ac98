/*
 * Injects the survey presenter from SurveyModule, plus only the bindings that
 * MainActivityComponent exposes.
 */
package com.obverel.showtime.di;

import com.obverel.showtime.app.FragmentScope;
import com.obverel.showtime.app.MainActivityComponent;
import com.obverel.showtime.vipercomponent.survey.surveypresenter.SurveyPresenterImpl;

import dagger.Component;

/**
 * Component of the survey presenter: its interactor, view model factory and validator, and the
 * managers of the main activity.
 */
@FragmentScope
@Component(dependencies = MainActivityComponent.class, modules = SurveyModule.class)
public interface SurveyComponent {

    /**
     * The presenter's injected members stay unset until this call runs.
     */
    void inject(SurveyPresenterImpl presenter);
}
