/*
 * Fills the injected members of a MainMenuPresenterImpl. The Builder collects a MainMenuModule and
 * the parent MainActivityComponent, and build() passes itself to the private constructor.
 * initialize() then links the providers once, in an order where each provider exists before
 * anything that takes it. After that, inject() only forwards the presenter to the stored members
 * injector, so every presenter injected through one component instance draws from the same
 * provider chain.
 */
package com.obverel.showtime.di;

import com.obverel.showtime.app.MainActivityComponent;
import com.obverel.showtime.module.mainmenu.builder.MainMenuBuilder;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.vipercomponent.menu.MainMenuInteractor;
import com.obverel.showtime.vipercomponent.menu.MainMenuViewModelFactory;
import com.obverel.showtime.vipercomponent.menu.mainmenupresenter.MainMenuPresenterImpl;
import com.obverel.showtime.vipercomponent.menu.mainmenupresenter.MainMenuPresenterImpl_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Component that wires a MainMenuPresenterImpl. The builder, resource and theme managers are read
 * from MainActivityComponent on every get(); the interactor and view model factory are held by
 * this component.
 */
public final class DaggerMainMenuComponent implements MainMenuComponent {
  private Provider<MainMenuBuilder> getMainMenuBuilderProvider;

  /**
   * DoubleCheck keeps the first interactor the module factory returns, and later get() calls hand
   * back that same instance for as long as this component lives.
   */
  private Provider<MainMenuInteractor> provideInteractorProvider;

  private Provider<ResourceManager> getResourceManagerProvider;

  private Provider<ThemeManager> getThemeManagerProvider;

  private Provider<MainMenuViewModelFactory> provideViewModelFactoryProvider;

  private MembersInjector<MainMenuPresenterImpl> mainMenuPresenterImplMembersInjector;

  private DaggerMainMenuComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters here: the view model factory provider receives the resource and theme
   * providers, and the members injector receives three providers, so each of these fields must be
   * set before it is passed on, or a null provider would be handed over.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.getMainMenuBuilderProvider =
        new MainMenuBuilderProvider(builder.mainActivityComponent);

    this.provideInteractorProvider =
        DoubleCheck.provider(MainMenuModule_ProvideInteractorFactory.create(builder.mainMenuModule));

    this.getResourceManagerProvider =
        new ResourceManagerProvider(builder.mainActivityComponent);

    this.getThemeManagerProvider =
        new ThemeManagerProvider(builder.mainActivityComponent);

    // The providers themselves are passed in, not their values, and the DoubleCheck wrapper means
    // the module's factory method runs at most once per component.
    this.provideViewModelFactoryProvider =
        DoubleCheck.provider(
            MainMenuModule_ProvideViewModelFactoryFactory.create(
                builder.mainMenuModule, getResourceManagerProvider, getThemeManagerProvider));

    this.mainMenuPresenterImplMembersInjector =
        MainMenuPresenterImpl_MembersInjector.create(
            getMainMenuBuilderProvider, provideInteractorProvider, provideViewModelFactoryProvider);
  }

  /**
   * Injecting several presenters through one component gives them all the same cached interactor
   * and view model factory.
   */
  @Override
  public void inject(MainMenuPresenterImpl presenter) {
    mainMenuPresenterImplMembersInjector.injectMembers(presenter);
  }

  /**
   * The module is optional and created when not set; the parent component must be supplied.
   */
  public static final class Builder {
    private MainMenuModule mainMenuModule;
    private MainActivityComponent mainActivityComponent;

    private Builder() {}

    public MainMenuComponent build() {
      if (mainMenuModule == null) {
        this.mainMenuModule = new MainMenuModule();
      }
      // This check runs after the module default, so a build() without a parent always fails with
      // IllegalStateException, however the module was set.
      if (mainActivityComponent == null) {
        throw new IllegalStateException(
            MainActivityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMainMenuComponent(this);
    }

    public Builder mainMenuModule(MainMenuModule mainMenuModule) {
      // A null argument fails here with NullPointerException, instead of leaving the field null
      // for build() to quietly replace with a default module.
      this.mainMenuModule = Preconditions.checkNotNull(mainMenuModule);
      return this;
    }

    public Builder mainActivityComponent(MainActivityComponent mainActivityComponent) {
      // A null parent fails here at once, rather than later in build() as an
      // IllegalStateException.
      this.mainActivityComponent = Preconditions.checkNotNull(mainActivityComponent);
      return this;
    }
  }

  /**
   * Adapts the parent's getMainMenuBuilder() to a Provider without caching, so every get() reaches
   * the parent again, and a null from the parent becomes a NullPointerException with the message
   * below.
   */
  private static class MainMenuBuilderProvider implements Provider<MainMenuBuilder> {
    private final MainActivityComponent mainActivityComponent;

    MainMenuBuilderProvider(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public MainMenuBuilder get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getMainMenuBuilder(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Works the same way for getResourceManager(): no caching, and a null from the parent throws.
   */
  private static class ResourceManagerProvider implements Provider<ResourceManager> {
    private final MainActivityComponent mainActivityComponent;

    ResourceManagerProvider(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public ResourceManager get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getResourceManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Works the same way for getThemeManager(): no caching, and a null from the parent throws.
   */
  private static class ThemeManagerProvider implements Provider<ThemeManager> {
    private final MainActivityComponent mainActivityComponent;

    ThemeManagerProvider(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public ThemeManager get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getThemeManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
