/*
 * Supplies the ResourceManager to the dependency graph through the stored ApplicationModule, whose
 * method needs no other dependency.
 */
package com.obverel.showtime.app;

import com.obverel.showtime.service.resource.ResourceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for ResourceManager, asking ApplicationModule.provideResourceManager for one on every
 * get(); caching is left to the component.
 */
public final class ApplicationModule_ProvideResourceManagerFactory implements Factory<ResourceManager> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideResourceManagerFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public ResourceManager get() {
    // checkNotNull throws NullPointerException carrying this message if provideResourceManager
    // returns null, so get() never yields null.
    return Preconditions.checkNotNull(
        module.provideResourceManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ResourceManager> create(ApplicationModule module) {
    return new ApplicationModule_ProvideResourceManagerFactory(module);
  }
}
