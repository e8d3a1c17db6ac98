/*
 * Creates the audio player presenter and its two view fragments. Every fragment's argument bundle
 * carries the presenter tag. The presenter additionally receives the stop and audio pks and the
 * tags of both views. The tags come from the classes' own TAG constants, so changing a constant
 * changes what this builder passes.
 */
package com.obverel.showtime.module.audioplayer.builder;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.obverel.showtime.vipercomponent.audioplayer.AudioPlayerPresenter;
import com.obverel.showtime.vipercomponent.audioplayer.audioplayerpresenter.AudioPlayerPresenterImpl;
import com.obverel.showtime.vipercomponent.audioplayer.audioplayerview.AudioPlayerFullScreenViewImpl;
import com.obverel.showtime.vipercomponent.audioplayer.audioplayerview.AudioPlayerViewImpl;

/**
 * The presenter finds the full-screen view through "modulePrimaryViewTag" and the mini player
 * through "moduleSecondaryViewTag"; both views find the presenter through "modulePresenterTag".
 */
public class AudioPlayerBuilderImpl implements AudioPlayerBuilder {

    @Override
    public String getPresenterTag() {
        // Returning the presenter's own constant keeps this value in step with
        // AudioPlayerPresenter.TAG.
        return AudioPlayerPresenter.TAG;
    }

    @Override
    public String getViewTag() {
        return AudioPlayerViewImpl.TAG;
    }

    @Override
    public String getFullScreenViewTag() {
        return AudioPlayerFullScreenViewImpl.TAG;
    }

    @Override
    public Fragment createPresenter(int modelId, int audioId) {
        // Starts from the common bundle, so the presenter's arguments also contain its own tag.
        // For example, createPresenter(12, 34) yields modelId 12 and audioId 34, the full-screen
        // view tag, the mini player tag and the presenter tag.
        Bundle arguments = createArguments();
        arguments.putInt("modelId", modelId);
        arguments.putInt("audioId", audioId);
        arguments.putString("modulePrimaryViewTag", getFullScreenViewTag());
        arguments.putString("moduleSecondaryViewTag", getViewTag());
        return AudioPlayerPresenterImpl.newInstance(arguments);
    }

    @Override
    public Fragment createView() {
        // Each call makes a new bundle containing only the presenter tag.
        return AudioPlayerViewImpl.newInstance(createArguments());
    }

    @Override
    public Fragment createFullScreenView() {
        return AudioPlayerFullScreenViewImpl.newInstance(createArguments());
    }

    private Bundle createArguments() {
        Bundle arguments = new Bundle();
        arguments.putString("modulePresenterTag", getPresenterTag());
        return arguments;
    }
}
