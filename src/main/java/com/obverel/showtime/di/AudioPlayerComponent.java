/*
 * Declares a fragment-scoped Dagger component that installs AudioPlayerModule on top of
 * MainActivityComponent; inject fills the members of a presenter that already exists instead of
 * creating one.
 */
package com.obverel.showtime.di;

import com.obverel.showtime.app.FragmentScope;
import com.obverel.showtime.app.MainActivityComponent;
import com.obverel.showtime.vipercomponent.audioplayer.audioplayerpresenter.AudioPlayerPresenterImpl;

import dagger.Component;

/**
 * Component of the audio player presenter: its interactor and view model factory, on the stores
 * and the audio player manager of the main activity.
 */
@FragmentScope
@Component(dependencies = MainActivityComponent.class, modules = AudioPlayerModule.class)
public interface AudioPlayerComponent {

    void inject(AudioPlayerPresenterImpl presenter);
}
