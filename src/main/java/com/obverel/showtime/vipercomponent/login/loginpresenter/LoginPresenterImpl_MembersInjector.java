/*
 * Puts a value from each of six Providers into the matching fields of a LoginPresenterImpl, so the
 * presenter gets its interactor, view-model factory, router, validator, analytics manager and
 * theme manager after it is built rather than through its constructor. A caller gets an injector
 * from create, then calls injectMembers once for each presenter. The static inject methods set one
 * field each, using a provider passed in rather than a stored one. Every injection calls get on
 * the providers again, so whether two presenters share an instance depends on each provider.
 */
package com.obverel.showtime.vipercomponent.login.loginpresenter;

import com.obverel.juice.service.analytics.AnalyticsManager;
import com.obverel.showtime.common.customer.DataValidator;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.vipercomponent.login.LoginInteractor;
import com.obverel.showtime.vipercomponent.login.LoginRouter;
import com.obverel.showtime.vipercomponent.login.LoginViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginPresenterImpl_MembersInjector implements MembersInjector<LoginPresenterImpl> {
  private final Provider<LoginInteractor> mInteractorProvider;

  private final Provider<LoginViewModelFactory> mViewModelFactoryProvider;

  private final Provider<LoginRouter> mRouterProvider;

  private final Provider<DataValidator> mValidatorProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  private final Provider<ThemeManager> mThemeManagerProvider;

  /**
   * The providers are stored as given, with no null checks. A null provider only fails, with a
   * NullPointerException, the first time injectMembers reaches it.
   */
  public LoginPresenterImpl_MembersInjector(
      Provider<LoginInteractor> mInteractorProvider,
      Provider<LoginViewModelFactory> mViewModelFactoryProvider,
      Provider<LoginRouter> mRouterProvider,
      Provider<DataValidator> mValidatorProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<ThemeManager> mThemeManagerProvider) {
    this.mInteractorProvider = mInteractorProvider;
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    this.mRouterProvider = mRouterProvider;
    this.mValidatorProvider = mValidatorProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    this.mThemeManagerProvider = mThemeManagerProvider;
  }

  /**
   * Does the same as the constructor. It returns the MembersInjector interface type, so callers
   * need not name this class.
   */
  public static MembersInjector<LoginPresenterImpl> create(
      Provider<LoginInteractor> mInteractorProvider,
      Provider<LoginViewModelFactory> mViewModelFactoryProvider,
      Provider<LoginRouter> mRouterProvider,
      Provider<DataValidator> mValidatorProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<ThemeManager> mThemeManagerProvider) {
    return new LoginPresenterImpl_MembersInjector(mInteractorProvider, mViewModelFactoryProvider, mRouterProvider, mValidatorProvider, mAnalyticsManagerProvider, mThemeManagerProvider);
  }

  @Override
  public void injectMembers(LoginPresenterImpl instance) {
    // The null check comes before any provider is used, so an injection that fails here makes no
    // get calls.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The providers are called in this fixed order. If one of them throws, the fields above it are
    // already set on the instance and the fields below keep their previous values.
    instance.mInteractor = mInteractorProvider.get();
    instance.mViewModelFactory = mViewModelFactoryProvider.get();
    instance.mRouter = mRouterProvider.get();
    instance.mValidator = mValidatorProvider.get();
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
    instance.mThemeManager = mThemeManagerProvider.get();
  }

  /**
   * Unlike injectMembers, this does not check the instance for null. A null instance throws only
   * at the field write, after the provider has already been asked for a value.
   */
  public static void injectMInteractor(LoginPresenterImpl instance,
      Provider<LoginInteractor> mInteractorProvider) {
    instance.mInteractor = mInteractorProvider.get();
  }

  public static void injectMViewModelFactory(LoginPresenterImpl instance,
      Provider<LoginViewModelFactory> mViewModelFactoryProvider) {
    instance.mViewModelFactory = mViewModelFactoryProvider.get();
  }

  public static void injectMRouter(LoginPresenterImpl instance,
      Provider<LoginRouter> mRouterProvider) {
    instance.mRouter = mRouterProvider.get();
  }

  public static void injectMValidator(LoginPresenterImpl instance,
      Provider<DataValidator> mValidatorProvider) {
    instance.mValidator = mValidatorProvider.get();
  }

  public static void injectMAnalyticsManager(LoginPresenterImpl instance,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
  }

  public static void injectMThemeManager(LoginPresenterImpl instance,
      Provider<ThemeManager> mThemeManagerProvider) {
    instance.mThemeManager = mThemeManagerProvider.get();
  }
}
