/*
 * Performs Dagger member injection for UserPresenterImpl. It keeps one provider for each of the
 * five injected fields. injectMembers calls each provider's get once and assigns the result to the
 * matching package-private field of the presenter. The static injectM methods set a single field
 * the same way.
 */
package com.obverel.showtime.vipercomponent.user.userpresenter;

import com.obverel.showtime.common.customer.DataValidator;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.vipercomponent.user.UserInteractor;
import com.obverel.showtime.vipercomponent.user.UserRouter;
import com.obverel.showtime.vipercomponent.user.UserViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserPresenterImpl_MembersInjector implements MembersInjector<UserPresenterImpl> {
  /**
   * Each provider supplies one field. Whether repeated get calls return the same object depends on
   * the provider's binding.
   */
  private final Provider<UserInteractor> mInteractorProvider;

  private final Provider<UserViewModelFactory> mViewModelFactoryProvider;

  private final Provider<UserRouter> mRouterProvider;

  private final Provider<DataValidator> mValidatorProvider;

  private final Provider<ThemeManager> mThemeManagerProvider;

  public UserPresenterImpl_MembersInjector(
      Provider<UserInteractor> mInteractorProvider,
      Provider<UserViewModelFactory> mViewModelFactoryProvider,
      Provider<UserRouter> mRouterProvider,
      Provider<DataValidator> mValidatorProvider,
      Provider<ThemeManager> mThemeManagerProvider) {
    this.mInteractorProvider = mInteractorProvider;
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    this.mRouterProvider = mRouterProvider;
    this.mValidatorProvider = mValidatorProvider;
    this.mThemeManagerProvider = mThemeManagerProvider;
  }

  /**
   * Static factory that only forwards the five providers to the constructor in the same order.
   */
  public static MembersInjector<UserPresenterImpl> create(
      Provider<UserInteractor> mInteractorProvider,
      Provider<UserViewModelFactory> mViewModelFactoryProvider,
      Provider<UserRouter> mRouterProvider,
      Provider<DataValidator> mValidatorProvider,
      Provider<ThemeManager> mThemeManagerProvider) {
    return new UserPresenterImpl_MembersInjector(
        mInteractorProvider,
        mViewModelFactoryProvider,
        mRouterProvider,
        mValidatorProvider,
        mThemeManagerProvider);
  }

  @Override
  public void injectMembers(UserPresenterImpl instance) {
    // A null target is rejected with NullPointerException before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in declaration order. A provider that throws leaves the later fields
    // unset.
    instance.mInteractor = mInteractorProvider.get();
    instance.mViewModelFactory = mViewModelFactoryProvider.get();
    instance.mRouter = mRouterProvider.get();
    instance.mValidator = mValidatorProvider.get();
    instance.mThemeManager = mThemeManagerProvider.get();
  }

  /**
   * Sets only mInteractor, leaving the other fields untouched. The remaining static methods do the
   * same for their own field.
   */
  public static void injectMInteractor(
      UserPresenterImpl instance, Provider<UserInteractor> mInteractorProvider) {
    instance.mInteractor = mInteractorProvider.get();
  }

  public static void injectMViewModelFactory(
      UserPresenterImpl instance, Provider<UserViewModelFactory> mViewModelFactoryProvider) {
    instance.mViewModelFactory = mViewModelFactoryProvider.get();
  }

  public static void injectMRouter(UserPresenterImpl instance, Provider<UserRouter> mRouterProvider) {
    instance.mRouter = mRouterProvider.get();
  }

  public static void injectMValidator(
      UserPresenterImpl instance, Provider<DataValidator> mValidatorProvider) {
    instance.mValidator = mValidatorProvider.get();
  }

  public static void injectMThemeManager(
      UserPresenterImpl instance, Provider<ThemeManager> mThemeManagerProvider) {
    instance.mThemeManager = mThemeManagerProvider.get();
  }
}
