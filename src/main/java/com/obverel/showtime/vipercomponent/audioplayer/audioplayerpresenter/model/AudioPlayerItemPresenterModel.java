/*
 * Immutable description of one playable stop, built from loaded content and turned by the view
 * model factory into what the players show.
 */
package com.obverel.showtime.vipercomponent.audioplayer.audioplayerpresenter.model;

import java.util.List;

/**
 * A stop of the playing tour: the texts of its audio, its image files and its duration in
 * milliseconds.
 */
public class AudioPlayerItemPresenterModel {

    private final String title;
    private final String subtitle;
    private final List<String> imagePaths;
    private final int duration;
    /**
     * Boxed here while the view model keeps an int, so the factory's unboxing needs this set for
     * any stop that is shown.
     */
    private final Integer itemId;

    public AudioPlayerItemPresenterModel(String title, String subtitle, List<String> imagePaths, int duration, Integer itemId) {
        this.title = title;
        this.subtitle = subtitle;
        // The list is stored as passed, not copied, so later changes to it reach this model.
        this.imagePaths = imagePaths;
        this.duration = duration;
        this.itemId = itemId;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * @return the image files of the stop, null when it has none
     */
    public List<String> getImagePaths() {
        return imagePaths;
    }

    public int getDuration() {
        return duration;
    }

    public Integer getItemId() {
        return itemId;
    }
}
