/*
 * Supplies the pop-up screen's interactor, view-model factory and router, choosing implementations
 * from the Type given to the constructor. That one Type value drives two of the three provider
 * methods. TOS selects a dedicated interactor. The view-model factory has separate classes for
 * IN_APP_DISCLOSURE, CONTENT_DOWNLOAD and TOS, and falls back to the push variant otherwise. The
 * router ignores the type. Each method carries @FragmentScope, so a component of that scope reuses
 * one instance of each binding.
 */
package com.obverel.showtime.di;

import com.obverel.juice.service.customer.CustomerManager;
import com.obverel.juice.service.season.SeasonManager;
import com.obverel.juice.service.wishlist.WishListManager;
import com.obverel.juice.store.ContentStore;
import com.obverel.showtime.app.ActivityActionProvider;
import com.obverel.showtime.app.FragmentScope;
import com.obverel.showtime.app.navigation.ModuleComponentFinder;
import com.obverel.showtime.app.navigation.ModuleManager;
import com.obverel.showtime.common.misc.ContentDownloadProvider;
import com.obverel.showtime.common.misc.DialogProvider;
import com.obverel.showtime.common.misc.PermissionProvider;
import com.obverel.showtime.common.misc.ProfileUpdateProvider;
import com.obverel.showtime.module.wishlist.builder.WishListBuilder;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.store.ChatStore;
import com.obverel.showtime.store.FileStore;
import com.obverel.showtime.store.SettingStore;
import com.obverel.showtime.vipercomponent.popup.PopUpInteractor;
import com.obverel.showtime.vipercomponent.popup.PopUpRouter;
import com.obverel.showtime.vipercomponent.popup.PopUpViewModelFactory;
import com.obverel.showtime.vipercomponent.popup.contentdownloadviewmodelfactory.ContentDownloadPopUpViewModelFactoryImpl;
import com.obverel.showtime.vipercomponent.popup.inappdisclosurepopupviewmodelfactory.InAppDisclosurePopUpViewModelFactoryImpl;
import com.obverel.showtime.vipercomponent.popup.popupinteractor.PopUpInteractorImpl;
import com.obverel.showtime.vipercomponent.popup.popuprouter.PopUpRouterImpl;
import com.obverel.showtime.vipercomponent.popup.pushpopupviewmodelfactory.PushPopUpViewModelFactoryImpl;
import com.obverel.showtime.vipercomponent.popup.tospopupinteractor.TosPopUpInteractorImpl;
import com.obverel.showtime.vipercomponent.popup.tospopupviewmodelfactory.TosPopUpViewModelFactoryImpl;

import dagger.Provides;

@dagger.Module
public class PopUpModule {

  /**
   * Pop-up kinds this module can be configured for. PUSH has no explicit branch anywhere and is
   * reached through the default paths.
   */
  public enum Type {
    CONTENT_DOWNLOAD,
    IN_APP_DISCLOSURE,
    PUSH,
    TOS
  }

  /**
   * Assigned only in the constructor and never reassigned. It may be null, which both
   * type-dependent methods treat the same as PUSH.
   */
  private Type mType;

  public PopUpModule(Type type) {
    mType = type;
  }

  @FragmentScope
  @Provides
  public PopUpInteractor provideInteractor(ChatStore chatStore, ContentStore contentStore,
                                           FileStore fileStore, SettingStore settingStore,
                                           CustomerManager customerManager,
                                           SeasonManager seasonManager,
                                           WishListManager wishListManager) {
    // Only TOS gets TosPopUpInteractorImpl. CONTENT_DOWNLOAD, IN_APP_DISCLOSURE, PUSH and null all
    // get PopUpInteractorImpl, which takes the same seven dependencies in the same order.
    if ((mType != null) && (mType == Type.TOS)) {
      return new TosPopUpInteractorImpl(chatStore, contentStore, fileStore, settingStore,
              customerManager, seasonManager, wishListManager);
    } else {
      return new PopUpInteractorImpl(chatStore, contentStore, fileStore, settingStore,
              customerManager, seasonManager, wishListManager);
    }
  }

  @FragmentScope
  @Provides
  public PopUpViewModelFactory provideViewModelFactory(ResourceManager resourceManager,
                                                       ThemeManager themeManager) {
    // A null type skips every check below and lands on the push factory. The IN_APP_DISCLOSURE and
    // CONTENT_DOWNLOAD factories take no arguments, yet resourceManager and themeManager must
    // still be resolvable, because the caller supplies both for every type.
    if (mType != null) {
      if (mType == Type.IN_APP_DISCLOSURE) {
        return new InAppDisclosurePopUpViewModelFactoryImpl();
      } else if (mType == Type.CONTENT_DOWNLOAD) {
        return new ContentDownloadPopUpViewModelFactoryImpl();
      } else if (mType == Type.TOS) {
        return new TosPopUpViewModelFactoryImpl(resourceManager, themeManager);
      }
    }

    // Fallback for PUSH and for null. For example, both new PopUpModule(Type.PUSH) and new
    // PopUpModule(null) end here.
    return new PushPopUpViewModelFactoryImpl(resourceManager, themeManager);
  }

  @FragmentScope
  @Provides
  public PopUpRouter provideRouter(WishListBuilder wishListBuilder, ModuleComponentFinder moduleComponentFinder,
                                   ModuleManager moduleManager, ActivityActionProvider actionProvider,
                                   ContentDownloadProvider contentDownloadProvider, DialogProvider dialogProvider,
                                   PermissionProvider permissionProvider, ProfileUpdateProvider profileUpdateProvider) {
    // The same router class is used for every Type. The eight dependencies are forwarded in
    // declaration order.
    return new PopUpRouterImpl(wishListBuilder, moduleComponentFinder, moduleManager, actionProvider,
            contentDownloadProvider, dialogProvider, permissionProvider, profileUpdateProvider);
  }
}
