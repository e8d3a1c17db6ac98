/*
 * Assembles an IntentConsumer from seven collaborators, each fetched from its own provider when
 * get() runs and passed straight to MainActivityModule.provideIntentConsumer. The constructor and
 * create() only store references, and all lookups happen in get(), so building this factory never
 * queries any provider. Because nothing is cached here, whether the metadata, stores, managers and
 * finder are shared between calls depends entirely on the providers supplied.
 */
package com.obverel.showtime.app;

import com.obverel.juice.service.analytics.AnalyticsManager;
import com.obverel.juice.service.customer.CustomerManager;
import com.obverel.juice.service.metadata.MetaData;
import com.obverel.juice.store.ContentStore;
import com.obverel.juice.store.LocationStore;
import com.obverel.showtime.app.navigation.ModuleComponentFinder;
import com.obverel.showtime.service.resource.ResourceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for IntentConsumer, asking MainActivityModule.provideIntentConsumer for one on every
 * get() with the values of the given providers.
 */
public final class MainActivityModule_ProvideIntentConsumerFactory implements Factory<IntentConsumer> {
  private final MainActivityModule module;

  private final Provider<MetaData> metaDataImplProvider;

  private final Provider<CustomerManager> customerManagerProvider;

  private final Provider<ModuleComponentFinder> moduleComponentFinderProvider;

  private final Provider<LocationStore> locationStoreProvider;

  private final Provider<ContentStore> contentStoreProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<ResourceManager> resourceManagerProvider;

  /**
   * References are stored as given with no null checks; a null provider surfaces as a
   * NullPointerException only when get() reaches it.
   */
  public MainActivityModule_ProvideIntentConsumerFactory(
      MainActivityModule module,
      Provider<MetaData> metaDataImplProvider,
      Provider<CustomerManager> customerManagerProvider,
      Provider<ModuleComponentFinder> moduleComponentFinderProvider,
      Provider<LocationStore> locationStoreProvider,
      Provider<ContentStore> contentStoreProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ResourceManager> resourceManagerProvider) {
    this.module = module;
    this.metaDataImplProvider = metaDataImplProvider;
    this.customerManagerProvider = customerManagerProvider;
    this.moduleComponentFinderProvider = moduleComponentFinderProvider;
    this.locationStoreProvider = locationStoreProvider;
    this.contentStoreProvider = contentStoreProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.resourceManagerProvider = resourceManagerProvider;
  }

  /**
   * Arguments are evaluated left to right, so the providers are queried in field order, metadata
   * first and resources last, each exactly once per call; if one throws, the later ones are not
   * queried and the module method is not called. A null result from the module is then rejected
   * with a NullPointerException.
   */
  @Override
  public IntentConsumer get() {
    return Preconditions.checkNotNull(
        module.provideIntentConsumer(
            metaDataImplProvider.get(),
            customerManagerProvider.get(),
            moduleComponentFinderProvider.get(),
            locationStoreProvider.get(),
            contentStoreProvider.get(),
            analyticsManagerProvider.get(),
            resourceManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Parameters follow the constructor's order; since each Provider has a different type argument,
   * passing two of them in swapped positions fails to compile.
   */
  public static Factory<IntentConsumer> create(
      MainActivityModule module,
      Provider<MetaData> metaDataImplProvider,
      Provider<CustomerManager> customerManagerProvider,
      Provider<ModuleComponentFinder> moduleComponentFinderProvider,
      Provider<LocationStore> locationStoreProvider,
      Provider<ContentStore> contentStoreProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ResourceManager> resourceManagerProvider) {
    return new MainActivityModule_ProvideIntentConsumerFactory(
        module,
        metaDataImplProvider,
        customerManagerProvider,
        moduleComponentFinderProvider,
        locationStoreProvider,
        contentStoreProvider,
        analyticsManagerProvider,
        resourceManagerProvider);
  }
}
