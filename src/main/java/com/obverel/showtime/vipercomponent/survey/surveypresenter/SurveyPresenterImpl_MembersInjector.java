/*
 * Fills SurveyPresenterImpl's four @Inject fields from Dagger Providers. The fields are
 * package-private, so this class, being in the same package, can assign them directly.
 * injectMembers calls get() on each provider once per call, so whether two presenters share an
 * instance depends on how each provider is scoped. The static per-field methods set a single field
 * from a given provider.
 */
package com.obverel.showtime.vipercomponent.survey.surveypresenter;

import com.obverel.showtime.common.customer.DataValidator;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.vipercomponent.survey.SurveyInteractor;
import com.obverel.showtime.vipercomponent.survey.SurveyViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SurveyPresenterImpl_MembersInjector
    implements MembersInjector<SurveyPresenterImpl> {
  private final Provider<SurveyInteractor> mInteractorProvider;

  private final Provider<SurveyViewModelFactory> mViewModelFactoryProvider;

  private final Provider<DataValidator> mValidatorProvider;

  private final Provider<ThemeManager> mThemeManagerProvider;

  public SurveyPresenterImpl_MembersInjector(
      Provider<SurveyInteractor> mInteractorProvider,
      Provider<SurveyViewModelFactory> mViewModelFactoryProvider,
      Provider<DataValidator> mValidatorProvider,
      Provider<ThemeManager> mThemeManagerProvider) {
    this.mInteractorProvider = mInteractorProvider;
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    this.mValidatorProvider = mValidatorProvider;
    this.mThemeManagerProvider = mThemeManagerProvider;
  }

  /**
   * Static factory that simply forwards the four providers to the constructor.
   */
  public static MembersInjector<SurveyPresenterImpl> create(
      Provider<SurveyInteractor> mInteractorProvider,
      Provider<SurveyViewModelFactory> mViewModelFactoryProvider,
      Provider<DataValidator> mValidatorProvider,
      Provider<ThemeManager> mThemeManagerProvider) {
    return new SurveyPresenterImpl_MembersInjector(mInteractorProvider, mViewModelFactoryProvider, mValidatorProvider, mThemeManagerProvider);
  }

  @Override
  public void injectMembers(SurveyPresenterImpl instance) {
    // Fails fast with a clear message instead of throwing on the first field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in declaration order, one get() each.
    instance.mInteractor = mInteractorProvider.get();
    instance.mViewModelFactory = mViewModelFactoryProvider.get();
    instance.mValidator = mValidatorProvider.get();
    instance.mThemeManager = mThemeManagerProvider.get();
  }

  /**
   * Sets only mInteractor and leaves the other fields untouched.
   */
  public static void injectMInteractor(SurveyPresenterImpl instance,
      Provider<SurveyInteractor> mInteractorProvider) {
    instance.mInteractor = mInteractorProvider.get();
  }

  public static void injectMViewModelFactory(SurveyPresenterImpl instance,
      Provider<SurveyViewModelFactory> mViewModelFactoryProvider) {
    instance.mViewModelFactory = mViewModelFactoryProvider.get();
  }

  public static void injectMValidator(SurveyPresenterImpl instance,
      Provider<DataValidator> mValidatorProvider) {
    instance.mValidator = mValidatorProvider.get();
  }

  public static void injectMThemeManager(SurveyPresenterImpl instance,
      Provider<ThemeManager> mThemeManagerProvider) {
    instance.mThemeManager = mThemeManagerProvider.get();
  }
}
