/*
 * Supplies CardListInteractor instances on demand. It holds the module and one Provider for each
 * parameter of CardListModule.provideInteractor, and get() resolves every provider and forwards
 * the values to that method. The static create method and the constructor build the same object;
 * neither resolves anything until get() is called.
 */
package com.obverel.showtime.di;

import com.obverel.juice.model.Application;
import com.obverel.juice.service.customer.CustomerManager;
import com.obverel.juice.service.history.HistoryManager;
import com.obverel.juice.service.location.LocationManager;
import com.obverel.juice.service.metadata.MetaData;
import com.obverel.juice.service.wishlist.WishListManager;
import com.obverel.juice.store.ContentStore;
import com.obverel.juice.store.LocationStore;
import com.obverel.showtime.service.chat.ChatManager;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.vipercomponent.list.CardListInteractor;
import com.obverel.wordpress.service.WordPressContentManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CardListModule_ProvideInteractorFactory implements Factory<CardListInteractor> {
  /**
   * The module carries the list type, so which interactor get() builds depends on the module
   * instance passed in, not on anything in this class.
   */
  private final CardListModule module;

  /**
   * Providers are stored instead of values, so no dependency is resolved when the factory is
   * built. Each one is resolved only inside get().
   */
  private final Provider<Application> applicationProvider;

  private final Provider<ContentStore> contentStoreProvider;

  private final Provider<ChatManager> chatManagerProvider;

  private final Provider<CustomerManager> customerManagerProvider;

  private final Provider<HistoryManager> historyManagerProvider;

  private final Provider<LocationStore> locationStoreProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<MetaData> metaDataProvider;

  private final Provider<ResourceManager> resourceManagerProvider;

  private final Provider<WishListManager> wishListManagerProvider;

  private final Provider<WordPressContentManager> wordPressContentManagerProvider;

  public CardListModule_ProvideInteractorFactory(
      CardListModule module,
      Provider<Application> applicationProvider,
      Provider<ContentStore> contentStoreProvider,
      Provider<ChatManager> chatManagerProvider,
      Provider<CustomerManager> customerManagerProvider,
      Provider<HistoryManager> historyManagerProvider,
      Provider<LocationStore> locationStoreProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<MetaData> metaDataProvider,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<WishListManager> wishListManagerProvider,
      Provider<WordPressContentManager> wordPressContentManagerProvider) {
    // References are stored as given, with no null checks. A null provider only fails later, when
    // get() calls it.
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.contentStoreProvider = contentStoreProvider;
    this.chatManagerProvider = chatManagerProvider;
    this.customerManagerProvider = customerManagerProvider;
    this.historyManagerProvider = historyManagerProvider;
    this.locationStoreProvider = locationStoreProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.metaDataProvider = metaDataProvider;
    this.resourceManagerProvider = resourceManagerProvider;
    this.wishListManagerProvider = wishListManagerProvider;
    this.wordPressContentManagerProvider = wordPressContentManagerProvider;
  }

  /**
   * Each call asks every provider for its value in parameter order, including those the chosen
   * branch ignores. For example, a CALENDAR module still resolves HistoryManager and both location
   * dependencies. get() keeps no result, and every branch of provideInteractor uses new, so
   * repeated calls produce separate interactors.
   */
  @Override
  public CardListInteractor get() {
    // If provideInteractor returns null, checkNotNull throws a NullPointerException carrying the
    // message given below, instead of passing the null on.
    return Preconditions.checkNotNull(
        module.provideInteractor(
            applicationProvider.get(),
            contentStoreProvider.get(),
            chatManagerProvider.get(),
            customerManagerProvider.get(),
            historyManagerProvider.get(),
            locationStoreProvider.get(),
            locationManagerProvider.get(),
            metaDataProvider.get(),
            resourceManagerProvider.get(),
            wishListManagerProvider.get(),
            wordPressContentManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that matches the constructor argument for argument. It returns the Factory
   * interface type so callers need not name this class.
   */
  public static Factory<CardListInteractor> create(
      CardListModule module,
      Provider<Application> applicationProvider,
      Provider<ContentStore> contentStoreProvider,
      Provider<ChatManager> chatManagerProvider,
      Provider<CustomerManager> customerManagerProvider,
      Provider<HistoryManager> historyManagerProvider,
      Provider<LocationStore> locationStoreProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<MetaData> metaDataProvider,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<WishListManager> wishListManagerProvider,
      Provider<WordPressContentManager> wordPressContentManagerProvider) {
    return new CardListModule_ProvideInteractorFactory(
        module,
        applicationProvider,
        contentStoreProvider,
        chatManagerProvider,
        customerManagerProvider,
        historyManagerProvider,
        locationStoreProvider,
        locationManagerProvider,
        metaDataProvider,
        resourceManagerProvider,
        wishListManagerProvider,
        wordPressContentManagerProvider);
  }
}
