/*
 * Turns LoginModule.provideInteractor into a Factory that draws its five arguments from providers
 * each time get() runs. The constructor and create() only store references, so nothing is fetched
 * or built until get() is called. Nothing is cached either, which means every get() calls the
 * module again and returns whatever new interactor it makes.
 */
package com.obverel.showtime.di;

import com.obverel.juice.service.customer.CustomerManager;
import com.obverel.juice.store.ContentStore;
import com.obverel.juice.store.CustomerStore;
import com.obverel.juice.store.LocationStore;
import com.obverel.showtime.store.SettingStore;
import com.obverel.showtime.vipercomponent.login.LoginInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Keeps the module and one provider for each parameter of provideInteractor; all the fields are
 * final, so the wiring cannot change once the factory is constructed.
 */
public final class LoginModule_ProvideInteractorFactory implements Factory<LoginInteractor> {
  private final LoginModule module;

  private final Provider<ContentStore> contentStoreProvider;

  private final Provider<CustomerStore> customerStoreProvider;

  private final Provider<LocationStore> locationStoreProvider;

  private final Provider<SettingStore> settingStoreProvider;

  private final Provider<CustomerManager> customerManagerProvider;

  public LoginModule_ProvideInteractorFactory(LoginModule module,
      Provider<ContentStore> contentStoreProvider,
      Provider<CustomerStore> customerStoreProvider,
      Provider<LocationStore> locationStoreProvider,
      Provider<SettingStore> settingStoreProvider,
      Provider<CustomerManager> customerManagerProvider) {
    this.module = module;
    this.contentStoreProvider = contentStoreProvider;
    this.customerStoreProvider = customerStoreProvider;
    this.locationStoreProvider = locationStoreProvider;
    this.settingStoreProvider = settingStoreProvider;
    this.customerManagerProvider = customerManagerProvider;
  }

  /**
   * The providers are read in argument order: content, customer and location stores, then the
   * setting store, then the customer manager. If any of them throws, the rest are skipped and the
   * module is never called. A null interactor becomes a NullPointerException carrying the message
   * below.
   */
  @Override
  public LoginInteractor get() {
    return Preconditions.checkNotNull(
        module.provideInteractor(
            contentStoreProvider.get(),
            customerStoreProvider.get(),
            locationStoreProvider.get(),
            settingStoreProvider.get(),
            customerManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static counterpart of the constructor, returning the Factory interface type. No argument is
   * checked for null here, so a null provider only fails once get() is called.
   */
  public static Factory<LoginInteractor> create(LoginModule module,
      Provider<ContentStore> contentStoreProvider,
      Provider<CustomerStore> customerStoreProvider,
      Provider<LocationStore> locationStoreProvider,
      Provider<SettingStore> settingStoreProvider,
      Provider<CustomerManager> customerManagerProvider) {
    return new LoginModule_ProvideInteractorFactory(module, contentStoreProvider,
        customerStoreProvider, locationStoreProvider, settingStoreProvider, customerManagerProvider);
  }
}
