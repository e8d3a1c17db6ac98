/*
 * Binds the main menu interactor and view model factory to their implementations. Because of
 * @FragmentScope, a component builds each one once and reuses it.
 */
package com.obverel.showtime.di;

import com.obverel.showtime.app.FragmentScope;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.vipercomponent.menu.MainMenuInteractor;
import com.obverel.showtime.vipercomponent.menu.MainMenuViewModelFactory;
import com.obverel.showtime.vipercomponent.menu.mainmenuinteractor.MainMenuInteractorImpl;
import com.obverel.showtime.vipercomponent.menu.mainmenuviewmodelfactory.MainMenuViewModelFactoryImpl;

import dagger.Module;
import dagger.Provides;

@Module
public class MainMenuModule {

    /**
     * Needs no dependencies: the implementation is built with its no-argument constructor.
     */
    @Provides
    @FragmentScope
    public MainMenuInteractor provideInteractor() {
        return new MainMenuInteractorImpl();
    }

    /**
     * Both managers must be obtainable from the component that includes this module, here through
     * MainActivityComponent.
     */
    @Provides
    @FragmentScope
    public MainMenuViewModelFactory provideViewModelFactory(ResourceManager resourceManager, ThemeManager themeManager) {
        return new MainMenuViewModelFactoryImpl(resourceManager, themeManager);
    }
}
