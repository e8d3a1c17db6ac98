/*
 * Wraps UserModule.provideUserRouter as a Dagger Factory<UserRouter>. The constructor or create
 * stores the module and eleven Providers. Each get resolves all eleven, passes them to the module
 * method in its parameter order and checks that the returned router is not null. The class keeps
 * no instance of its own, so any reuse of a single router comes from how the component wraps it.
 */
package com.obverel.showtime.di;

import com.obverel.showtime.app.navigation.ModuleComponentFinder;
import com.obverel.showtime.app.navigation.ModuleManager;
import com.obverel.showtime.common.misc.DialogProvider;
import com.obverel.showtime.common.misc.PermissionProvider;
import com.obverel.showtime.common.misc.PictureProvider;
import com.obverel.showtime.module.chat.ChatBuilder;
import com.obverel.showtime.module.intheatrelist.InTheatreListBuilder;
import com.obverel.showtime.module.season.builder.SeasonBuilder;
import com.obverel.showtime.module.tospopup.builder.TosPopUpBuilder;
import com.obverel.showtime.module.wishlist.builder.WishListBuilder;
import com.obverel.showtime.store.ChatStore;
import com.obverel.showtime.vipercomponent.user.UserRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideUserRouterFactory implements Factory<UserRouter> {
  /**
   * Module whose provideUserRouter builds the router; UserModule has no fields, so sharing one
   * module across calls changes nothing.
   */
  private final UserModule module;

  private final Provider<ChatStore> chatStoreProvider;

  private final Provider<ChatBuilder> chatBuilderProvider;

  private final Provider<InTheatreListBuilder> inTheatreListBuilderProvider;

  private final Provider<SeasonBuilder> seasonBuilderProvider;

  private final Provider<TosPopUpBuilder> tosPopUpBuilderProvider;

  private final Provider<WishListBuilder> wishListBuilderProvider;

  private final Provider<ModuleComponentFinder> moduleComponentFinderProvider;

  private final Provider<ModuleManager> moduleManagerProvider;

  /**
   * Unlike the fields above, the last three drop the Provider suffix, since the dependency types
   * already end in Provider; each is still a javax.inject.Provider of that type.
   */
  private final Provider<DialogProvider> dialogProvider;

  private final Provider<PermissionProvider> permissionProvider;

  private final Provider<PictureProvider> pictureProvider;

  /**
   * Stores each argument as given, without null checks, so a null Provider only surfaces as a
   * NullPointerException on the first get.
   */
  public UserModule_ProvideUserRouterFactory(UserModule module,
      Provider<ChatStore> chatStoreProvider,
      Provider<ChatBuilder> chatBuilderProvider,
      Provider<InTheatreListBuilder> inTheatreListBuilderProvider,
      Provider<SeasonBuilder> seasonBuilderProvider,
      Provider<TosPopUpBuilder> tosPopUpBuilderProvider,
      Provider<WishListBuilder> wishListBuilderProvider,
      Provider<ModuleComponentFinder> moduleComponentFinderProvider,
      Provider<ModuleManager> moduleManagerProvider,
      Provider<DialogProvider> dialogProvider,
      Provider<PermissionProvider> permissionProvider,
      Provider<PictureProvider> pictureProvider) {
    this.module = module;
    this.chatStoreProvider = chatStoreProvider;
    this.chatBuilderProvider = chatBuilderProvider;
    this.inTheatreListBuilderProvider = inTheatreListBuilderProvider;
    this.seasonBuilderProvider = seasonBuilderProvider;
    this.tosPopUpBuilderProvider = tosPopUpBuilderProvider;
    this.wishListBuilderProvider = wishListBuilderProvider;
    this.moduleComponentFinderProvider = moduleComponentFinderProvider;
    this.moduleManagerProvider = moduleManagerProvider;
    this.dialogProvider = dialogProvider;
    this.permissionProvider = permissionProvider;
    this.pictureProvider = pictureProvider;
  }

  @Override
  public UserRouter get() {
    // Every call asks all eleven providers in turn, left to right, and any of them may build
    // further dependencies before provideUserRouter runs. Since that method always constructs a
    // new UserRouterImpl, an unscoped get yields a fresh router each time. A null result makes
    // checkNotNull throw NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideUserRouter(
            chatStoreProvider.get(),
            chatBuilderProvider.get(),
            inTheatreListBuilderProvider.get(),
            seasonBuilderProvider.get(),
            tosPopUpBuilderProvider.get(),
            wishListBuilderProvider.get(),
            moduleComponentFinderProvider.get(),
            moduleManagerProvider.get(),
            dialogProvider.get(),
            permissionProvider.get(),
            pictureProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static counterpart of the constructor. Its parameter list, the constructor's and the order in
   * get must stay in step with provideUserRouter, because arguments are matched by position.
   */
  public static Factory<UserRouter> create(UserModule module,
      Provider<ChatStore> chatStoreProvider,
      Provider<ChatBuilder> chatBuilderProvider,
      Provider<InTheatreListBuilder> inTheatreListBuilderProvider,
      Provider<SeasonBuilder> seasonBuilderProvider,
      Provider<TosPopUpBuilder> tosPopUpBuilderProvider,
      Provider<WishListBuilder> wishListBuilderProvider,
      Provider<ModuleComponentFinder> moduleComponentFinderProvider,
      Provider<ModuleManager> moduleManagerProvider,
      Provider<DialogProvider> dialogProvider,
      Provider<PermissionProvider> permissionProvider,
      Provider<PictureProvider> pictureProvider) {
    return new UserModule_ProvideUserRouterFactory(
        module,
        chatStoreProvider,
        chatBuilderProvider,
        inTheatreListBuilderProvider,
        seasonBuilderProvider,
        tosPopUpBuilderProvider,
        wishListBuilderProvider,
        moduleComponentFinderProvider,
        moduleManagerProvider,
        dialogProvider,
        permissionProvider,
        pictureProvider);
  }
}
