/*
 * Supplies a SeasonWebService from the module's no-argument method. The module instance is fixed
 * at construction and reused by every call.
 */
package com.obverel.showtime.app;

import com.obverel.juice.service.season.SeasonWebService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for SeasonWebService, asking ApplicationModule.provideSeasonWebService for one on every
 * get(); caching is left to the component.
 */
public final class ApplicationModule_ProvideSeasonWebServiceFactory implements Factory<SeasonWebService> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideSeasonWebServiceFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public SeasonWebService get() {
    // A null from the module ends in a NullPointerException carrying the message below, so a null
    // service is never returned.
    return Preconditions.checkNotNull(
        module.provideSeasonWebService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SeasonWebService> create(ApplicationModule module) {
    return new ApplicationModule_ProvideSeasonWebServiceFactory(module);
  }
}
