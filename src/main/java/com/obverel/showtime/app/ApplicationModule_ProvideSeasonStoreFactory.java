/*
 * Builds a SeasonStore by reading a ContentStore from its provider and handing it to the module,
 * and it rejects a null result. The component keeps this factory and calls get() whenever a
 * SeasonStore is needed. Whether the same store comes back on each call depends on how the
 * component wraps the factory.
 */
package com.obverel.showtime.app;

import com.obverel.juice.store.ContentStore;
import com.obverel.juice.store.SeasonStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for SeasonStore, asking ApplicationModule.provideSeasonStore for one on every get() with
 * the values of the given providers.
 */
public final class ApplicationModule_ProvideSeasonStoreFactory implements Factory<SeasonStore> {
  private final ApplicationModule module;

  private final Provider<ContentStore> contentStoreProvider;

  public ApplicationModule_ProvideSeasonStoreFactory(
      ApplicationModule module,
      Provider<ContentStore> contentStoreProvider) {
    this.module = module;
    this.contentStoreProvider = contentStoreProvider;
  }

  @Override
  public SeasonStore get() {
    // The content store is looked up again on every call. A null from the module throws
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideSeasonStore(contentStoreProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SeasonStore> create(
      ApplicationModule module,
      Provider<ContentStore> contentStoreProvider) {
    return new ApplicationModule_ProvideSeasonStoreFactory(module, contentStoreProvider);
  }
}
