/*
 * Fills the four injected fields of SeasonPresenterImpl from Dagger providers. A single instance
 * holds one provider per field, given at construction or through create. injectMembers rejects a
 * null target with a NullPointerException and then asks each provider for a value, in the order
 * interactor, view model factory, router, analytics manager. The static inject methods set one
 * field each from a given provider.
 */
package com.obverel.showtime.vipercomponent.season.seasonpresenter;

import com.obverel.juice.service.analytics.AnalyticsManager;
import com.obverel.showtime.vipercomponent.season.SeasonInteractor;
import com.obverel.showtime.vipercomponent.season.SeasonRouter;
import com.obverel.showtime.vipercomponent.season.SeasonViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SeasonPresenterImpl_MembersInjector implements MembersInjector<SeasonPresenterImpl> {
  private final Provider<SeasonInteractor> mInteractorProvider;

  private final Provider<SeasonViewModelFactory> mViewModelFactoryProvider;

  private final Provider<SeasonRouter> mRouterProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  /**
   * Only stores the providers; no value is requested until injection.
   */
  public SeasonPresenterImpl_MembersInjector(
      Provider<SeasonInteractor> mInteractorProvider,
      Provider<SeasonViewModelFactory> mViewModelFactoryProvider,
      Provider<SeasonRouter> mRouterProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    this.mInteractorProvider = mInteractorProvider;
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    this.mRouterProvider = mRouterProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
  }

  public static MembersInjector<SeasonPresenterImpl> create(
      Provider<SeasonInteractor> mInteractorProvider,
      Provider<SeasonViewModelFactory> mViewModelFactoryProvider,
      Provider<SeasonRouter> mRouterProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    return new SeasonPresenterImpl_MembersInjector(
        mInteractorProvider,
        mViewModelFactoryProvider,
        mRouterProvider,
        mAnalyticsManagerProvider);
  }

  @Override
  public void injectMembers(SeasonPresenterImpl instance) {
    // Fails fast, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the providers anew, so injecting twice assigns whatever they return on the
    // second call.
    instance.mInteractor = mInteractorProvider.get();
    instance.mViewModelFactory = mViewModelFactoryProvider.get();
    instance.mRouter = mRouterProvider.get();
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
  }

  /**
   * Assigns the field directly, with no null check on the instance.
   */
  public static void injectMInteractor(
      SeasonPresenterImpl instance, Provider<SeasonInteractor> mInteractorProvider) {
    instance.mInteractor = mInteractorProvider.get();
  }

  public static void injectMViewModelFactory(
      SeasonPresenterImpl instance, Provider<SeasonViewModelFactory> mViewModelFactoryProvider) {
    instance.mViewModelFactory = mViewModelFactoryProvider.get();
  }

  public static void injectMRouter(
      SeasonPresenterImpl instance, Provider<SeasonRouter> mRouterProvider) {
    instance.mRouter = mRouterProvider.get();
  }

  public static void injectMAnalyticsManager(
      SeasonPresenterImpl instance, Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
  }
}
