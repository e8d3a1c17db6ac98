/*
 * Assembles a SocialManager from three collaborators. On each get() it pulls a SocialWebService, a
 * CustomerStore and a ContentStore from their providers, in that order, passes them to the module
 * and refuses a null result. The providers are stored once and never replaced, so the component
 * decides whether each dependency is shared or rebuilt per call.
 */
package com.obverel.showtime.app;

import com.obverel.juice.service.social.SocialManager;
import com.obverel.juice.service.social.SocialWebService;
import com.obverel.juice.store.ContentStore;
import com.obverel.juice.store.CustomerStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for SocialManager, asking ApplicationModule.provideSocialManager for one on every get()
 * with the values of the given providers.
 */
public final class ApplicationModule_ProvideSocialManagerFactory implements Factory<SocialManager> {
  private final ApplicationModule module;

  private final Provider<SocialWebService> socialWebServiceProvider;

  private final Provider<CustomerStore> customerStoreProvider;

  private final Provider<ContentStore> contentStoreProvider;

  public ApplicationModule_ProvideSocialManagerFactory(
      ApplicationModule module,
      Provider<SocialWebService> socialWebServiceProvider,
      Provider<CustomerStore> customerStoreProvider,
      Provider<ContentStore> contentStoreProvider) {
    this.module = module;
    this.socialWebServiceProvider = socialWebServiceProvider;
    this.customerStoreProvider = customerStoreProvider;
    this.contentStoreProvider = contentStoreProvider;
  }

  @Override
  public SocialManager get() {
    // Each provider is asked again on every call. An exception from any of them, or from the
    // module, leaves get() before the null check runs.
    return Preconditions.checkNotNull(
        module.provideSocialManager(
            socialWebServiceProvider.get(),
            customerStoreProvider.get(),
            contentStoreProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SocialManager> create(
      ApplicationModule module,
      Provider<SocialWebService> socialWebServiceProvider,
      Provider<CustomerStore> customerStoreProvider,
      Provider<ContentStore> contentStoreProvider) {
    return new ApplicationModule_ProvideSocialManagerFactory(
        module,
        socialWebServiceProvider,
        customerStoreProvider,
        contentStoreProvider);
  }
}
