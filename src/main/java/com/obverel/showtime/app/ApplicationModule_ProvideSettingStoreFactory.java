/*
 * Turns the module's no-argument SettingStore method into a Factory that the component can call
 * again and again, with no inputs beyond the module itself.
 */
package com.obverel.showtime.app;

import com.obverel.showtime.store.SettingStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for SettingStore, asking ApplicationModule.provideSettingStore for one on every get();
 * caching is left to the component.
 */
public final class ApplicationModule_ProvideSettingStoreFactory implements Factory<SettingStore> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideSettingStoreFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public SettingStore get() {
    // Fails at once with NullPointerException if the module ever returns null.
    return Preconditions.checkNotNull(
        module.provideSettingStore(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SettingStore> create(ApplicationModule module) {
    return new ApplicationModule_ProvideSettingStoreFactory(module);
  }
}
