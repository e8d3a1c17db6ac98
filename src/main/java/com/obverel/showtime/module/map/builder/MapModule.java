/*
 * Provides the map interactor and view model factory, each built from one dependency taken from
 * the parent component.
 */
package com.obverel.showtime.module.map.builder;

import com.obverel.juice.model.Application;
import com.obverel.showtime.app.FragmentScope;
import com.obverel.showtime.module.map.interactor.MapInteractor;
import com.obverel.showtime.module.map.interactor.MapInteractorImpl;
import com.obverel.showtime.module.map.view.model.MapViewModelFactory;
import com.obverel.showtime.module.map.view.model.MapViewModelFactoryImpl;
import com.obverel.showtime.service.theme.ThemeManager;

import dagger.Provides;

/**
 * The Map Module
 */
@dagger.Module
public class MapModule {

    /**
     * FragmentScope matches the component's scope, so the generated DoubleCheck wrapper keeps one
     * interactor per component.
     */
    @FragmentScope
    @Provides
    public MapInteractor provideInteractor(Application application) {
        return new MapInteractorImpl(application);
    }

    /**
     * Same scope, so the theme manager passed in is the one the parent returns at first use.
     */
    @FragmentScope
    @Provides
    public MapViewModelFactory provideViewModelFactory(ThemeManager themeManager) {
        return new MapViewModelFactoryImpl(themeManager);
    }
}
