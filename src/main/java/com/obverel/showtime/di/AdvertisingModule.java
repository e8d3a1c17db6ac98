/*
 * Supplies the two advertising dependencies: an interactor built on the content and setting
 * stores, and a view model factory that needs nothing.
 */
package com.obverel.showtime.di;

import com.obverel.juice.store.ContentStore;
import com.obverel.showtime.app.FragmentScope;
import com.obverel.showtime.store.SettingStore;
import com.obverel.showtime.vipercomponent.advertising.AdvertisingInteractor;
import com.obverel.showtime.vipercomponent.advertising.AdvertisingViewModelFactory;
import com.obverel.showtime.vipercomponent.advertising.advertisinginteractor.AdvertisingInteractorImpl;
import com.obverel.showtime.vipercomponent.advertising.advertisingviewmodelfactory.AdvertisingViewModelFactoryImpl;

import dagger.Module;
import dagger.Provides;

@Module
public class AdvertisingModule {

    @Provides
    @FragmentScope
    public AdvertisingInteractor provideInteractor(ContentStore contentStore, SettingStore settingStore) {
        return new AdvertisingInteractorImpl(contentStore, settingStore);
    }

    @Provides
    @FragmentScope
    public AdvertisingViewModelFactory provideViewModelFactory() {
        return new AdvertisingViewModelFactoryImpl();
    }
}
