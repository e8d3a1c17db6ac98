/*
 * Maps an AudioPlayerItemPresenterModel field by field onto a new AudioPlayerViewModel, adding the
 * header translated through ResourceManager and the tour code flag the caller passes. It keeps no
 * state between calls, so every call returns a fresh object.
 */
package com.obverel.showtime.vipercomponent.audioplayer.audioplayerviewmodelfactory;

import com.obverel.showtime.common.util.Dates;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.vipercomponent.audioplayer.AudioPlayerViewModelFactory;
import com.obverel.showtime.vipercomponent.audioplayer.audioplayerpresenter.model.AudioPlayerItemPresenterModel;
import com.obverel.showtime.vipercomponent.audioplayer.audioplayerview.model.AudioPlayerProgressViewModel;
import com.obverel.showtime.vipercomponent.audioplayer.audioplayerview.model.AudioPlayerViewModel;

/**
 * Builds the players' view models; the header of the full-screen player is the translation
 * "tour_audioPlayer_header".
 */
public class AudioPlayerViewModelFactoryImpl implements AudioPlayerViewModelFactory {

    private final ResourceManager mResourceManager;

    public AudioPlayerViewModelFactoryImpl(ResourceManager resourceManager) {
        mResourceManager = resourceManager;
    }

    @Override
    public AudioPlayerViewModel createAudioPlayerViewModel(AudioPlayerItemPresenterModel model, boolean isTourCodeInsertionEnabled) {
        AudioPlayerViewModel viewModel = new AudioPlayerViewModel();
        viewModel.setHeader(mResourceManager.getString("tour_audioPlayer_header"));
        viewModel.setTitle(model.getTitle());
        viewModel.setSubtitle(model.getSubtitle());
        viewModel.setAudioDuration(model.getDuration());
        // getItemId returns an Integer that is unboxed here, so the presenter model must carry a
        // non-null id.
        viewModel.setItemId(model.getItemId());
        viewModel.setTourCodeInsertionEnabled(isTourCodeInsertionEnabled);
        // Passes the list reference on unchanged, so a stop without images keeps a null list in
        // its view model.
        viewModel.setImageUrlList(model.getImagePaths());
        return viewModel;
    }

    @Override
    public AudioPlayerProgressViewModel createAudioPlayerProgressViewModel() {
        AudioPlayerProgressViewModel viewModel = new AudioPlayerProgressViewModel();
        // Both times show a formatted zero, while max, progress and playing keep their defaults of
        // 0, 0 and false.
        viewModel.setStartTime(Dates.formatMinutesAndSeconds(0));
        viewModel.setEndTime(Dates.formatMinutesAndSeconds(0));
        return viewModel;
    }
}
