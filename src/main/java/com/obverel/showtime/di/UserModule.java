/*
 * Declares for Dagger how the user screen's interactor, view-model factory, router and data
 * validator are built. Each method only forwards its parameters to a constructor, and every
 * parameter type must be bound elsewhere in the component graph or Dagger reports a missing
 * binding. All four are marked @FragmentScope, which lets a component carrying that scope reuse
 * one instance within it instead of calling the method again.
 */
package com.obverel.showtime.di;

import com.obverel.juice.model.Application;
import com.obverel.juice.service.customer.CustomerManager;
import com.obverel.juice.service.season.SeasonManager;
import com.obverel.juice.service.wishlist.WishListManager;
import com.obverel.showtime.app.FragmentScope;
import com.obverel.showtime.app.navigation.ModuleComponentFinder;
import com.obverel.showtime.app.navigation.ModuleManager;
import com.obverel.showtime.common.customer.DataValidator;
import com.obverel.showtime.common.misc.DialogProvider;
import com.obverel.showtime.common.misc.PermissionProvider;
import com.obverel.showtime.common.misc.PictureProvider;
import com.obverel.showtime.module.chat.ChatBuilder;
import com.obverel.showtime.module.intheatrelist.InTheatreListBuilder;
import com.obverel.showtime.module.season.builder.SeasonBuilder;
import com.obverel.showtime.module.tospopup.builder.TosPopUpBuilder;
import com.obverel.showtime.module.wishlist.builder.WishListBuilder;
import com.obverel.showtime.service.chat.ChatManager;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.store.ChatStore;
import com.obverel.showtime.store.SettingStore;
import com.obverel.showtime.store.TimedSurveyStore;
import com.obverel.showtime.vipercomponent.user.UserInteractor;
import com.obverel.showtime.vipercomponent.user.UserRouter;
import com.obverel.showtime.vipercomponent.user.UserViewModelFactory;
import com.obverel.showtime.vipercomponent.user.userinteractor.UserInteractorImpl;
import com.obverel.showtime.vipercomponent.user.userrouter.UserRouterImpl;
import com.obverel.showtime.vipercomponent.user.userviewmodelfactory.UserViewModelFactoryImpl;

import dagger.Provides;

@dagger.Module
public class UserModule {

    /**
     * Holds no state, so each provide method's result depends only on its parameters.
     */
    public UserModule() {}

    @FragmentScope
    @Provides
    public UserInteractor provideUserInteractor(Application application, SettingStore settingStore, CustomerManager customerManager, ChatManager chatManager, SeasonManager seasonManager, WishListManager wishListManager, TimedSurveyStore timedSurveyStore) {
        // The seven services are passed to UserInteractorImpl by position, so adding a dependency
        // means changing this signature and the constructor call together.
        return new UserInteractorImpl(application, settingStore, customerManager, chatManager, seasonManager, wishListManager , timedSurveyStore);
    }

    @FragmentScope
    @Provides
    public UserViewModelFactory provideUserViewModelFactory(ResourceManager resourceManager, ThemeManager themeManager) {
        // Only resources and theme are needed here; unlike the interactor, the view-model factory
        // gets no stores or managers.
        return new UserViewModelFactoryImpl(resourceManager, themeManager);
    }

    @FragmentScope
    @Provides
    public UserRouter provideUserRouter(ChatStore chatStore, ChatBuilder chatBuilder, InTheatreListBuilder inTheatreListBuilder, SeasonBuilder seasonBuilder, TosPopUpBuilder tosPopUpBuilder, WishListBuilder wishListBuilder, ModuleComponentFinder moduleComponentFinder, ModuleManager moduleManager, DialogProvider dialogProvider, PermissionProvider permissionProvider, PictureProvider pictureProvider ) {
        // The eleven dependencies, mostly builders for other screens plus navigation, dialog,
        // permission and picture helpers, go to UserRouterImpl in the same order they arrive. Each
        // call creates a new router, so any sharing relies on the scope.
        return new UserRouterImpl(chatStore, chatBuilder, inTheatreListBuilder, seasonBuilder, tosPopUpBuilder, wishListBuilder, moduleComponentFinder, moduleManager, dialogProvider, permissionProvider, pictureProvider);
    }

    @FragmentScope
    @Provides
    public DataValidator provideValidator() {
        // Takes nothing from the graph; under @FragmentScope a scoped component hands the same
        // validator to everyone in that scope.
        return new DataValidator();
    }

}
