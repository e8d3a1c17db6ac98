/*
 * Produces SeasonInteractor instances by resolving three providers and passing the values to
 * SeasonModule.provideInteractor. Dependencies are fetched lazily on each get call. A null result
 * is rejected.
 */
package com.obverel.showtime.di;

import com.obverel.juice.service.season.SeasonManager;
import com.obverel.juice.store.ContentStore;
import com.obverel.juice.store.SeasonStore;
import com.obverel.showtime.vipercomponent.season.SeasonInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SeasonModule_ProvideInteractorFactory implements Factory<SeasonInteractor> {
  private final SeasonModule module;

  private final Provider<ContentStore> contentStoreProvider;

  private final Provider<SeasonStore> seasonStoreProvider;

  private final Provider<SeasonManager> seasonManagerProvider;

  public SeasonModule_ProvideInteractorFactory(SeasonModule module,
      Provider<ContentStore> contentStoreProvider, Provider<SeasonStore> seasonStoreProvider,
      Provider<SeasonManager> seasonManagerProvider) {
    this.module = module;
    this.contentStoreProvider = contentStoreProvider;
    this.seasonStoreProvider = seasonStoreProvider;
    this.seasonManagerProvider = seasonManagerProvider;
  }

  @Override
  public SeasonInteractor get() {
    // Providers are queried in the module method's parameter order. A null interactor makes
    // checkNotNull throw a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideInteractor(
            contentStoreProvider.get(),
            seasonStoreProvider.get(),
            seasonManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SeasonInteractor> create(SeasonModule module,
      Provider<ContentStore> contentStoreProvider, Provider<SeasonStore> seasonStoreProvider,
      Provider<SeasonManager> seasonManagerProvider) {
    return new SeasonModule_ProvideInteractorFactory(module, contentStoreProvider, seasonStoreProvider, seasonManagerProvider);
  }
}
