/*
 * Supplies the LocationManager to the dependency graph through the stored ApplicationModule, whose
 * method needs no other dependency.
 */
package com.obverel.showtime.app;

import com.obverel.juice.service.location.LocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for LocationManager, asking ApplicationModule.provideLocationManager for one on every
 * get(); caching is left to the component.
 */
public final class ApplicationModule_ProvideLocationManagerFactory implements Factory<LocationManager> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideLocationManagerFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public LocationManager get() {
    // checkNotNull throws NullPointerException carrying this message if provideLocationManager
    // returns null, so get() never yields null.
    return Preconditions.checkNotNull(
        module.provideLocationManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LocationManager> create(ApplicationModule module) {
    return new ApplicationModule_ProvideLocationManagerFactory(module);
  }
}
