/*
 * Gives the survey presenter an interactor, a view model factory and a DataValidator. All three
 * are marked @FragmentScope, so one component builds each once and reuses it.
 */
package com.obverel.showtime.di;

import com.obverel.juice.service.customer.CustomerManager;
import com.obverel.showtime.app.FragmentScope;
import com.obverel.showtime.common.customer.DataValidator;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.store.SettingStore;
import com.obverel.showtime.store.TimedSurveyStore;
import com.obverel.showtime.vipercomponent.survey.SurveyInteractor;
import com.obverel.showtime.vipercomponent.survey.SurveyViewModelFactory;
import com.obverel.showtime.vipercomponent.survey.surveyinteractor.SurveyInteractorImpl;
import com.obverel.showtime.vipercomponent.survey.surveyviewmodelfactory.SurveyViewModelFactoryImpl;

import dagger.Provides;

/**
 * Fragment-scoped bindings for the survey.
 */
@dagger.Module
public class SurveyModule {

  /**
   * The setting store, the customer manager and the timed survey store must all come from the
   * component's dependency. They are passed to the interactor unchanged, in this order.
   */
  @FragmentScope
  @Provides
  public SurveyInteractor provideInteractor(SettingStore settingStore, CustomerManager customerManager,
                                            TimedSurveyStore timedSurveyStore) {
    return new SurveyInteractorImpl(settingStore, customerManager, timedSurveyStore);
  }

  /**
   * Unlike the other view model factories, this one needs only the ResourceManager.
   */
  @FragmentScope
  @Provides
  public SurveyViewModelFactory provideViewModelFactory(ResourceManager resourceManager) {
    return new SurveyViewModelFactoryImpl(resourceManager);
  }

  /**
   * Takes no inputs, yet under the scope one component still shares a single validator.
   */
  @FragmentScope
  @Provides
  public DataValidator provideValidator() {
    return new DataValidator();
  }
}
