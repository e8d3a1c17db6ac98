/*
 * Wires a SeasonPresenterImpl from a parent MainActivityComponent and a SeasonModule. The
 * constructor runs initialize() once, storing one Provider per dependency. Ten adapters forward to
 * parent getters on every get(). Three module-backed objects, the interactor, the view-model
 * factory and the router, are wrapped in DoubleCheck so each is created once per component from
 * some of those adapters. inject() hands the presenter to a members injector that receives the
 * three cached providers plus the analytics adapter directly.
 */
package com.obverel.showtime.di;

import com.obverel.juice.service.analytics.AnalyticsManager;
import com.obverel.juice.service.metadata.MetaData;
import com.obverel.juice.service.season.SeasonManager;
import com.obverel.juice.store.ContentStore;
import com.obverel.juice.store.SeasonStore;
import com.obverel.showtime.app.ActivityActionProvider;
import com.obverel.showtime.app.MainActivityComponent;
import com.obverel.showtime.app.navigation.ModuleManager;
import com.obverel.showtime.common.misc.DialogProvider;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.service.viewmodel.ViewModelConfigurationManager;
import com.obverel.showtime.vipercomponent.season.SeasonInteractor;
import com.obverel.showtime.vipercomponent.season.SeasonRouter;
import com.obverel.showtime.vipercomponent.season.SeasonViewModelFactory;
import com.obverel.showtime.vipercomponent.season.seasonpresenter.SeasonPresenterImpl;
import com.obverel.showtime.vipercomponent.season.seasonpresenter.SeasonPresenterImpl_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSeasonComponent implements SeasonComponent {

  private Provider<ContentStore> getContentStoreProvider;

  private Provider<SeasonStore> getSeasonStoreProvider;

  private Provider<SeasonManager> getSeasonManagerProvider;

  /**
   * Memoized; built on first get() from the content store, season store and season manager
   * adapters, then reused.
   */
  private Provider<SeasonInteractor>
      provideInteractorProvider;

  private Provider<ResourceManager> getResourceManagerProvider;

  private Provider<ThemeManager> getThemeManagerProvider;

  private Provider<ViewModelConfigurationManager> getViewModelConfigurationManagerProvider;

  /**
   * Memoized; takes three parent services: resources, theme and view-model configuration.
   */
  private Provider<SeasonViewModelFactory>
      provideViewModelFactoryProvider;

  /**
   * The name drops the usual Provider suffix, but the field still holds an adapter over the
   * parent's getActivityActionProvider().
   */
  private Provider<ActivityActionProvider> getActivityActionProvider;

  private Provider<MetaData> getMetaDataProvider;

  private Provider<ModuleManager> getModuleManagerProvider;

  /**
   * Adapter over the parent's getDialogProvider(); it is consumed only by the router factory.
   */
  private Provider<DialogProvider> getDialogProvider;

  /**
   * Memoized router built from four parent services: activity actions, metadata, module manager
   * and dialogs.
   */
  private Provider<SeasonRouter> provideRouterProvider;

  /**
   * Unlike the three module objects, this is not wrapped in DoubleCheck. Whether presenters share
   * one analytics instance therefore depends on what the parent's getter returns on each call.
   */
  private Provider<AnalyticsManager> getAnalyticsManagerProvider;

  /**
   * Assigned last, after the four providers it consumes exist.
   */
  private MembersInjector<SeasonPresenterImpl> seasonPresenterImplMembersInjector;

  /**
   * Private so only Builder.build() can construct it, after checking that the parent is present.
   */
  private DaggerSeasonComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Both builder fields start null; the module gets a default in build(), but the parent must be
   * set.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each group of adapters is assigned before the factory that consumes it: three for the
   * interactor, three for the view-model factory and four for the router, with analytics last for
   * the injector. Reordering could pass a null field into create(). No parent getter runs here,
   * because the adapter constructors only store the reference.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.getContentStoreProvider =
        new com_obverel_showtime_app_MainActivityComponent_getContentStore(
            builder.mainActivityComponent);
    this.getSeasonStoreProvider =
        new com_obverel_showtime_app_MainActivityComponent_getSeasonStore(
            builder.mainActivityComponent);
    this.getSeasonManagerProvider =
        new com_obverel_showtime_app_MainActivityComponent_getSeasonManager(
            builder.mainActivityComponent);
    // DoubleCheck caches the first result under a lock, so repeated or concurrent injections share
    // one interactor per component.
    this.provideInteractorProvider =
        DoubleCheck.provider(
            SeasonModule_ProvideInteractorFactory.create(
                builder.seasonModule,
                getContentStoreProvider,
                getSeasonStoreProvider,
                getSeasonManagerProvider));
    this.getResourceManagerProvider =
        new com_obverel_showtime_app_MainActivityComponent_getResourceManager(
            builder.mainActivityComponent);
    this.getThemeManagerProvider =
        new com_obverel_showtime_app_MainActivityComponent_getThemeManager(
            builder.mainActivityComponent);
    this.getViewModelConfigurationManagerProvider =
        new com_obverel_showtime_app_MainActivityComponent_getViewModelConfigurationManager(
            builder.mainActivityComponent);
    // Cached per component; the three adapters it takes are assigned directly above.
    this.provideViewModelFactoryProvider =
        DoubleCheck.provider(
            SeasonModule_ProvideViewModelFactoryFactory.create(
                builder.seasonModule,
                getResourceManagerProvider,
                getThemeManagerProvider,
                getViewModelConfigurationManagerProvider));
    this.getActivityActionProvider =
        new com_obverel_showtime_app_MainActivityComponent_getActivityActionProvider(
            builder.mainActivityComponent);
    this.getMetaDataProvider =
        new com_obverel_showtime_app_MainActivityComponent_getMetaData(
            builder.mainActivityComponent);
    this.getModuleManagerProvider =
        new com_obverel_showtime_app_MainActivityComponent_getModuleManager(
            builder.mainActivityComponent);
    this.getDialogProvider =
        new com_obverel_showtime_app_MainActivityComponent_getDialogProvider(
            builder.mainActivityComponent);
    // Cached per component like the other module objects; its four inputs are all parent adapters
    // assigned just above.
    this.provideRouterProvider =
        DoubleCheck.provider(
            SeasonModule_ProvideRouterFactory.create(
                builder.seasonModule,
                getActivityActionProvider,
                getMetaDataProvider,
                getModuleManagerProvider,
                getDialogProvider));
    this.getAnalyticsManagerProvider =
        new com_obverel_showtime_app_MainActivityComponent_getAnalyticsManager(
            builder.mainActivityComponent);
    // The injector gets four providers. Three are cached per component, and the fourth forwards to
    // the parent on every get().
    this.seasonPresenterImplMembersInjector =
        SeasonPresenterImpl_MembersInjector.create(
            provideInteractorProvider,
            provideViewModelFactoryProvider,
            provideRouterProvider,
            getAnalyticsManagerProvider);
  }

  /**
   * Sets the presenter's members from the four providers. The first call creates the cached module
   * objects and pulls services from the parent. If the parent returns null for any service, the
   * adapter's NullPointerException is thrown here.
   */
  @Override
  public void inject(SeasonPresenterImpl presenter) {
    seasonPresenterImplMembersInjector.injectMembers(presenter);
  }

  /**
   * Setters reject null immediately through checkNotNull, so a bad argument fails where it is
   * passed rather than inside build().
   */
  public static final class Builder {
    private SeasonModule seasonModule;

    private MainActivityComponent mainActivityComponent;

    private Builder() {}

    /**
     * A missing SeasonModule is replaced with a new instance. A missing parent throws
     * IllegalStateException naming MainActivityComponent, because all ten adapters would otherwise
     * wrap null.
     */
    public SeasonComponent build() {
      if (seasonModule == null) {
        this.seasonModule = new SeasonModule();
      }
      if (mainActivityComponent == null) {
        throw new IllegalStateException(
            MainActivityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSeasonComponent(this);
    }

    /**
     * Optional override of the default module; a second call replaces the first value.
     */
    public Builder seasonModule(SeasonModule seasonModule) {
      this.seasonModule = Preconditions.checkNotNull(seasonModule);
      return this;
    }

    /**
     * Required before build(); passing null throws NullPointerException at this point.
     */
    public Builder mainActivityComponent(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = Preconditions.checkNotNull(mainActivityComponent);
      return this;
    }
  }

  /**
   * Forwards get() to the parent's getContentStore() on every call with no caching, and throws
   * NullPointerException with the given message if the parent returns null. The remaining nested
   * classes follow this pattern for their own getter.
   */
  private static class com_obverel_showtime_app_MainActivityComponent_getContentStore
      implements Provider<ContentStore> {
    private final MainActivityComponent mainActivityComponent;

    com_obverel_showtime_app_MainActivityComponent_getContentStore(
        MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public ContentStore get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getContentStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_obverel_showtime_app_MainActivityComponent_getSeasonStore
      implements Provider<SeasonStore> {
    private final MainActivityComponent mainActivityComponent;

    com_obverel_showtime_app_MainActivityComponent_getSeasonStore(
        MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public SeasonStore get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getSeasonStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_obverel_showtime_app_MainActivityComponent_getSeasonManager
      implements Provider<SeasonManager> {
    private final MainActivityComponent mainActivityComponent;

    com_obverel_showtime_app_MainActivityComponent_getSeasonManager(
        MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public SeasonManager get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getSeasonManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_obverel_showtime_app_MainActivityComponent_getResourceManager
      implements Provider<ResourceManager> {
    private final MainActivityComponent mainActivityComponent;

    com_obverel_showtime_app_MainActivityComponent_getResourceManager(
        MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public ResourceManager get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getResourceManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_obverel_showtime_app_MainActivityComponent_getThemeManager
      implements Provider<ThemeManager> {
    private final MainActivityComponent mainActivityComponent;

    com_obverel_showtime_app_MainActivityComponent_getThemeManager(
        MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public ThemeManager get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getThemeManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Consumed only by the view-model factory, as its third service argument after resources and
   * theme.
   */
  private static class com_obverel_showtime_app_MainActivityComponent_getViewModelConfigurationManager
      implements Provider<ViewModelConfigurationManager> {
    private final MainActivityComponent mainActivityComponent;

    com_obverel_showtime_app_MainActivityComponent_getViewModelConfigurationManager(
        MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public ViewModelConfigurationManager get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getViewModelConfigurationManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Wraps a parent getter whose result is itself a provider-like object; here it is simply handed
   * to the router factory.
   */
  private static class com_obverel_showtime_app_MainActivityComponent_getActivityActionProvider
      implements Provider<ActivityActionProvider> {
    private final MainActivityComponent mainActivityComponent;

    com_obverel_showtime_app_MainActivityComponent_getActivityActionProvider(
        MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public ActivityActionProvider get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getActivityActionProvider(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * This nested class is separate from the one with the same name in the review component; both
   * read the same parent getter.
   */
  private static class com_obverel_showtime_app_MainActivityComponent_getMetaData
      implements Provider<MetaData> {
    private final MainActivityComponent mainActivityComponent;

    com_obverel_showtime_app_MainActivityComponent_getMetaData(
        MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public MetaData get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getMetaData(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Feeds only the router factory, which receives it as its third service argument.
   */
  private static class com_obverel_showtime_app_MainActivityComponent_getModuleManager
      implements Provider<ModuleManager> {
    private final MainActivityComponent mainActivityComponent;

    com_obverel_showtime_app_MainActivityComponent_getModuleManager(
        MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public ModuleManager get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getModuleManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same forwarding pattern; the dialog provider reaches the presenter only through the cached
   * router.
   */
  private static class com_obverel_showtime_app_MainActivityComponent_getDialogProvider
      implements Provider<DialogProvider> {
    private final MainActivityComponent mainActivityComponent;

    com_obverel_showtime_app_MainActivityComponent_getDialogProvider(
        MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public DialogProvider get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getDialogProvider(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Unlike the other adapters, this one goes straight into the members injector, so each inject()
   * call invokes the parent's getAnalyticsManager() again.
   */
  private static class com_obverel_showtime_app_MainActivityComponent_getAnalyticsManager
      implements Provider<AnalyticsManager> {
    private final MainActivityComponent mainActivityComponent;

    com_obverel_showtime_app_MainActivityComponent_getAnalyticsManager(
        MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public AnalyticsManager get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getAnalyticsManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
