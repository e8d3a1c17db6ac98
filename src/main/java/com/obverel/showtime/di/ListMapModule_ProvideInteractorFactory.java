/*
 * Builds ListMapInteractor instances for the dependency graph by forwarding to
 * ListMapModule.provideInteractor. The constructor or the static create stores the module and five
 * providers. Each get call then takes one value from every provider, in the order the module
 * method declares its parameters, and hands them to the module. A null result is rejected rather
 * than returned. Nothing is cached here, so the module method runs again on every get.
 */
package com.obverel.showtime.di;

import com.obverel.juice.model.Application;
import com.obverel.juice.service.customer.CustomerManager;
import com.obverel.juice.service.metadata.MetaData;
import com.obverel.showtime.service.chat.ChatManager;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.vipercomponent.listmap.ListMapInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ListMapModule_ProvideInteractorFactory implements Factory<ListMapInteractor> {
  /**
   * The module object whose provideInteractor builds the result. The same instance is used for
   * every get call.
   */
  private final ListMapModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<MetaData> metaDataProvider;

  private final Provider<CustomerManager> customerManagerProvider;

  private final Provider<ChatManager> chatManagerProvider;

  private final Provider<ResourceManager> resourceManagerProvider;

  public ListMapModule_ProvideInteractorFactory(ListMapModule module,
      Provider<Application> applicationProvider, Provider<MetaData> metaDataProvider,
      Provider<CustomerManager> customerManagerProvider,
      Provider<ChatManager> chatManagerProvider,
      Provider<ResourceManager> resourceManagerProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.metaDataProvider = metaDataProvider;
    this.customerManagerProvider = customerManagerProvider;
    this.chatManagerProvider = chatManagerProvider;
    this.resourceManagerProvider = resourceManagerProvider;
  }

  @Override
  public ListMapInteractor get() {
    // Dependencies are resolved only here, when an interactor is requested, not at construction. A
    // provider that fails therefore surfaces at get time. Preconditions.checkNotNull throws a
    // NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        module.provideInteractor(
            applicationProvider.get(),
            metaDataProvider.get(),
            customerManagerProvider.get(),
            chatManagerProvider.get(),
            resourceManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that wraps the constructor and exposes only the Factory interface type.
   */
  public static Factory<ListMapInteractor> create(ListMapModule module,
      Provider<Application> applicationProvider, Provider<MetaData> metaDataProvider,
      Provider<CustomerManager> customerManagerProvider,
      Provider<ChatManager> chatManagerProvider,
      Provider<ResourceManager> resourceManagerProvider) {
    return new ListMapModule_ProvideInteractorFactory(module, applicationProvider, metaDataProvider, customerManagerProvider, chatManagerProvider, resourceManagerProvider);
  }
}
