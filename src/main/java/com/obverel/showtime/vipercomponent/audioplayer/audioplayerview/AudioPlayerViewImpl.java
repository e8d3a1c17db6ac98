/*
 * Shows an audio player as a Fragment: a title, a cover image, a seek bar, a time label, and play,
 * pause and stop buttons. newInstance stores the caller's parameters as arguments. onCreateView
 * uses the "modulePresenterTag" argument to find the presenter through the hosting MainActivity,
 * and forwards clicks to it. onActivityCreated must run before any render, because it injects
 * ThemeManager and applies the theme, which also sets the title-caps flag. After that the
 * presenter drives the screen through the two renderViewModel overloads: one for title and image,
 * one for progress and play state.
 */
package com.obverel.showtime.vipercomponent.audioplayer.audioplayerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.obverel.juice.util.Log;
import com.obverel.showtime.R;
import com.obverel.showtime.app.Application;
import com.obverel.showtime.app.MainActivity;
import com.obverel.showtime.common.theme.widget.CustomFontTextView;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.vipercomponent.audioplayer.AudioPlayerPresenter;
import com.obverel.showtime.vipercomponent.audioplayer.AudioPlayerView;
import com.obverel.showtime.vipercomponent.audioplayer.audioplayerview.model.AudioPlayerProgressViewModel;
import com.obverel.showtime.vipercomponent.audioplayer.audioplayerview.model.AudioPlayerViewModel;

import java.util.List;

import javax.inject.Inject;

public class AudioPlayerViewImpl extends Fragment implements AudioPlayerView {

    /**
     * Used as the log tag when the cover image fails to load.
     */
    public static final String TAG = AudioPlayerViewImpl.class.getSimpleName();

    private View mContainer;
    private View mPlayContainer;
    private View mPauseContainer;
    private ImageView mPlay;
    private ImageView mPause;
    private ImageView mPlayBackground;
    private ImageView mPauseBackground;
    private ImageView mStop;
    private CustomFontTextView mTitle;
    private CustomFontTextView mTime;
    private ImageView mImage;
    private SeekBar mSeekBar;

    private AudioPlayerPresenter presenter;

    @Inject
    ResourceManager mResourceManager;
    @Inject
    ThemeManager mThemeManager;

    /**
     * Set in applyTheme and read by renderViewModel. While it is still false, titles are shown
     * exactly as given.
     */
    private boolean mTitleCapsEnabled;

    public AudioPlayerViewImpl() {
    }

    /**
     * Puts every entry of params into a new Bundle used as the arguments. Those arguments must
     * include "modulePresenterTag" for getPresenter to find a presenter.
     */
    public static AudioPlayerViewImpl newInstance(Bundle params) {
        AudioPlayerViewImpl fragment = new AudioPlayerViewImpl();
        Bundle componentParams = new Bundle();
        componentParams.putAll(params);
        fragment.setArguments(componentParams);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_audio_player, container, false);

        mContainer = rootView.findViewById(R.id.audio_container);
        View rightContainer = rootView.findViewById(R.id.right_container);
        mPlayContainer = rootView.findViewById(R.id.play_container);
        mPauseContainer = rootView.findViewById(R.id.pause_container);
        mPlay = rootView.findViewById(R.id.play_button);
        mPause = rootView.findViewById(R.id.pause_button);
        mPlayBackground = rootView.findViewById(R.id.play_background);
        mPauseBackground = rootView.findViewById(R.id.pause_background);
        mStop = rootView.findViewById(R.id.stop_button);
        mTitle = rootView.findViewById(R.id.audio_title);
        mTime = rootView.findViewById(R.id.audio_time);
        mImage = rootView.findViewById(R.id.audio_image);
        mSeekBar = rootView.findViewById(R.id.progress_bar);
        // Looked up once here. It is null when the fragment has no activity or no arguments, and
        // the right-container click handler checks for that.
        presenter = getPresenter();

        // A click on the right container is forwarded to the presenter
        rightContainer.setOnClickListener(view -> {
            if (presenter != null) {
                presenter.onPlayerClick();
            }
        });

        // The seek bar only shows progress; touches are consumed
        mSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch, so the bar moves only through
                // renderViewModel and stopAudio.
                return true;
            }
        });

        mStop.setOnClickListener(view -> stopAudio());

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Initialise dependency injection
        ((Application) getActivity().getApplication()).getComponent().inject(this);
        // Must follow the injection call above, since mThemeManager stays null until injection has
        // run.
        applyTheme();
        mPlayContainer.setOnClickListener(view -> playAudio());
        mPauseContainer.setOnClickListener(view -> pauseAudio());
    }

    private void applyTheme() {
        // Each call passes a view with the theme keys for its image and image color, or for a text
        // view its font, color and size.
        mContainer.setBackgroundColor(mThemeManager.getColor("tour_audioPlayer_backgroundColor"));
        mThemeManager.applyTheme(mPlayBackground, "tour_audioPlayer_playButton_backgroundImage", "tour_audioPlayer_playButton_backgroundImageColor");
        mThemeManager.applyTheme(mPlay, "tour_audioPlayer_playButtonImage", "tour_audioPlayer_playButtonImageColor");
        mThemeManager.applyTheme(mPauseBackground, "tour_audioPlayer_pauseButton_backgroundImage", "tour_audioPlayer_pauseButton_backgroundImageColor");
        mThemeManager.applyTheme(mPause, "tour_audioPlayer_pauseButtonImage", "tour_audioPlayer_pauseButtonImageColor");
        mThemeManager.applyTheme(mStop, "tour_audioPlayer_stopButtonImage", "tour_audioPlayer_stopButtonImageColor");
        mTitleCapsEnabled = mThemeManager.getBoolean("tour_audioPlayer_titleCaps");
        mThemeManager.applyTheme(mTitle, "tour_audioPlayer_titleFont", "tour_audioPlayer_titleColor", "tour_audioPlayer_titleSize");
        mThemeManager.applyTheme(mTime, "tour_audioPlayer_subtitleFont", "tour_audioPlayer_subtitleColor", "tour_audioPlayer_subtitleSize");
    }

    @Override
    public void renderViewModel(AudioPlayerViewModel viewModel) {
        // With caps enabled, a title "Night tour" is shown as "NIGHT TOUR", using the default
        // locale's upper-casing.
        mTitle.setText(mTitleCapsEnabled ? viewModel.getTitle().toUpperCase() : viewModel.getTitle());
        setAudioImage(viewModel.getImageUrlList());
    }

    @Override
    public void renderViewModel(AudioPlayerProgressViewModel viewModel) {
        mSeekBar.setProgress(viewModel.getProgress());
        mSeekBar.setMax(viewModel.getMax());
        mTime.setText(viewModel.getTime());
        // Exactly one of the two containers is visible. While playing, the pause control shows;
        // otherwise the play control shows.
        mPlayContainer.setVisibility(viewModel.isPlaying() ? View.GONE : View.VISIBLE);
        mPauseContainer.setVisibility(viewModel.isPlaying() ? View.VISIBLE : View.GONE);
    }

    private void setAudioImage(List<String> imageUrlList) {
        // Only the first URL is loaded. A null or empty list goes straight to the placeholder.
        if (imageUrlList != null && !imageUrlList.isEmpty()) {
            final String urlImage = imageUrlList.get(0);

            Glide.with(getActivity().getApplicationContext())
                    .load(urlImage)
                    .asBitmap()
                    .listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            // Returning true marks the failure as handled here, so the themed
                            // placeholder is shown in the image view.
                            setPlaceholderAudioImage();
                            Log.e(TAG, "Loading image error", e);
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            Context context = getContext();
                            // The fragment may have been detached before the bitmap arrived.
                            // Returning false then lets Glide put the plain bitmap into mImage
                            // itself.
                            if (context == null) {
                                // can't apply the image if the context is null
                                return false;
                            }
                            // The bitmap is wrapped in a RoundedBitmapDrawable and set by hand.
                            // Returning true stops Glide from also setting the raw bitmap on the
                            // target.
                            RoundedBitmapDrawable roundedImage = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            mImage.setImageDrawable(roundedImage);
                            return true;
                        }
                    })
                    .into(mImage);
        } else {
            setPlaceholderAudioImage();
        }
    }

    private void setPlaceholderAudioImage() {
        // Used both when there is no URL and when loading fails.
        Drawable placeholderImage = mThemeManager.getDrawable("tour_audioPlayer_placeholderImage");
        mImage.setImageDrawable(placeholderImage);
    }

    private void playAudio() {
        presenter.onPlayButtonClick();
        // The seek bar is shown on play and hidden again by stopAudio.
        mSeekBar.setVisibility(View.VISIBLE);
    }

    private void pauseAudio() {
        presenter.onPauseButtonClick();
    }

    private void stopAudio() {
        presenter.onStopButtonClick();
        mSeekBar.setVisibility(View.GONE);
        // Resetting to 0 means a later play starts from an empty bar until the presenter sends new
        // progress.
        mSeekBar.setProgress(0);
    }

    private AudioPlayerPresenter getPresenter() {
        // The cast requires the host to be a MainActivity. The presenter registered there under
        // the argument's tag is returned. Null comes back if there is no activity or no arguments.
        MainActivity activity = (MainActivity) getActivity();
        if (activity == null) {
            return null;
        }
        Bundle arguments = getArguments();
        if (arguments == null) {
            return null;
        }
        String tag = arguments.getString("modulePresenterTag");
        return (AudioPlayerPresenter) activity.getPresenter(tag);
    }
}
