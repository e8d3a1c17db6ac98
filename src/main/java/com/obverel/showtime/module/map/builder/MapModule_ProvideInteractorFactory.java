/*
 * Adapts MapModule.provideInteractor to a Provider, pulling the application from its provider on
 * every get.
 */
package com.obverel.showtime.module.map.builder;

import com.obverel.juice.model.Application;
import com.obverel.showtime.module.map.interactor.MapInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Unscoped factory: every get() calls provideInteractor again. Caching comes only from the
 * DoubleCheck wrapper in the component.
 */
public final class MapModule_ProvideInteractorFactory implements Factory<MapInteractor> {
  private final MapModule module;

  /**
   * Asked on every get, so each call may fetch the application from the parent anew.
   */
  private final Provider<Application> applicationProvider;

  public MapModule_ProvideInteractorFactory(
      MapModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public MapInteractor get() {
    // A null interactor from the module throws NullPointerException with this message instead of
    // being returned.
    return Preconditions.checkNotNull(
        module.provideInteractor(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creator called by the component, which wraps the result in DoubleCheck itself.
   */
  public static Factory<MapInteractor> create(
      MapModule module, Provider<Application> applicationProvider) {
    return new MapModule_ProvideInteractorFactory(module, applicationProvider);
  }
}
