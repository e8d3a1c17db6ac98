/*
 * Builds the login presenter's collaborators from their dependencies. Stores and a customer
 * manager become a LoginInteractorImpl, and the resource and theme managers become a
 * LoginViewModelFactoryImpl. The navigation classes and the dialog and permission providers become
 * a LoginRouterImpl, and a DataValidator is built with no arguments. Each method only constructs
 * its object. @FragmentScope makes a Dagger component keep the first result of each method for
 * that component's lifetime.
 */
package com.obverel.showtime.di;

import com.obverel.juice.service.customer.CustomerManager;
import com.obverel.juice.store.ContentStore;
import com.obverel.juice.store.CustomerStore;
import com.obverel.juice.store.LocationStore;
import com.obverel.showtime.app.FragmentScope;
import com.obverel.showtime.app.navigation.ModuleComponentFinder;
import com.obverel.showtime.app.navigation.ModuleManager;
import com.obverel.showtime.common.customer.DataValidator;
import com.obverel.showtime.common.misc.DialogProvider;
import com.obverel.showtime.common.misc.PermissionProvider;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.store.SettingStore;
import com.obverel.showtime.vipercomponent.login.LoginInteractor;
import com.obverel.showtime.vipercomponent.login.LoginRouter;
import com.obverel.showtime.vipercomponent.login.LoginViewModelFactory;
import com.obverel.showtime.vipercomponent.login.logininteractor.LoginInteractorImpl;
import com.obverel.showtime.vipercomponent.login.loginrouter.LoginRouterImpl;
import com.obverel.showtime.vipercomponent.login.loginviewmodelfactory.LoginViewModelFactoryImpl;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the login presenter's interactor, view model factory, router and validator, each
 * scoped to one fragment.
 */
@Module
public class LoginModule {

    /**
     * The five arguments reach the LoginInteractorImpl constructor in the order they arrive here;
     * LoginModule_ProvideInteractorFactory supplies them one from each of its providers.
     */
    @FragmentScope
    @Provides
    public LoginInteractor provideInteractor(ContentStore contentStore, CustomerStore customerStore,
                                             LocationStore locationStore, SettingStore settingStore,
                                             CustomerManager customerManager) {
        return new LoginInteractorImpl(contentStore, customerStore, locationStore, settingStore, customerManager);
    }

    @FragmentScope
    @Provides
    public LoginViewModelFactory provideViewModelFactory(ResourceManager resourceManager, ThemeManager themeManager) {
        return new LoginViewModelFactoryImpl(resourceManager, themeManager);
    }

    /**
     * The router gets the module lookup and module manager for navigation, plus the dialog and
     * permission providers, all passed straight through.
     */
    @FragmentScope
    @Provides
    public LoginRouter provideRouter(ModuleComponentFinder moduleComponentFinder, ModuleManager moduleManager,
                                     DialogProvider dialogProvider, PermissionProvider permissionProvider) {
        return new LoginRouterImpl(moduleComponentFinder, moduleManager, dialogProvider, permissionProvider);
    }

    /**
     * This method takes no arguments, so it never depends on the parent component; the scope still
     * limits it to one validator per component.
     */
    @FragmentScope
    @Provides
    public DataValidator provideValidator() {
        return new DataValidator();
    }
}
