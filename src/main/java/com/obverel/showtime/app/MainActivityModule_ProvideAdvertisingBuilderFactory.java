/*
 * Builds an AdvertisingBuilder by reading a SettingStore from its provider and passing it to
 * MainActivityModule. The setting store is fetched on each get(), so the factory can exist before
 * the store does.
 */
package com.obverel.showtime.app;

import com.obverel.showtime.module.advertising.AdvertisingBuilder;
import com.obverel.showtime.store.SettingStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for AdvertisingBuilder, asking MainActivityModule.provideAdvertisingBuilder for one on
 * every get() with the values of the given providers.
 */
public final class MainActivityModule_ProvideAdvertisingBuilderFactory implements Factory<AdvertisingBuilder> {
  private final MainActivityModule module;

  private final Provider<SettingStore> settingStoreProvider;

  public MainActivityModule_ProvideAdvertisingBuilderFactory(
      MainActivityModule module,
      Provider<SettingStore> settingStoreProvider) {
    this.module = module;
    this.settingStoreProvider = settingStoreProvider;
  }

  @Override
  public AdvertisingBuilder get() {
    // A null builder from the module throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideAdvertisingBuilder(settingStoreProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AdvertisingBuilder> create(
      MainActivityModule module,
      Provider<SettingStore> settingStoreProvider) {
    return new MainActivityModule_ProvideAdvertisingBuilderFactory(module, settingStoreProvider);
  }
}
