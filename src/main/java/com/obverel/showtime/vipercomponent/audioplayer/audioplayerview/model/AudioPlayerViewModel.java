/*
 * Plain mutable holder that AudioPlayerViewModelFactoryImpl fills from one stop's presenter model,
 * the tour code flag and the translated header.
 */
package com.obverel.showtime.vipercomponent.audioplayer.audioplayerview.model;

import java.util.List;

/**
 * What the players show of the playing stop.
 */
public class AudioPlayerViewModel {

    /**
     * The same translated text for every stop, not taken from the stop.
     */
    private String header;
    private String title;
    private String subtitle;
    /**
     * Milliseconds, copied from the presenter model's duration.
     */
    private int audioDuration;
    /**
     * Unboxed from the presenter model's Integer id; reads 0 until set.
     */
    private int itemId;
    private boolean tourCodeInsertionEnabled;
    /**
     * The factory stores the presenter model's list itself here, not a copy, so a null list stays
     * null.
     */
    private List<String> imageUrlList;

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getAudioDuration() {
        return audioDuration;
    }

    public void setAudioDuration(int audioDuration) {
        this.audioDuration = audioDuration;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public boolean isTourCodeInsertionEnabled() {
        return tourCodeInsertionEnabled;
    }

    public void setTourCodeInsertionEnabled(boolean tourCodeInsertionEnabled) {
        this.tourCodeInsertionEnabled = tourCodeInsertionEnabled;
    }

    /**
     * @return the images of the stop, null when it has none
     */
    public List<String> getImageUrlList() {
        return imageUrlList;
    }

    public void setImageUrlList(List<String> imageUrlList) {
        this.imageUrlList = imageUrlList;
    }
}
