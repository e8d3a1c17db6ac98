/*
 * Dagger factory that produces a CardDetailInteractor by delegating to
 * CardDetailModule.provideInteractor. It holds the module and nine dependency providers. On each
 * get() it pulls a value from every provider, including WordPressContentManager, which the module
 * uses only for the tuttodanza code, then calls the module and rejects a null result. This class
 * keeps no result, so each get() calls the module again and receives a new interactor.
 */
package com.obverel.showtime.di;

import com.obverel.juice.model.Application;
import com.obverel.juice.service.customer.CustomerManager;
import com.obverel.juice.service.history.HistoryManager;
import com.obverel.juice.service.location.LocationManager;
import com.obverel.juice.service.sharing.ShareManager;
import com.obverel.juice.service.wishlist.WishListManager;
import com.obverel.juice.store.ContentStore;
import com.obverel.showtime.store.SettingStore;
import com.obverel.showtime.vipercomponent.detail.CardDetailInteractor;
import com.obverel.wordpress.service.WordPressContentManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CardDetailModule_ProvideInteractorFactory implements Factory<CardDetailInteractor> {
  // The method called on it, provideInteractor, does not read the module's Type, so the interactor
  // depends only on the provided arguments.
  private final CardDetailModule module;

  // Its value supplies the code string that decides which implementation the module returns.
  private final Provider<Application> applicationProvider;

  private final Provider<ContentStore> contentStoreProvider;

  private final Provider<SettingStore> settingStoreProvider;

  private final Provider<CustomerManager> customerManagerProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<ShareManager> shareManagerProvider;

  private final Provider<HistoryManager> historyManagerProvider;

  private final Provider<WishListManager> wishListManagerProvider;

  // Always asked in get(), even when the module discards its value.
  private final Provider<WordPressContentManager> wordPressContentManagerProvider;

  public CardDetailModule_ProvideInteractorFactory(CardDetailModule module,
      Provider<Application> applicationProvider, Provider<ContentStore> contentStoreProvider,
      Provider<SettingStore> settingStoreProvider, Provider<CustomerManager> customerManagerProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<ShareManager> shareManagerProvider,
      Provider<HistoryManager> historyManagerProvider,
      Provider<WishListManager> wishListManagerProvider,
      Provider<WordPressContentManager> wordPressContentManagerProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.contentStoreProvider = contentStoreProvider;
    this.settingStoreProvider = settingStoreProvider;
    this.customerManagerProvider = customerManagerProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.shareManagerProvider = shareManagerProvider;
    this.historyManagerProvider = historyManagerProvider;
    this.wishListManagerProvider = wishListManagerProvider;
    this.wordPressContentManagerProvider = wordPressContentManagerProvider;
  }

  @Override
  public CardDetailInteractor get() {
    // Java evaluates the arguments left to right, so if one provider throws, the providers after
    // it are never asked and the module is not called. Preconditions.checkNotNull turns a null
    // return into a NullPointerException carrying this message instead of passing it on. The
    // module shown returns a new object in every branch.
    return Preconditions.checkNotNull(module.provideInteractor(applicationProvider.get(), contentStoreProvider.get(), settingStoreProvider.get(), customerManagerProvider.get(), locationManagerProvider.get(), shareManagerProvider.get(), historyManagerProvider.get(), wishListManagerProvider.get(), wordPressContentManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  // Only forwards its arguments, unchanged and in the same order, to the constructor.
  public static Factory<CardDetailInteractor> create(CardDetailModule module,
      Provider<Application> applicationProvider, Provider<ContentStore> contentStoreProvider,
      Provider<SettingStore> settingStoreProvider, Provider<CustomerManager> customerManagerProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<ShareManager> shareManagerProvider,
      Provider<HistoryManager> historyManagerProvider,
      Provider<WishListManager> wishListManagerProvider,
      Provider<WordPressContentManager> wordPressContentManagerProvider) {
    return new CardDetailModule_ProvideInteractorFactory(module, applicationProvider, contentStoreProvider, settingStoreProvider, customerManagerProvider, locationManagerProvider, shareManagerProvider, historyManagerProvider, wishListManagerProvider, wordPressContentManagerProvider);
  }
}
