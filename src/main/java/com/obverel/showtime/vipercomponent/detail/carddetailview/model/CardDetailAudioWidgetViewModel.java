/*
 * Plain mutable holder filled by the tour detail factory from the first audio of a stop and read
 * by the view.
 */
package com.obverel.showtime.vipercomponent.detail.carddetailview.model;

/**
 * The audio guide entry of a card detail: the texts of its audio and the audio's id, which the
 * full-screen player starts from.
 */
public class CardDetailAudioWidgetViewModel {

    private String title;
    private String subtitle;
    /**
     * Stays 0 until set; the tour factory copies the audio's getPk value into it.
     */
    private int audioId;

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

    public int getAudioId() {
        return audioId;
    }

    public void setAudioId(int audioId) {
        this.audioId = audioId;
    }
}
