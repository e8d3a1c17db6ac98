/*
 * Groups the stops of one playlist with the flag that allows entering a stop by its tour code,
 * keeping the list in the order it was given.
 */
package com.obverel.showtime.vipercomponent.audioplayer.audioplayerpresenter.model;

import java.util.List;

/**
 * The stops of the playing tour and whether a stop may be chosen by its code.
 */
public class AudioPlayerPresenterModel {

    private final List<AudioPlayerItemPresenterModel> itemPresenterModels;
    private final boolean tourCodeInsertionEnabled;

    public AudioPlayerPresenterModel(List<AudioPlayerItemPresenterModel> itemPresenterModels, boolean tourCodeInsertionEnabled) {
        this.itemPresenterModels = itemPresenterModels;
        this.tourCodeInsertionEnabled = tourCodeInsertionEnabled;
    }

    public List<AudioPlayerItemPresenterModel> getItemPresenterModels() {
        return itemPresenterModels;
    }

}
