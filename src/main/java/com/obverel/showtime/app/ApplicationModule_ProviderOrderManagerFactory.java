/*
 * Builds an OrderManager through the module method named providerOrderManager. It feeds that
 * method an OrderWebService, a CustomerStore and a ContentStore taken from their providers in that
 * order. Nothing is cached here: every get() reads all three providers and calls the module again,
 * so any sharing of instances comes from the component around it.
 */
package com.obverel.showtime.app;

import com.obverel.juice.service.order.OrderManager;
import com.obverel.juice.service.order.OrderWebService;
import com.obverel.juice.store.ContentStore;
import com.obverel.juice.store.CustomerStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for OrderManager, asking ApplicationModule.providerOrderManager for one on every get()
 * with the values of the given providers.
 */
public final class ApplicationModule_ProviderOrderManagerFactory implements Factory<OrderManager> {
  private final ApplicationModule module;

  private final Provider<OrderWebService> orderWebServiceProvider;

  private final Provider<CustomerStore> customerStoreProvider;

  private final Provider<ContentStore> contentStoreProvider;

  public ApplicationModule_ProviderOrderManagerFactory(
      ApplicationModule module,
      Provider<OrderWebService> orderWebServiceProvider,
      Provider<CustomerStore> customerStoreProvider,
      Provider<ContentStore> contentStoreProvider) {
    this.module = module;
    this.orderWebServiceProvider = orderWebServiceProvider;
    this.customerStoreProvider = customerStoreProvider;
    this.contentStoreProvider = contentStoreProvider;
  }

  @Override
  public OrderManager get() {
    // The provider lookups happen before the module call, and a failure in any of them stops get()
    // there. A null OrderManager throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providerOrderManager(
            orderWebServiceProvider.get(),
            customerStoreProvider.get(),
            contentStoreProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OrderManager> create(
      ApplicationModule module,
      Provider<OrderWebService> orderWebServiceProvider,
      Provider<CustomerStore> customerStoreProvider,
      Provider<ContentStore> contentStoreProvider) {
    return new ApplicationModule_ProviderOrderManagerFactory(
        module,
        orderWebServiceProvider,
        customerStoreProvider,
        contentStoreProvider);
  }
}
