/*
 * Mutable bean filled field by field through its setters; every field stays null until it is set.
 */
package com.obverel.showtime.vipercomponent.audioplayer.audioplayerpresenter.model;

/**
 * One entry of the audio player's playlist: the audio file of a tour stop, in one language, with
 * the texts and image the player notification shows.
 */
public class AudioPlaylist {

    private String name;
    private String title;
    private String subtitle;
    private String imagePath;
    /**
     * Location of the audio file itself, kept apart from imagePath, which is only the picture
     * shown with it.
     */
    private String audioPath;
    /**
     * Boxed, so it stays null on an entry whose key was never set, instead of reading as zero as
     * an int would.
     */
    private Integer audioPk;
    /**
     * Language of this entry's audio file, as a plain string set by whoever builds the entry.
     */
    private String lang;

    /**
     * @return the name of the playlist (its tour or the part of the tour)
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public Integer getAudioPk() {
        return audioPk;
    }

    public void setAudioPk(Integer audioPk) {
        this.audioPk = audioPk;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }
}
