/*
 * Produces PopUpInteractor instances by calling PopUpModule.provideInteractor with seven
 * dependencies pulled from providers. The module passed in carries the pop-up Type, so whether TOS
 * or default behaviour comes out depends on that module instance, not on this class. Each get call
 * resolves every provider, invokes the module and rejects a null result. Nothing is cached between
 * calls.
 */
package com.obverel.showtime.di;

import com.obverel.juice.service.customer.CustomerManager;
import com.obverel.juice.service.season.SeasonManager;
import com.obverel.juice.service.wishlist.WishListManager;
import com.obverel.juice.store.ContentStore;
import com.obverel.showtime.store.ChatStore;
import com.obverel.showtime.store.FileStore;
import com.obverel.showtime.store.SettingStore;
import com.obverel.showtime.vipercomponent.popup.PopUpInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PopUpModule_ProvideInteractorFactory implements Factory<PopUpInteractor> {
  /**
   * The configured module whose Type decides which interactor implementation is built.
   */
  private final PopUpModule module;

  private final Provider<ChatStore> chatStoreProvider;

  private final Provider<ContentStore> contentStoreProvider;

  private final Provider<FileStore> fileStoreProvider;

  private final Provider<SettingStore> settingStoreProvider;

  private final Provider<CustomerManager> customerManagerProvider;

  private final Provider<SeasonManager> seasonManagerProvider;

  private final Provider<WishListManager> wishListManagerProvider;

  /**
   * Stores the providers without calling them. Resolution is deferred until get, so construction
   * itself cannot fail because of a dependency.
   */
  public PopUpModule_ProvideInteractorFactory(PopUpModule module,
      Provider<ChatStore> chatStoreProvider, Provider<ContentStore> contentStoreProvider,
      Provider<FileStore> fileStoreProvider, Provider<SettingStore> settingStoreProvider,
      Provider<CustomerManager> customerManagerProvider,
      Provider<SeasonManager> seasonManagerProvider,
      Provider<WishListManager> wishListManagerProvider) {
    this.module = module;
    this.chatStoreProvider = chatStoreProvider;
    this.contentStoreProvider = contentStoreProvider;
    this.fileStoreProvider = fileStoreProvider;
    this.settingStoreProvider = settingStoreProvider;
    this.customerManagerProvider = customerManagerProvider;
    this.seasonManagerProvider = seasonManagerProvider;
    this.wishListManagerProvider = wishListManagerProvider;
  }

  @Override
  public PopUpInteractor get() {
    // Every provider is asked for a value, even though both interactor implementations happen to
    // use all seven. The argument order must match provideInteractor's parameter list. A null
    // return from the module triggers a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideInteractor(
            chatStoreProvider.get(),
            contentStoreProvider.get(),
            fileStoreProvider.get(),
            settingStoreProvider.get(),
            customerManagerProvider.get(),
            seasonManagerProvider.get(),
            wishListManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static factory method equivalent to the constructor, typed as the Factory interface.
   */
  public static Factory<PopUpInteractor> create(PopUpModule module,
      Provider<ChatStore> chatStoreProvider, Provider<ContentStore> contentStoreProvider,
      Provider<FileStore> fileStoreProvider, Provider<SettingStore> settingStoreProvider,
      Provider<CustomerManager> customerManagerProvider,
      Provider<SeasonManager> seasonManagerProvider,
      Provider<WishListManager> wishListManagerProvider) {
    return new PopUpModule_ProvideInteractorFactory(module, chatStoreProvider, contentStoreProvider, fileStoreProvider, settingStoreProvider, customerManagerProvider, seasonManagerProvider, wishListManagerProvider);
  }
}
