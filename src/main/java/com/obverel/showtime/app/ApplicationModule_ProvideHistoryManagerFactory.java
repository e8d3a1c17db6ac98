/*
 * Builds a HistoryManager for the dependency graph from a history store and a content store, each
 * taken from its provider every time get() runs, and rejects a null result from the module.
 */
package com.obverel.showtime.app;

import com.obverel.juice.service.history.HistoryManager;
import com.obverel.juice.store.ContentStore;
import com.obverel.juice.store.HistoryStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for HistoryManager, asking ApplicationModule.provideHistoryManager for one on every
 * get() with the values of the given providers.
 */
public final class ApplicationModule_ProvideHistoryManagerFactory implements Factory<HistoryManager> {
  private final ApplicationModule module;

  private final Provider<HistoryStore> historyStoreProvider;

  private final Provider<ContentStore> contentStoreProvider;

  /**
   * Stores the providers unresolved, so constructing the factory creates no store; null arguments
   * are not checked.
   */
  public ApplicationModule_ProvideHistoryManagerFactory(
      ApplicationModule module,
      Provider<HistoryStore> historyStoreProvider,
      Provider<ContentStore> contentStoreProvider) {
    this.module = module;
    this.historyStoreProvider = historyStoreProvider;
    this.contentStoreProvider = contentStoreProvider;
  }

  @Override
  public HistoryManager get() {
    // The history store resolves before the content store; if either provider throws, the module
    // method is not reached, and a null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideHistoryManager(
            historyStoreProvider.get(),
            contentStoreProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HistoryManager> create(
      ApplicationModule module,
      Provider<HistoryStore> historyStoreProvider,
      Provider<ContentStore> contentStoreProvider) {
    return new ApplicationModule_ProvideHistoryManagerFactory(
        module,
        historyStoreProvider,
        contentStoreProvider);
  }
}
