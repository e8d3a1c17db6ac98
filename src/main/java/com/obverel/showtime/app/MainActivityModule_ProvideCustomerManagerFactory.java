/*
 * Builds CustomerManager values from a ContentStore and a CustomerWebService, each pulled from its
 * provider when get() runs. Only the module and the two providers are kept, so whether those
 * collaborators are shared between calls is decided by the providers passed in.
 */
package com.obverel.showtime.app;

import com.obverel.juice.service.customer.CustomerManager;
import com.obverel.juice.service.customer.CustomerWebService;
import com.obverel.juice.store.ContentStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for CustomerManager, asking MainActivityModule.provideCustomerManager for one on every
 * get() with the values of the given providers.
 */
public final class MainActivityModule_ProvideCustomerManagerFactory implements Factory<CustomerManager> {
  private final MainActivityModule module;

  private final Provider<ContentStore> contentStoreProvider;

  private final Provider<CustomerWebService> customerWebServiceProvider;

  public MainActivityModule_ProvideCustomerManagerFactory(
      MainActivityModule module,
      Provider<ContentStore> contentStoreProvider,
      Provider<CustomerWebService> customerWebServiceProvider) {
    // All three references are stored as given without null checks; a null one fails only when
    // get() reaches it.
    this.module = module;
    this.contentStoreProvider = contentStoreProvider;
    this.customerWebServiceProvider = customerWebServiceProvider;
  }

  @Override
  public CustomerManager get() {
    // Java evaluates the arguments left to right, so the content store is fetched before the web
    // service; if either provider throws, provideCustomerManager is never called.
    return Preconditions.checkNotNull(
        module.provideCustomerManager(
            contentStoreProvider.get(),
            customerWebServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CustomerManager> create(
      MainActivityModule module,
      Provider<ContentStore> contentStoreProvider,
      Provider<CustomerWebService> customerWebServiceProvider) {
    return new MainActivityModule_ProvideCustomerManagerFactory(
        module,
        contentStoreProvider,
        customerWebServiceProvider);
  }
}
