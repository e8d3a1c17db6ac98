/*
 * Implements LoginComponent by wiring the login presenter from two sources: adapter Providers, one
 * per getter, that call MainActivityComponent on every request, and LoginModule factories wrapped
 * in DoubleCheck, so the interactor, view model factory, router and validator are each built once
 * and then reused. initialize() creates the adapters first and feeds them into the module
 * factories, then hands six Providers to the presenter's members injector; inject() only runs that
 * injector. Unlike the advertising, audio player and chat components, it uses LoginModule_*Factory
 * classes and named nested Provider classes instead of lambdas.
 */
package com.obverel.showtime.di;

import com.obverel.juice.service.analytics.AnalyticsManager;
import com.obverel.juice.service.customer.CustomerManager;
import com.obverel.juice.store.ContentStore;
import com.obverel.juice.store.CustomerStore;
import com.obverel.juice.store.LocationStore;
import com.obverel.showtime.app.MainActivityComponent;
import com.obverel.showtime.app.navigation.ModuleComponentFinder;
import com.obverel.showtime.app.navigation.ModuleManager;
import com.obverel.showtime.common.customer.DataValidator;
import com.obverel.showtime.common.misc.DialogProvider;
import com.obverel.showtime.common.misc.PermissionProvider;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.store.SettingStore;
import com.obverel.showtime.vipercomponent.login.LoginInteractor;
import com.obverel.showtime.vipercomponent.login.LoginRouter;
import com.obverel.showtime.vipercomponent.login.LoginViewModelFactory;
import com.obverel.showtime.vipercomponent.login.loginpresenter.LoginPresenterImpl;
import com.obverel.showtime.vipercomponent.login.loginpresenter.LoginPresenterImpl_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Component that injects the login presenter. Its LoginModule bindings are each cached for the life
 * of one component instance, while every other dependency is looked up from the parent
 * MainActivityComponent on each request.
 */
public final class DaggerLoginComponent implements LoginComponent {
  /**
   * These are parent adapters and none of them caches, so each get() calls the matching
   * MainActivityComponent getter again and checks the result for null again.
   */
  private Provider<ContentStore> getContentStoreProvider;

  private Provider<CustomerStore> getCustomerStoreProvider;

  private Provider<LocationStore> getLocationStoreProvider;

  private Provider<SettingStore> getSettingStoreProvider;

  private Provider<CustomerManager> getCustomerManagerProvider;

  /**
   * Wrapped in DoubleCheck: the interactor is created on the first get(), and the same instance is
   * returned for the life of this component.
   */
  private Provider<LoginInteractor> provideInteractorProvider;

  private Provider<ResourceManager> getResourceManagerProvider;

  /**
   * Shared by two consumers: the view model factory, and the presenter itself, which also receives
   * the theme manager directly.
   */
  private Provider<ThemeManager> getThemeManagerProvider;

  private Provider<LoginViewModelFactory> provideViewModelFactoryProvider;

  private Provider<ModuleComponentFinder> getModuleComponentFinderProvider;

  private Provider<ModuleManager> getModuleManagerProvider;

  private Provider<DialogProvider> getDialogProvider;

  private Provider<PermissionProvider> getPermissionProvider;

  private Provider<LoginRouter> provideRouterProvider;

  /**
   * The validator's factory takes only the module, so building the validator reads nothing from
   * the parent.
   */
  private Provider<DataValidator> provideValidatorProvider;

  /**
   * Not cached, so each inject call reads the analytics manager from the parent afresh.
   */
  private Provider<AnalyticsManager> getAnalyticsManagerProvider;

  private MembersInjector<LoginPresenterImpl> loginPresenterImplMembersInjector;

  private DaggerLoginComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Each call returns a fresh Builder, and components built from it share nothing, so two
   * components made from one parent hold separate interactors.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Providers are wired before the factories that take them, because each factory captures its
   * provider arguments at creation time.
   */
  private void initialize(final Builder builder) {
    // Each adapter stores only the parent reference; no getter runs until a Provider is read.
    this.getContentStoreProvider = new MainActivityContentStoreProvider(builder.mainActivityComponent);
    this.getCustomerStoreProvider = new MainActivityCustomerStoreProvider(builder.mainActivityComponent);
    this.getLocationStoreProvider = new MainActivityLocationStoreProvider(builder.mainActivityComponent);
    this.getSettingStoreProvider = new MainActivitySettingStoreProvider(builder.mainActivityComponent);
    this.getCustomerManagerProvider =
        new MainActivityCustomerManagerProvider(builder.mainActivityComponent);
    // The interactor is built from five parent values on first request. For example, injecting two
    // presenters with one component calls getContentStore() once, because the second injection
    // reuses the cached interactor.
    this.provideInteractorProvider =
        DoubleCheck.provider(
            LoginModule_ProvideInteractorFactory.create(
                builder.loginModule,
                getContentStoreProvider,
                getCustomerStoreProvider,
                getLocationStoreProvider,
                getSettingStoreProvider,
                getCustomerManagerProvider));
    // The resource and theme adapters are made here because the view model factory below needs
    // them; the theme adapter is reused later for the presenter.
    this.getResourceManagerProvider =
        new MainActivityResourceManagerProvider(builder.mainActivityComponent);
    this.getThemeManagerProvider = new MainActivityThemeManagerProvider(builder.mainActivityComponent);
    // Besides the module, the view model factory depends only on these two managers.
    this.provideViewModelFactoryProvider =
        DoubleCheck.provider(
            LoginModule_ProvideViewModelFactoryFactory.create(
                builder.loginModule, getResourceManagerProvider, getThemeManagerProvider));
    // The router's four inputs are navigation and UI helpers from the parent; the router does not
    // receive the stores.
    this.getModuleComponentFinderProvider =
        new MainActivityModuleComponentFinderProvider(builder.mainActivityComponent);
    this.getModuleManagerProvider = new MainActivityModuleManagerProvider(builder.mainActivityComponent);
    this.getDialogProvider = new MainActivityDialogProvider(builder.mainActivityComponent);
    this.getPermissionProvider = new MainActivityPermissionProvider(builder.mainActivityComponent);
    this.provideRouterProvider =
        DoubleCheck.provider(
            LoginModule_ProvideRouterFactory.create(
                builder.loginModule,
                getModuleComponentFinderProvider,
                getModuleManagerProvider,
                getDialogProvider,
                getPermissionProvider));
    // No parent input is needed, so the validator's only dependency is the module instance
    // captured here.
    this.provideValidatorProvider =
        DoubleCheck.provider(LoginModule_ProvideValidatorFactory.create(builder.loginModule));
    // Only the presenter injector uses this adapter, and it is not wrapped in DoubleCheck, so each
    // injection gets whatever the parent returns at that moment.
    this.getAnalyticsManagerProvider =
        new MainActivityAnalyticsManagerProvider(builder.mainActivityComponent);
    // Argument order must match the presenter's members-injector signature.
    this.loginPresenterImplMembersInjector =
        LoginPresenterImpl_MembersInjector.create(
            provideInteractorProvider,
            provideViewModelFactoryProvider,
            provideRouterProvider,
            provideValidatorProvider,
            getAnalyticsManagerProvider,
            getThemeManagerProvider);
  }

  @Override
  public void inject(LoginPresenterImpl presenter) {
    // Each call reuses the cached objects built by the module but reads the analytics and theme
    // managers from the parent again; the view model factory keeps the theme manager it received
    // when it was first built.
    loginPresenterImplMembersInjector.injectMembers(presenter);
  }

  public static final class Builder {
    private LoginModule loginModule;

    private MainActivityComponent mainActivityComponent;

    private Builder() {}

    /**
     * A missing LoginModule falls back to a default one, since it takes no arguments. A missing
     * parent component cannot be defaulted.
     */
    public LoginComponent build() {
      if (loginModule == null) {
        this.loginModule = new LoginModule();
      }
      if (mainActivityComponent == null) {
        throw new IllegalStateException(
            MainActivityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerLoginComponent(this);
    }

    /**
     * Rejects null at once with a NullPointerException, so passing null never falls back to the
     * default module.
     */
    public Builder loginModule(LoginModule loginModule) {
      this.loginModule = Preconditions.checkNotNull(loginModule);
      return this;
    }

    /**
     * Required before build(); setting it again replaces the earlier value.
     */
    public Builder mainActivityComponent(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = Preconditions.checkNotNull(mainActivityComponent);
      return this;
    }
  }

  /**
   * Adapts one parent-component getter into a Provider. The parent is queried on every get(); a
   * null result throws at first use.
   */
  private static class MainActivityContentStoreProvider implements Provider<ContentStore> {
    private final MainActivityComponent mainActivityComponent;

    MainActivityContentStoreProvider(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public ContentStore get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getContentStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Feeds only the interactor factory; a null customer store throws when the interactor is first
   * built.
   */
  private static class MainActivityCustomerStoreProvider implements Provider<CustomerStore> {
    private final MainActivityComponent mainActivityComponent;

    MainActivityCustomerStoreProvider(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public CustomerStore get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getCustomerStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Also an input only to the interactor, so it is read once per component because the interactor
   * is cached.
   */
  private static class MainActivityLocationStoreProvider implements Provider<LocationStore> {
    private final MainActivityComponent mainActivityComponent;

    MainActivityLocationStoreProvider(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public LocationStore get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getLocationStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The interactor factory's fourth Provider argument; like the other store adapters, it is read
   * only during that first build.
   */
  private static class MainActivitySettingStoreProvider implements Provider<SettingStore> {
    private final MainActivityComponent mainActivityComponent;

    MainActivitySettingStoreProvider(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public SettingStore get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getSettingStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The interactor's fifth and last input, read once when the cached interactor is built.
   */
  private static class MainActivityCustomerManagerProvider implements Provider<CustomerManager> {
    private final MainActivityComponent mainActivityComponent;

    MainActivityCustomerManagerProvider(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public CustomerManager get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getCustomerManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Read once, when the view model factory is first built; if the parent later returns a different
   * object, that factory keeps the old one.
   */
  private static class MainActivityResourceManagerProvider implements Provider<ResourceManager> {
    private final MainActivityComponent mainActivityComponent;

    MainActivityResourceManagerProvider(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public ResourceManager get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getResourceManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Read in two places: once for the cached view model factory, and on every injection for the
   * presenter's own theme manager, so the two can differ if the parent's getter returns a new
   * object.
   */
  private static class MainActivityThemeManagerProvider implements Provider<ThemeManager> {
    private final MainActivityComponent mainActivityComponent;

    MainActivityThemeManagerProvider(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public ThemeManager get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getThemeManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The first of the router's four inputs; it is read once per component because the router is
   * cached.
   */
  private static class MainActivityModuleComponentFinderProvider
      implements Provider<ModuleComponentFinder> {
    private final MainActivityComponent mainActivityComponent;

    MainActivityModuleComponentFinderProvider(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public ModuleComponentFinder get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getModuleComponentFinder(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The second router input, read only when the router is first built.
   */
  private static class MainActivityModuleManagerProvider implements Provider<ModuleManager> {
    private final MainActivityComponent mainActivityComponent;

    MainActivityModuleManagerProvider(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public ModuleManager get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getModuleManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The third router input; the field holding it, getDialogProvider, is a Provider of the
   * DialogProvider helper.
   */
  private static class MainActivityDialogProvider implements Provider<DialogProvider> {
    private final MainActivityComponent mainActivityComponent;

    MainActivityDialogProvider(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public DialogProvider get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getDialogProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The fourth and last router input, read only once per component.
   */
  private static class MainActivityPermissionProvider implements Provider<PermissionProvider> {
    private final MainActivityComponent mainActivityComponent;

    MainActivityPermissionProvider(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public PermissionProvider get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getPermissionProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The only adapter used solely by the presenter injector; since nothing caches it, every inject
   * call invokes getAnalyticsManager() and throws if that returns null.
   */
  private static class MainActivityAnalyticsManagerProvider implements Provider<AnalyticsManager> {
    private final MainActivityComponent mainActivityComponent;

    MainActivityAnalyticsManagerProvider(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public AnalyticsManager get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getAnalyticsManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
