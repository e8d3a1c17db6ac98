/*
 * Builds a SeasonManager for the dependency graph from five dependencies: season web service,
 * season store, customer store, content store and metadata. Each is taken from its provider on
 * every get() and passed to the module method in that order, and a null result is rejected.
 * Nothing is remembered between calls, so any sharing of the dependencies comes from the providers
 * themselves.
 */
package com.obverel.showtime.app;

import com.obverel.juice.service.metadata.MetaData;
import com.obverel.juice.service.season.SeasonManager;
import com.obverel.juice.service.season.SeasonWebService;
import com.obverel.juice.store.ContentStore;
import com.obverel.juice.store.CustomerStore;
import com.obverel.juice.store.SeasonStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for SeasonManager, asking ApplicationModule.provideSeasonManager for one on every get()
 * with the values of the given providers.
 */
public final class ApplicationModule_ProvideSeasonManagerFactory implements Factory<SeasonManager> {
  private final ApplicationModule module;

  private final Provider<SeasonWebService> seasonWebServiceProvider;

  private final Provider<SeasonStore> seasonStoreProvider;

  private final Provider<CustomerStore> customerStoreProvider;

  private final Provider<ContentStore> contentStoreProvider;

  private final Provider<MetaData> metaDataProvider;

  /**
   * Providers are stored unresolved, so building the factory creates nothing; null arguments are
   * not checked here and fail only at get().
   */
  public ApplicationModule_ProvideSeasonManagerFactory(
      ApplicationModule module,
      Provider<SeasonWebService> seasonWebServiceProvider,
      Provider<SeasonStore> seasonStoreProvider,
      Provider<CustomerStore> customerStoreProvider,
      Provider<ContentStore> contentStoreProvider,
      Provider<MetaData> metaDataProvider) {
    this.module = module;
    this.seasonWebServiceProvider = seasonWebServiceProvider;
    this.seasonStoreProvider = seasonStoreProvider;
    this.customerStoreProvider = customerStoreProvider;
    this.contentStoreProvider = contentStoreProvider;
    this.metaDataProvider = metaDataProvider;
  }

  @Override
  public SeasonManager get() {
    // Arguments resolve left to right, web service first and metadata last; if any provider
    // throws, the later ones and provideSeasonManager are skipped, and a null result throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideSeasonManager(
            seasonWebServiceProvider.get(),
            seasonStoreProvider.get(),
            customerStoreProvider.get(),
            contentStoreProvider.get(),
            metaDataProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor, taking the arguments in the same order.
   */
  public static Factory<SeasonManager> create(
      ApplicationModule module,
      Provider<SeasonWebService> seasonWebServiceProvider,
      Provider<SeasonStore> seasonStoreProvider,
      Provider<CustomerStore> customerStoreProvider,
      Provider<ContentStore> contentStoreProvider,
      Provider<MetaData> metaDataProvider) {
    return new ApplicationModule_ProvideSeasonManagerFactory(
        module,
        seasonWebServiceProvider,
        seasonStoreProvider,
        customerStoreProvider,
        contentStoreProvider,
        metaDataProvider);
  }
}
