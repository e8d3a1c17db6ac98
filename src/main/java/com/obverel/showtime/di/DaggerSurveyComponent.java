/*
 * Fills the injected members of a SurveyPresenterImpl: an interactor, a view model factory, a
 * validator and a theme manager. The Builder replaces a missing module with a default one and
 * requires the parent, and then the constructor runs initialize() once. initialize() builds each
 * provider as a lambda that calls the module or the parent directly. inject() then forwards the
 * presenter to a members injector built from those four providers.
 */
package com.obverel.showtime.di;

import com.obverel.showtime.app.MainActivityComponent;
import com.obverel.showtime.common.customer.DataValidator;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.vipercomponent.survey.SurveyInteractor;
import com.obverel.showtime.vipercomponent.survey.SurveyViewModelFactory;
import com.obverel.showtime.vipercomponent.survey.surveypresenter.SurveyPresenterImpl;
import com.obverel.showtime.vipercomponent.survey.surveypresenter.SurveyPresenterImpl_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Component that injects a SurveyPresenterImpl, taking the stores and managers from a
 * MainActivityComponent and building the rest through SurveyModule. The interactor, view model
 * factory and validator are made once per component.
 */
public final class DaggerSurveyComponent implements SurveyComponent {
  private Provider<SurveyInteractor> provideInteractorProvider;

  private Provider<SurveyViewModelFactory> provideViewModelFactoryProvider;

  private Provider<DataValidator> provideValidatorProvider;

  private Provider<ThemeManager> getThemeManagerProvider;

  private MembersInjector<SurveyPresenterImpl> surveyPresenterImplMembersInjector;

  private DaggerSurveyComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // Both values are copied into locals that the lambdas below capture, so the providers keep
    // these two objects even if the builder is changed after build().
    final MainActivityComponent parent = builder.mainActivityComponent;
    final SurveyModule module = builder.surveyModule;
    // The parent's setting store, customer manager and timed survey store are read only when the
    // interactor is first requested, not at build time. A null from the module throws
    // NullPointerException with the message given.
    this.provideInteractorProvider = DoubleCheck.provider(() -> Preconditions.checkNotNull(
        module.provideInteractor(parent.getSettingStore(), parent.getCustomerManager(),
            parent.getTimedSurveyStore()),
        "Cannot return null from a non-@Nullable @Provides method"));
    // The resource manager is likewise fetched from the parent only when the first view model
    // factory is made.
    this.provideViewModelFactoryProvider = DoubleCheck.provider(() -> Preconditions.checkNotNull(
        module.provideViewModelFactory(parent.getResourceManager()),
        "Cannot return null from a non-@Nullable @Provides method"));
    this.provideValidatorProvider = DoubleCheck.provider(() -> Preconditions.checkNotNull(
        module.provideValidator(), "Cannot return null from a non-@Nullable @Provides method"));
    // The theme manager provider has no DoubleCheck wrapper, so every get() asks the parent again,
    // and a null from the parent throws.
    this.getThemeManagerProvider = () -> Preconditions.checkNotNull(parent.getThemeManager(),
        "Cannot return null from a non-@Nullable component method");
    // All four providers are assigned above, so none reaches create() while still null.
    this.surveyPresenterImplMembersInjector =
        SurveyPresenterImpl_MembersInjector.create(
            provideInteractorProvider,
            provideViewModelFactoryProvider,
            provideValidatorProvider,
            getThemeManagerProvider);
  }

  @Override
  public void inject(SurveyPresenterImpl presenter) {
    surveyPresenterImplMembersInjector.injectMembers(presenter);
  }

  public static final class Builder {
    private SurveyModule surveyModule;

    private MainActivityComponent mainActivityComponent;

    private Builder() {}

    /**
     * A missing SurveyModule is replaced with a default one; the MainActivityComponent is required.
     */
    public SurveyComponent build() {
      if (surveyModule == null) {
        this.surveyModule = new SurveyModule();
      }
      // Because the module default comes first, a missing parent always ends in
      // IllegalStateException, whatever the module state.
      if (mainActivityComponent == null) {
        throw new IllegalStateException(
            MainActivityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSurveyComponent(this);
    }

    public Builder surveyModule(SurveyModule surveyModule) {
      // A null fails here with NullPointerException, rather than being taken for "not set" and
      // swapped for a default in build().
      this.surveyModule = Preconditions.checkNotNull(surveyModule);
      return this;
    }

    public Builder mainActivityComponent(MainActivityComponent mainActivityComponent) {
      // A null parent fails here, at the setter, rather than later in build().
      this.mainActivityComponent = Preconditions.checkNotNull(mainActivityComponent);
      return this;
    }
  }
}
