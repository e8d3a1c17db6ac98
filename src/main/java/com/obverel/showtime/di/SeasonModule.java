/*
 * Supplies the season screen's interactor, view-model factory and router under @FragmentScope.
 * There is no configuration state, so each method simply constructs its implementation. The
 * interactor gets content and season data sources plus the season manager. The view-model factory
 * gets resources, theme and view-model configuration. The router gets navigation and dialog
 * helpers along with metadata.
 */
package com.obverel.showtime.di;

import com.obverel.juice.service.metadata.MetaData;
import com.obverel.juice.service.season.SeasonManager;
import com.obverel.juice.store.ContentStore;
import com.obverel.juice.store.SeasonStore;
import com.obverel.showtime.app.ActivityActionProvider;
import com.obverel.showtime.app.FragmentScope;
import com.obverel.showtime.app.navigation.ModuleManager;
import com.obverel.showtime.common.misc.DialogProvider;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.service.viewmodel.ViewModelConfigurationManager;
import com.obverel.showtime.vipercomponent.season.SeasonInteractor;
import com.obverel.showtime.vipercomponent.season.SeasonRouter;
import com.obverel.showtime.vipercomponent.season.SeasonViewModelFactory;
import com.obverel.showtime.vipercomponent.season.seasoninteractor.SeasonInteractorImpl;
import com.obverel.showtime.vipercomponent.season.seasonrouter.SeasonRouterImpl;
import com.obverel.showtime.vipercomponent.season.seasonviewmodelfactory.SeasonViewModelFactoryImpl;

import dagger.Provides;

@dagger.Module
public class SeasonModule {

  @FragmentScope
  @Provides
  public SeasonInteractor provideInteractor(ContentStore contentStore, SeasonStore seasonStore, SeasonManager seasonManager) {
    // Arguments are forwarded in declaration order to SeasonInteractorImpl.
    return new SeasonInteractorImpl(contentStore, seasonStore, seasonManager);
  }

  @FragmentScope
  @Provides
  public SeasonViewModelFactory provideViewModelFactory(ResourceManager resourceManager, ThemeManager themeManager,
                                                        ViewModelConfigurationManager viewModelConfigurationManager) {
    // This factory additionally takes ViewModelConfigurationManager, unlike the pop-up and review
    // factories, which take only resources and theme.
    return new SeasonViewModelFactoryImpl(resourceManager, themeManager, viewModelConfigurationManager);
  }

  @FragmentScope
  @Provides
  public SeasonRouter provideRouter(ActivityActionProvider activityActionProvider, MetaData metaData, ModuleManager moduleManager, DialogProvider dialogProvider) {
    // The router receives MetaData along with the navigation and dialog helpers.
    return new SeasonRouterImpl(activityActionProvider, metaData, moduleManager, dialogProvider);
  }

}
