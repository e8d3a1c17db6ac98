/*
 * Supplies the audio player interactor and view model factory, both @FragmentScope, so each
 * component instance builds each of them at most once.
 */
package com.obverel.showtime.di;

import com.obverel.juice.store.ContentStore;
import com.obverel.showtime.app.FragmentScope;
import com.obverel.showtime.service.audio.AudioPlayerManager;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.store.FileStore;
import com.obverel.showtime.store.SettingStore;
import com.obverel.showtime.vipercomponent.audioplayer.AudioPlayerInteractor;
import com.obverel.showtime.vipercomponent.audioplayer.AudioPlayerViewModelFactory;
import com.obverel.showtime.vipercomponent.audioplayer.audioplayerinteractor.AudioPlayerInteractorImpl;
import com.obverel.showtime.vipercomponent.audioplayer.audioplayerviewmodelfactory.AudioPlayerViewModelFactoryImpl;

import dagger.Module;
import dagger.Provides;

@Module
public class AudioPlayerModule {

    /**
     * All four arguments come from the parent component and are read only when the interactor is
     * first requested, not when the component is built.
     */
    @Provides
    @FragmentScope
    public AudioPlayerInteractor provideInteractor(ContentStore contentStore, FileStore fileStore, SettingStore settingStore, AudioPlayerManager audioPlayerManager) {
        return new AudioPlayerInteractorImpl(contentStore, fileStore, settingStore, audioPlayerManager);
    }

    /**
     * The view model factory needs only the ResourceManager, so building it never touches the
     * stores or the audio player manager.
     */
    @Provides
    @FragmentScope
    public AudioPlayerViewModelFactory provideViewModelFactory(ResourceManager resourceManager) {
        return new AudioPlayerViewModelFactoryImpl(resourceManager);
    }
}
