/*
 * Holds the mutable progress state a player view draws: seek range and position, the two formatted
 * times and the play state, which read as zero, false or null until set.
 */
package com.obverel.showtime.vipercomponent.audioplayer.audioplayerview.model;

/**
 * The progress of the playing audio: position and duration in milliseconds and as "mm:ss", and
 * whether it plays.
 */
public class AudioPlayerProgressViewModel {

    private String startTime;
    private String endTime;
    /**
     * Nothing here keeps progress between zero and this value; callers set both.
     */
    private int max;
    private int progress;
    private boolean playing;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * @return the position over the duration, as the mini player shows it: "01:05 / 03:20"
     */
    public String getTime() {
        // Reads as "null / null" until both times are set; the factory sets both to a formatted
        // zero.
        return startTime + " / " + endTime;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
