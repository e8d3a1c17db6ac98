/*
 * Wires the map presenter's dependencies: the builder gathers the parent component and the module,
 * initialize builds a chain of providers once, and inject hands the cached interactor and view
 * model factory to each presenter. The application and theme manager are fetched lazily through
 * adapters that call the parent component. Because both module providers are wrapped in
 * DoubleCheck, every presenter injected by one component shares the same interactor and factory.
 */
package com.obverel.showtime.module.map.builder;

import com.obverel.juice.model.Application;
import com.obverel.showtime.app.MainActivityComponent;
import com.obverel.showtime.module.map.interactor.MapInteractor;
import com.obverel.showtime.module.map.presenter.MapPresenterImpl;
import com.obverel.showtime.module.map.presenter.MapPresenterImpl_MembersInjector;
import com.obverel.showtime.module.map.view.model.MapViewModelFactory;
import com.obverel.showtime.service.theme.ThemeManager;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger component for the map screen. It gets the application and the theme manager from a
 * MainActivityComponent and builds one interactor and one view model factory per component.
 */
public final class DaggerMapComponent implements MapComponent {
  /**
   * Adapter over the parent's getApplication, read only by the interactor factory.
   */
  private Provider<Application> getApplicationProvider;

  private Provider<MapInteractor> provideInteractorProvider;

  private Provider<ThemeManager> getThemeManagerProvider;

  private Provider<MapViewModelFactory> provideViewModelFactoryProvider;

  /**
   * Built last in initialize and used by every inject call.
   */
  private MembersInjector<MapPresenterImpl> mapPresenterImplMembersInjector;

  /**
   * Private, so instances come only from Builder.build after its checks.
   */
  private DaggerMapComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each provider is set before the factory that reads it is created, because the factories take
   * the provider fields by value.
   */
  private void initialize(final Builder builder) {

    this.getApplicationProvider =
        new MainActivityComponentApplicationProvider(builder.mainActivityComponent);

    // DoubleCheck.provider caches the first result, so provideInteractor runs at most once per
    // component and the application adapter is asked only then.
    this.provideInteractorProvider =
        DoubleCheck.provider(
            MapModule_ProvideInteractorFactory.create(builder.mapModule, getApplicationProvider));

    this.getThemeManagerProvider =
        new MainActivityComponentThemeManagerProvider(builder.mainActivityComponent);

    // Same caching as the interactor: the theme manager is fetched from the parent only on the
    // first get.
    this.provideViewModelFactoryProvider =
        DoubleCheck.provider(
            MapModule_ProvideViewModelFactoryFactory.create(
                builder.mapModule, getThemeManagerProvider));

    // Must come after both providers above, since it stores them as they are at this point.
    this.mapPresenterImplMembersInjector =
        MapPresenterImpl_MembersInjector.create(
            provideInteractorProvider, provideViewModelFactoryProvider);
  }

  @Override
  public void inject(MapPresenterImpl presenter) {
    // Fills the presenter's injected members from the two cached providers; presenters injected by
    // the same component get the same instances.
    mapPresenterImplMembersInjector.injectMembers(presenter);
  }

  public static final class Builder {
    private MainActivityComponent mainActivityComponent;
    private MapModule mapModule;

    private Builder() {
    }

    /**
     * A missing MapModule is replaced with a default one, since it holds no state. A missing
     * MainActivityComponent cannot be defaulted, so the build fails instead.
     */
    public MapComponent build() {
      // The module is defaulted before the parent check, but a failed check still throws before
      // any component is made.
      if (this.mapModule == null) {
        this.mapModule = new MapModule();
      }
      if (this.mainActivityComponent == null) {
        throw new IllegalStateException(MainActivityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMapComponent(this);
    }

    public Builder mapModule(MapModule mapModule) {
      // Passing null throws NullPointerException at once rather than at build time.
      this.mapModule = Preconditions.checkNotNull(mapModule);
      return this;
    }

    public Builder mainActivityComponent(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = Preconditions.checkNotNull(mainActivityComponent);
      return this;
    }
  }

  /**
   * Each of these adapters calls the parent component on every get(). A null from the parent
   * throws NullPointerException rather than being injected.
   */
  private static class MainActivityComponentThemeManagerProvider
      implements Provider<ThemeManager> {
    private final MainActivityComponent mainActivityComponent;

    MainActivityComponentThemeManagerProvider(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public ThemeManager get() {
      // This runs on each get of the adapter; the DoubleCheck wrappers limit it to the first use.
      return Preconditions.checkNotNull(
          mainActivityComponent.getThemeManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class MainActivityComponentApplicationProvider
      implements Provider<Application> {
    private final MainActivityComponent mainActivityComponent;

    MainActivityComponentApplicationProvider(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getApplication(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
