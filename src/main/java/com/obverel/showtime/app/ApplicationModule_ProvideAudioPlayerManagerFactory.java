/*
 * Builds an AudioPlayerManager for the dependency graph from four dependencies that are drawn from
 * providers only when they are needed. get() resolves the analytics manager, content store,
 * customer store and theme manager in that order. It passes them to the module method and rejects
 * a null result. Nothing is kept here, so every get() pulls from all four providers again.
 */
package com.obverel.showtime.app;

import com.obverel.juice.service.analytics.AnalyticsManager;
import com.obverel.juice.store.ContentStore;
import com.obverel.juice.store.CustomerStore;
import com.obverel.showtime.service.audio.AudioPlayerManager;
import com.obverel.showtime.service.theme.ThemeManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for AudioPlayerManager, asking ApplicationModule.provideAudioPlayerManager for one on
 * every get() with the values of the given providers.
 */
public final class ApplicationModule_ProvideAudioPlayerManagerFactory implements Factory<AudioPlayerManager> {
  private final ApplicationModule module;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<ContentStore> contentStoreProvider;

  private final Provider<CustomerStore> customerStoreProvider;

  private final Provider<ThemeManager> themeManagerProvider;

  /**
   * Providers are stored, not resolved, so building the factory creates none of the dependencies;
   * the arguments are not null-checked, so a null one fails only at get().
   */
  public ApplicationModule_ProvideAudioPlayerManagerFactory(
      ApplicationModule module,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ContentStore> contentStoreProvider,
      Provider<CustomerStore> customerStoreProvider,
      Provider<ThemeManager> themeManagerProvider) {
    this.module = module;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.contentStoreProvider = contentStoreProvider;
    this.customerStoreProvider = customerStoreProvider;
    this.themeManagerProvider = themeManagerProvider;
  }

  @Override
  public AudioPlayerManager get() {
    // Arguments are evaluated left to right, so if one provider throws, the later providers and
    // the module method are never called; a null result throws NullPointerException with the
    // message below.
    return Preconditions.checkNotNull(
        module.provideAudioPlayerManager(
            analyticsManagerProvider.get(),
            contentStoreProvider.get(),
            customerStoreProvider.get(),
            themeManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AudioPlayerManager> create(
      ApplicationModule module,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ContentStore> contentStoreProvider,
      Provider<CustomerStore> customerStoreProvider,
      Provider<ThemeManager> themeManagerProvider) {
    return new ApplicationModule_ProvideAudioPlayerManagerFactory(
        module,
        analyticsManagerProvider,
        contentStoreProvider,
        customerStoreProvider,
        themeManagerProvider);
  }
}
