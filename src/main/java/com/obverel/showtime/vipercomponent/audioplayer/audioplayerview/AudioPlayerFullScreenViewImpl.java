/*
 * Builds the full-screen audio player screen, styles it from theme keys and relays user input to a
 * presenter that it looks up from the host activity. After the activity is created, the fragment
 * injects its managers, applies the theme, resolves the presenter and attaches listeners that
 * forward button taps and seek-bar drags to it. The presenter pushes back two kinds of view model.
 * One carries track text, duration and images, and builds either a placeholder image or an
 * auto-advancing image pager. The other carries playback progress and updates the seek bar, the
 * time labels and the play/pause toggle. Injection must run before applyTheme, which reads
 * mThemeManager, and applyTheme must run before the first render, because it sets the caps flags
 * that rendering reads.
 */
package com.obverel.showtime.vipercomponent.audioplayer.audioplayerview;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import com.obverel.juice.model.Item;
import com.obverel.showtime.R;
import com.obverel.showtime.app.Application;
import com.obverel.showtime.app.MainActivity;
import com.obverel.showtime.common.theme.widget.CustomFontTextView;
import com.obverel.showtime.common.util.Items;
import com.obverel.showtime.common.widget.CustomViewPager;
import com.obverel.showtime.common.widget.PageIndicator;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.vipercomponent.audioplayer.AudioPlayerFullScreenView;
import com.obverel.showtime.vipercomponent.audioplayer.AudioPlayerPresenter;
import com.obverel.showtime.vipercomponent.audioplayer.audioplayerview.model.AudioPlayerProgressViewModel;
import com.obverel.showtime.vipercomponent.audioplayer.audioplayerview.model.AudioPlayerViewModel;

import java.util.List;

import javax.inject.Inject;

public class AudioPlayerFullScreenViewImpl extends Fragment implements AudioPlayerFullScreenView {


    public static final String TAG = AudioPlayerFullScreenViewImpl.class.getSimpleName();

    private View mContainer;
    private CustomFontTextView mHeaderText;
    private ImageView mCloseButton;
    private ImageView mImage;
    private CustomFontTextView mTitle;
    private CustomFontTextView mSubtitle;
    private CustomViewPager mViewPager;
    private LinearLayout mIndicatorsContainer;
    private ImageView mCodeButton;
    private ImageView mRewindButton;
    private ImageView mPreviousButton;
    private ImageView mPlayButton;
    private ImageView mPauseButton;
    private ImageView mNextButton;
    private ImageView mForwardButton;
    private SeekBar mSeekBar;
    private CustomFontTextView mStartTime;
    private CustomFontTextView mEndTime;
    private LinearLayout mInfoButtonContainer;
    private ImageView mInfoButton;
    private CustomFontTextView mInfoText;

    /**
     * Read from the theme in applyTheme and consulted in renderViewModel to decide whether to
     * upper-case text; they stay false until applyTheme has run.
     */
    private boolean mHeaderCapsEnabled;
    private boolean mTitleCapsEnabled;
    private boolean mSubtitleCapsEnabled;
    private boolean mInfoTextCapsEnabled;

    /**
     * The handler and runnable of the slide-show loop are kept so that a later startAutoCycle or
     * onDestroyView can remove pending posts.
     */
    private Handler mViewPagerHandler;
    private Runnable mViewPagerRunnable;

    /**
     * Set once in onActivityCreated and null when no activity or no arguments are available, which
     * is why the click listeners check it before use.
     */
    private AudioPlayerPresenter presenter;


    /**
     * Both managers are null until injection in onActivityCreated, so nothing before that point
     * may use them.
     */
    @Inject
    ResourceManager mResourceManager;

    @Inject
    ThemeManager mThemeManager;


    /**
     * Copies the caller's extras into a new Bundle used as the fragment arguments; getPresenter
     * later reads the "modulePresenterTag" string from them.
     */
    public static AudioPlayerFullScreenViewImpl newInstance(Bundle extras) {

        AudioPlayerFullScreenViewImpl fragment = new AudioPlayerFullScreenViewImpl();

        Bundle arguments = new Bundle();
        arguments.putAll(extras);
        fragment.setArguments(arguments);

        return fragment;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_audio_player_full_screen, container, false);

        mContainer = view.findViewById(R.id.container);
        mHeaderText = view.findViewById(R.id.audio_play_header);
        mCloseButton = view.findViewById(R.id.close_button);
        mImage = view.findViewById(R.id.image_container);
        mViewPager = view.findViewById(R.id.viewPager);
        mIndicatorsContainer = view.findViewById(R.id.image_indicators);
        mTitle = view.findViewById(R.id.title);
        mSubtitle = view.findViewById(R.id.subtitle);
        mCodeButton = view.findViewById(R.id.code);
        mRewindButton = view.findViewById(R.id.rewind_button);
        mPreviousButton = view.findViewById(R.id.previous_button);
        mPlayButton = view.findViewById(R.id.play_button);
        mPauseButton = view.findViewById(R.id.pause_button);
        mNextButton = view.findViewById(R.id.next_button);
        mForwardButton = view.findViewById(R.id.forward_button);
        mSeekBar = view.findViewById(R.id.seek_bar);
        mStartTime = view.findViewById(R.id.start_time);
        mEndTime = view.findViewById(R.id.end_time);
        mInfoButtonContainer = view.findViewById(R.id.info_button_container);
        mInfoButton = view.findViewById(R.id.info_button);
        mInfoText = view.findViewById(R.id.info_label);

        // Consume touch events
        view.setOnTouchListener((view1, motionEvent) -> true);

        return view;
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Injection on the next line has to precede applyTheme, since every theme lookup goes
        // through mThemeManager.
        super.onActivityCreated(savedInstanceState);
        ((Application) getActivity().getApplication()).getComponent().inject(this);

        // Apply theme
        applyTheme();

        // The lookup happens here rather than in onCreateView because it needs getActivity() and
        // the arguments; every listener below uses this field.
        presenter = getPresenter();

        // Each listener forwards its tap to the presenter and ignores it when no presenter was
        // found.
        mCloseButton.setOnClickListener(v -> {
            if (presenter != null) {
                presenter.onCloseButtonClick();
            }
        });

        mPlayButton.setOnClickListener(v -> {
            if (presenter != null) {
                presenter.onPlayButtonClick();
            }
        });

        mPauseButton.setOnClickListener(v -> {
            if (presenter != null) {
                presenter.onPauseButtonClick();
            }
        });

        mPreviousButton.setOnClickListener(v -> {
            if (presenter != null) {
                presenter.onPreviousButtonClick();
            }
        });

        mNextButton.setOnClickListener(v -> {
            if (presenter != null) {
                presenter.onNextButtonClick();
            }
        });

        mRewindButton.setOnClickListener(v -> {
            if (presenter != null) {
                presenter.onRewindButtonClick();
            }
        });

        mForwardButton.setOnClickListener(v -> {
            if (presenter != null) {
                presenter.onForwardButtonClick();
            }
        });

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setProgress calls made from the progress render also fire this callback with
                // fromUser false, so the check limits scrubbing to user drags and stops reported
                // positions from being sent back to the presenter.
                if (presenter != null && fromUser) {
                    presenter.scrubToTimeInterval(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
    }



    private void applyTheme() {

        // Each call pairs a widget with its theme keys, either font, colour and size or image and
        // colour; the start and end time labels share the same progress-label keys.
        mContainer.setBackgroundColor(mThemeManager.getColor("tour_audioPlayer_fullScreen_backgroundColor"));

        mThemeManager.applyTheme(
                mHeaderText,
                "tour_audioPlayer_fullScreen_header_titleFont",
                "tour_audioPlayer_fullScreen_header_titleColor",
                "tour_audioPlayer_fullScreen_header_titleSize");
        // Only the flag is stored here, because the text it applies to arrives later in
        // renderViewModel.
        mHeaderCapsEnabled = mThemeManager.getBoolean("tour_audioPlayer_fullScreen_header_titleCaps");

        mThemeManager.applyTheme(
                mCloseButton,
                "tour_audioPlayer_fullScreen_closeButtonImage",
                "tour_audioPlayer_fullScreen_closeButtonImageColor");

        mThemeManager.applyTheme(
                mTitle,
                "tour_audioPlayer_fullScreen_content_titleFont",
                "tour_audioPlayer_fullScreen_content_titleColor",
                "tour_audioPlayer_fullScreen_content_titleSize");
        mTitleCapsEnabled = mThemeManager.getBoolean("tour_audioPlayer_fullScreen_content_titleCaps");

        mThemeManager.applyTheme(
                mSubtitle,
                "tour_audioPlayer_fullScreen_content_subtitleFont",
                "tour_audioPlayer_fullScreen_content_subtitleColor",
                "tour_audioPlayer_fullScreen_content_subtitleSize");
        mSubtitleCapsEnabled = mThemeManager.getBoolean("tour_audioPlayer_fullScreen_content_subtitleCaps");

        mThemeManager.applyTheme(
                mCodeButton,
                "tour_audioPlayer_fullScreen_codeInsertionButtonImage",
                "tour_audioPlayer_fullScreen_codeInsertionButtonImageColor");

        mThemeManager.applyTheme(mRewindButton,
                "tour_audioPlayer_fullScreen_rewindButtonImage",
                "tour_audioPlayer_fullScreen_rewindButtonImageColor");

        mThemeManager.applyTheme(mPreviousButton,
                "tour_audioPlayer_fullScreen_backButtonImage",
                "tour_audioPlayer_fullScreen_backButtonImageColor");

        mThemeManager.applyTheme(
                mPlayButton,
                "tour_audioPlayer_fullScreen_playButtonImage",
                "tour_audioPlayer_fullScreen_playButtonImageColor");

        mThemeManager.applyTheme(
                mPauseButton,
                "tour_audioPlayer_fullScreen_pauseButtonImage",
                "tour_audioPlayer_fullScreen_pauseButtonImageColor");

        mThemeManager.applyTheme(
                mNextButton,
                "tour_audioPlayer_fullScreen_nextButtonImage",
                "tour_audioPlayer_fullScreen_nextButtonImageColor");

        mThemeManager.applyTheme(
                mForwardButton,
                "tour_audioPlayer_fullScreen_forwardButtonImage",
                "tour_audioPlayer_fullScreen_forwardButtonImageColor");

        mThemeManager.applyTheme(
                mStartTime,
                "tour_audioPlayer_fullScreen_progress_labelFont",
                "tour_audioPlayer_fullScreen_progress_labelColor",
                "tour_audioPlayer_fullScreen_progress_labelSize");

        mThemeManager.applyTheme(
                mEndTime,
                "tour_audioPlayer_fullScreen_progress_labelFont",
                "tour_audioPlayer_fullScreen_progress_labelColor",
                "tour_audioPlayer_fullScreen_progress_labelSize");

        mThemeManager.applyTheme(mInfoButton,
                "tour_audioPlayer_fullScreen_infoButtonImage",
                "tour_audioPlayer_fullScreen_infoButtonImageColor");

        mInfoTextCapsEnabled = mThemeManager.getBoolean("tour_audioPlayer_fullScreen_infoButton_textCaps");

        mThemeManager.applyTheme(
                mInfoText,
                "tour_audioPlayer_fullScreen_infoButton_textFont",
                "tour_audioPlayer_fullScreen_infoButton_textColor",
                "tour_audioPlayer_fullScreen_infoButton_textSize");
    }



    @Override
    public void renderViewModel(AudioPlayerViewModel viewModel) {

        // Each text is upper-cased only when its theme flag is set; for example, a header
        // "Gallery" with mHeaderCapsEnabled true is shown as "GALLERY" (default-locale
        // upper-casing).
        String header = mHeaderCapsEnabled ? viewModel.getHeader().toUpperCase() : viewModel.getHeader();
        mHeaderText.setText(header);

        String title = mTitleCapsEnabled ? viewModel.getTitle().toUpperCase() : viewModel.getTitle();
        mTitle.setText(title);

        String subtitle = mSubtitleCapsEnabled ? viewModel.getSubtitle().toUpperCase() : viewModel.getSubtitle();
        mSubtitle.setText(subtitle);

        // The duration becomes the seek-bar range so that progress values and scrub positions use
        // the same units; the progress render later replaces it with its own max.
        mSeekBar.setMax(viewModel.getAudioDuration());

        String moreInfoText = mResourceManager.getString("tour_moreinfo");
        mInfoText.setText(mInfoTextCapsEnabled ? moreInfoText.toUpperCase() : moreInfoText);

        // The listener is rebuilt on each render so that it captures this view model's item id,
        // turned into an Item model id before it is passed to the presenter.
        mInfoButtonContainer.setOnClickListener(view ->
                presenter.onMoreInfoClick(Items.createModelId(Item.class, viewModel.getItemId())));

        mCodeButton.setVisibility(viewModel.isTourCodeInsertionEnabled() ?
                View.VISIBLE : View.GONE);

        // Only a null list shows the placeholder; any non-null list, including an empty one, goes
        // to the slide show.
        if (viewModel.getImageUrlList() == null) {
            setPlaceholderAudioImage();
        } else {
            startSlideShow(viewModel);
        }
    }



    private void startSlideShow(AudioPlayerViewModel viewModel) {

        List<String> imageUrls = viewModel.getImageUrlList();

        AudioPlayerFullScreenPagerAdapter adapter = new AudioPlayerFullScreenPagerAdapter(
                getActivity(), ImageView.ScaleType.CENTER_CROP, imageUrls);

        mViewPager.setAdapter(adapter);

        // Example: one URL disables paging and skips the indicator and the timer; three URLs
        // create a three-page indicator and start the auto-advance loop.
        if (imageUrls.size() <= 1) {
            // Stay on the first page
            mViewPager.setPagingEnabled(false);

        } else {
            PageIndicator indicator = new PageIndicator(getActivity(), mIndicatorsContainer, mViewPager,
                    R.drawable.audio_player_gallery_indicator);
            indicator.setPageCount(imageUrls.size());
            indicator.show();

            startAutoCycle();
        }

        // Show the slide show instead of the single image
        mImage.setVisibility(View.GONE);
        mViewPager.setVisibility(View.VISIBLE);
        mIndicatorsContainer.setVisibility(View.VISIBLE);
    }



    /**
     * Auto cycle the show.
     * Cycle to the next image every 4 seconds.
     */
    private void startAutoCycle() {
        // Cancels a loop left from an earlier render, so that repeated renders do not stack
        // several runnables that would advance pages faster than every 4000 ms.
        if (mViewPagerHandler != null && mViewPagerRunnable != null) {
            mViewPagerHandler.removeCallbacks(mViewPagerRunnable);
        }
        // A Handler built without a Looper binds to the calling thread's looper, so the runnable
        // runs on the thread that started the slide show.
        mViewPagerHandler = new Handler();
        mViewPagerRunnable = () -> {
            // Wrap around to the first page after page 999
            if (mViewPager.getCurrentItem() == 999) {
                mViewPager.setCurrentItem(0, true);
            } else {
                // Otherwise the pager moves one page forward with smooth scrolling; the runnable
                // then reposts itself, so the loop runs until its callbacks are removed.
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
            }
            mViewPagerHandler.postDelayed(mViewPagerRunnable, 4000);
        };
        // The first advance happens 4000 ms after the slide show starts.
        mViewPagerHandler.postDelayed(mViewPagerRunnable, 4000);
    }

    @Override
    public void onDestroyView() {
        // Removes the pending post so that the loop does not keep driving mViewPager after the
        // view is torn down.
        if (mViewPagerHandler != null && mViewPagerRunnable != null) {
            mViewPagerHandler.removeCallbacks(mViewPagerRunnable);
        }
        super.onDestroyView();
    }

    @Override
    public void renderViewModel(AudioPlayerProgressViewModel viewModel) {
        // Exactly one of play and pause is visible; for example, isPlaying true hides play and
        // shows pause, while false does the opposite.
        mSeekBar.setProgress(viewModel.getProgress());
        mSeekBar.setMax(viewModel.getMax());
        mPlayButton.setVisibility(viewModel.isPlaying() ? View.GONE : View.VISIBLE);
        mPauseButton.setVisibility(viewModel.isPlaying() ? View.VISIBLE : View.GONE);
        mStartTime.setText(viewModel.getStartTime());
        mEndTime.setText(viewModel.getEndTime());
    }



    /**
     * Sets the image to the audio placeholder, for use with no image to display.
     */
    private void setPlaceholderAudioImage() {
        // The placeholder replaces the pager; the indicators are made INVISIBLE rather than GONE,
        // so they still take up their layout space.
        Drawable drawable = mThemeManager.getDrawable("tour_audioPlayer_fullScreen_content_placeholderImage");
        mImage.setImageDrawable(drawable);
        mViewPager.setVisibility(View.GONE);
        mIndicatorsContainer.setVisibility(View.INVISIBLE);
        mImage.setVisibility(View.VISIBLE);
    }



    /**
     * Returns null when the fragment is detached or has no arguments, and otherwise the presenter
     * that MainActivity holds under the "modulePresenterTag" argument; a host activity of any
     * other type fails the cast.
     */
    private AudioPlayerPresenter getPresenter() {

        // Get the Activity
        MainActivity activity = (MainActivity) getActivity();

        if (activity == null) {
            return null;
        }

        // Get the arguments passed to this fragment
        Bundle args = getArguments();

        if (args == null) {
            return null;
        }

        return (AudioPlayerPresenter) activity.getPresenter(args.getString("modulePresenterTag"));
    }


}
