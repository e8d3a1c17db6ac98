/*
 * Builds a PopUpRouter from eight collaborators: the wish list builder, module finder and manager,
 * activity actions, content downloads, dialogs, permissions and profile updates. The module and
 * one provider per collaborator are stored at construction. On each get(), all eight providers are
 * asked in order and their results are passed to PopUpModule.provideRouter. A null router is
 * rejected with NullPointerException. No router is stored here, so each get() builds a new one
 * through the module.
 */
package com.obverel.showtime.di;

import com.obverel.showtime.app.ActivityActionProvider;
import com.obverel.showtime.app.navigation.ModuleComponentFinder;
import com.obverel.showtime.app.navigation.ModuleManager;
import com.obverel.showtime.common.misc.ContentDownloadProvider;
import com.obverel.showtime.common.misc.DialogProvider;
import com.obverel.showtime.common.misc.PermissionProvider;
import com.obverel.showtime.common.misc.ProfileUpdateProvider;
import com.obverel.showtime.module.wishlist.builder.WishListBuilder;
import com.obverel.showtime.vipercomponent.popup.PopUpRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for PopUpRouter; the router is the same for every pop-up type.
 */
public final class PopUpModule_ProvideRouterFactory implements Factory<PopUpRouter> {
  private final PopUpModule module;

  /**
   * There is one provider for each provideRouter parameter. Their order in the constructor, in
   * create and in get() must stay the same as that method's parameter order.
   */
  private final Provider<WishListBuilder> wishListBuilderProvider;

  private final Provider<ModuleComponentFinder> moduleComponentFinderProvider;

  private final Provider<ModuleManager> moduleManagerProvider;

  private final Provider<ActivityActionProvider> actionProvider;

  private final Provider<ContentDownloadProvider> contentDownloadProvider;

  private final Provider<DialogProvider> dialogProvider;

  private final Provider<PermissionProvider> permissionProvider;

  private final Provider<ProfileUpdateProvider> profileUpdateProvider;

  /**
   * Only stores references. No provider is called here, so building this factory creates none of
   * the collaborators.
   */
  public PopUpModule_ProvideRouterFactory(PopUpModule module,
      Provider<WishListBuilder> wishListBuilderProvider,
      Provider<ModuleComponentFinder> moduleComponentFinderProvider,
      Provider<ModuleManager> moduleManagerProvider,
      Provider<ActivityActionProvider> actionProvider,
      Provider<ContentDownloadProvider> contentDownloadProvider,
      Provider<DialogProvider> dialogProvider,
      Provider<PermissionProvider> permissionProvider,
      Provider<ProfileUpdateProvider> profileUpdateProvider) {
    this.module = module;
    this.wishListBuilderProvider = wishListBuilderProvider;
    this.moduleComponentFinderProvider = moduleComponentFinderProvider;
    this.moduleManagerProvider = moduleManagerProvider;
    this.actionProvider = actionProvider;
    this.contentDownloadProvider = contentDownloadProvider;
    this.dialogProvider = dialogProvider;
    this.permissionProvider = permissionProvider;
    this.profileUpdateProvider = profileUpdateProvider;
  }

  /**
   * Arguments are evaluated left to right: the wish list builder is fetched first and the profile
   * update provider last. A provider that throws stops the later ones, and no router is built.
   */
  @Override
  public PopUpRouter get() {
    // A null from provideRouter becomes a NullPointerException carrying this message, rather than
    // a null router reaching the presenter.
    return Preconditions.checkNotNull(
        module.provideRouter(
            wishListBuilderProvider.get(),
            moduleComponentFinderProvider.get(),
            moduleManagerProvider.get(),
            actionProvider.get(),
            contentDownloadProvider.get(),
            dialogProvider.get(),
            permissionProvider.get(),
            profileUpdateProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Takes the same argument order as the constructor and adds no checks. Null providers only fail
   * when get() reaches them.
   */
  public static Factory<PopUpRouter> create(PopUpModule module,
      Provider<WishListBuilder> wishListBuilderProvider,
      Provider<ModuleComponentFinder> moduleComponentFinderProvider,
      Provider<ModuleManager> moduleManagerProvider,
      Provider<ActivityActionProvider> actionProvider,
      Provider<ContentDownloadProvider> contentDownloadProvider,
      Provider<DialogProvider> dialogProvider,
      Provider<PermissionProvider> permissionProvider,
      Provider<ProfileUpdateProvider> profileUpdateProvider) {
    return new PopUpModule_ProvideRouterFactory(module, wishListBuilderProvider,
        moduleComponentFinderProvider, moduleManagerProvider, actionProvider,
        contentDownloadProvider, dialogProvider, permissionProvider, profileUpdateProvider);
  }
}
