/*
 * Supplies a UserInteractor assembled from seven collaborators: the Application, the setting
 * store, the customer, chat, season and wish list managers, and the timed survey store. A provider
 * for each is captured at construction. On each get(), every provider is queried in that order and
 * the results go to UserModule.provideUserInteractor. A null interactor is refused with
 * NullPointerException. This class stores no interactor, so each get() goes back to the module.
 */
package com.obverel.showtime.di;

import com.obverel.juice.model.Application;
import com.obverel.juice.service.customer.CustomerManager;
import com.obverel.juice.service.season.SeasonManager;
import com.obverel.juice.service.wishlist.WishListManager;
import com.obverel.showtime.service.chat.ChatManager;
import com.obverel.showtime.store.SettingStore;
import com.obverel.showtime.store.TimedSurveyStore;
import com.obverel.showtime.vipercomponent.user.UserInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideUserInteractorFactory implements Factory<UserInteractor> {
  private final UserModule module;

  /**
   * There is one provider per parameter of provideUserInteractor. Keep their order the same across
   * the fields, the constructor, get() and create.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<SettingStore> settingStoreProvider;

  private final Provider<CustomerManager> customerManagerProvider;

  private final Provider<ChatManager> chatManagerProvider;

  private final Provider<SeasonManager> seasonManagerProvider;

  private final Provider<WishListManager> wishListManagerProvider;

  private final Provider<TimedSurveyStore> timedSurveyStoreProvider;

  /**
   * Only records the providers. None is called here, so creating the factory builds none of the
   * seven collaborators.
   */
  public UserModule_ProvideUserInteractorFactory(UserModule module,
      Provider<Application> applicationProvider,
      Provider<SettingStore> settingStoreProvider,
      Provider<CustomerManager> customerManagerProvider,
      Provider<ChatManager> chatManagerProvider,
      Provider<SeasonManager> seasonManagerProvider,
      Provider<WishListManager> wishListManagerProvider,
      Provider<TimedSurveyStore> timedSurveyStoreProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.settingStoreProvider = settingStoreProvider;
    this.customerManagerProvider = customerManagerProvider;
    this.chatManagerProvider = chatManagerProvider;
    this.seasonManagerProvider = seasonManagerProvider;
    this.wishListManagerProvider = wishListManagerProvider;
    this.timedSurveyStoreProvider = timedSurveyStoreProvider;
  }

  /**
   * The providers are asked left to right, from the Application to the timed survey store. A
   * throwing provider stops the remaining ones before the module method runs.
   */
  @Override
  public UserInteractor get() {
    return Preconditions.checkNotNull(
        module.provideUserInteractor(
            applicationProvider.get(),
            settingStoreProvider.get(),
            customerManagerProvider.get(),
            chatManagerProvider.get(),
            seasonManagerProvider.get(),
            wishListManagerProvider.get(),
            timedSurveyStoreProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Takes the same argument order as the constructor. There are no null checks, so a missing
   * provider fails only when get() reaches it.
   */
  public static Factory<UserInteractor> create(UserModule module,
      Provider<Application> applicationProvider,
      Provider<SettingStore> settingStoreProvider,
      Provider<CustomerManager> customerManagerProvider,
      Provider<ChatManager> chatManagerProvider,
      Provider<SeasonManager> seasonManagerProvider,
      Provider<WishListManager> wishListManagerProvider,
      Provider<TimedSurveyStore> timedSurveyStoreProvider) {
    return new UserModule_ProvideUserInteractorFactory(module, applicationProvider,
        settingStoreProvider, customerManagerProvider, chatManagerProvider, seasonManagerProvider,
        wishListManagerProvider, timedSurveyStoreProvider);
  }
}
