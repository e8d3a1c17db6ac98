/*
 * Acts as the presenter for an audio player: it turns button clicks into interactor calls and
 * router navigation, and renders results into a small player view and a full-screen player view.
 * Once the activity exists, it injects its dependencies, loads content and reads the item and
 * audio ids from its arguments. Content is fetched asynchronously, and the matching item is
 * rendered into whichever views the activity currently holds. While playing, a Handler loop
 * reposts itself every INTERVAL_TIME ms to refresh the progress display. The host activity must be
 * a MainActivity that also implements AudioPlayerRouter.
 */
package com.obverel.showtime.vipercomponent.audioplayer.audioplayerpresenter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.Fragment;

import com.obverel.juice.model.Item;
import com.obverel.juice.util.Log;
import com.obverel.showtime.app.MainActivity;
import com.obverel.showtime.common.util.Dates;
import com.obverel.showtime.common.util.Items;
import com.obverel.showtime.di.AudioPlayerModule;
import com.obverel.showtime.di.DaggerAudioPlayerComponent;
import com.obverel.showtime.vipercomponent.audioplayer.AudioPlayerFullScreenView;
import com.obverel.showtime.vipercomponent.audioplayer.AudioPlayerInteractor;
import com.obverel.showtime.vipercomponent.audioplayer.AudioPlayerPresenter;
import com.obverel.showtime.vipercomponent.audioplayer.AudioPlayerRouter;
import com.obverel.showtime.vipercomponent.audioplayer.AudioPlayerView;
import com.obverel.showtime.vipercomponent.audioplayer.AudioPlayerViewModelFactory;
import com.obverel.showtime.vipercomponent.audioplayer.audioplayerpresenter.model.AudioPlayerItemPresenterModel;
import com.obverel.showtime.vipercomponent.audioplayer.audioplayerpresenter.model.AudioPlayerPresenterModel;
import com.obverel.showtime.vipercomponent.audioplayer.audioplayerview.model.AudioPlayerProgressViewModel;

import javax.inject.Inject;

public class AudioPlayerPresenterImpl extends Fragment implements AudioPlayerPresenter {

    /**
     * Delay in milliseconds between progress refreshes in playCycle.
     */
    public static final int INTERVAL_TIME = 200;

    @Inject
    protected
    AudioPlayerInteractor mInteractor;

    @Inject
    protected
    AudioPlayerViewModelFactory mViewModelFactory;

    /**
     * The value -1 means "not yet set". Both ids are filled from the arguments, and itemId is
     * later replaced by the interactor's current item.
     */
    private int itemId = -1;
    private int audioId = -1;

    private AudioPlayerRouter mRouter;
    private AudioPlayerProgressViewModel audioPlayerProgressViewModel;
    private Handler handler;

    public static AudioPlayerPresenterImpl newInstance(Bundle args) {
        AudioPlayerPresenterImpl fragment = new AudioPlayerPresenterImpl();
        // The retained fragment keeps its fields when the activity is recreated, so itemId and
        // audioId survive configuration changes.
        fragment.setRetainInstance(true);
        Bundle bundle = new Bundle();
        // The arguments are copied into a fresh Bundle, so the fragment holds its own mappings.
        bundle.putAll(args);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection must come before loadContent, because the fetch uses mInteractor. The cast
        // throws if the host activity is not a MainActivity.
        DaggerAudioPlayerComponent.builder().mainActivityComponent(((MainActivity) getActivity()).getComponent()).audioPlayerModule(new AudioPlayerModule()).build().inject(this);
        handler = new Handler();
        loadContent();
        Bundle args = getArguments();
        // The itemId guard keeps a retained instance from overwriting an id that refreshContent
        // has already moved on.
        if (args != null && itemId == -1) {
            itemId = args.getInt("modelId");
            audioId = args.getInt("audioId");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context must implement AudioPlayerRouter, or this cast throws ClassCastException.
        mRouter = (AudioPlayerRouter) context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The handler is null if the fragment dies before onActivityCreated. A null token clears
        // every pending playCycle post.
        if (handler != null) handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPlayButtonClick() {
        mInteractor.play();
        // Clearing the queue first stops repeated play clicks from starting parallel loops, each
        // of which would keep reposting itself.
        handler.removeCallbacksAndMessages(null);
        playCycle();
    }

    /**
     * Refreshes progress, then reposts itself every INTERVAL_TIME ms. The chain ends when
     * onStopButtonClick or onDestroy clears the handler's queue.
     */
    private void playCycle() {
        updateTimeInterval();
        Runnable runnable = () -> AudioPlayerPresenterImpl.this.playCycle();
        handler.postDelayed(runnable, INTERVAL_TIME);
    }

    @Override
    public void onPauseButtonClick() {
        mInteractor.pause();
        // The progress loop is not cancelled here; this one refresh shows the paused state at
        // once.
        updateTimeInterval();
    }

    @Override
    public void onStopButtonClick() {
        mInteractor.stop();
        // Clearing the queue ends the playCycle chain before the player is hidden.
        handler.removeCallbacksAndMessages(null);
        mRouter.hideAudioPlayer();
    }

    @Override
    public void onPlayerClick() {
        mRouter.showAudioPlayerFullScreen(
            Items.createModelId(Item.class, itemId),
            audioId, false);
        refreshContent();
    }

    @Override
    public void onCloseButtonClick() {
        mRouter.hideAudioPlayerFullScreen();
        mRouter.showAudioPlayer(Items.createModelId(Item.class, itemId), audioId);
    }

    @Override
    public void onRewindButtonClick() {
        // The target is the current position minus 10000 and is not clamped here. For example, a
        // position of 4000 sends -6000 to the interactor.
        mInteractor.scrubToTimeInterval(mInteractor.getCurrentTimeInterval() - 10000);
    }

    @Override
    public void onPreviousButtonClick() {
        mInteractor.playPrevious();
        refreshContent();
    }

    @Override
    public void onNextButtonClick() {
        mInteractor.playNext();
        refreshContent();
    }

    @Override
    public void onForwardButtonClick() {
        mInteractor.scrubToTimeInterval(mInteractor.getCurrentTimeInterval() + 10000);
    }

    @Override
    public void scrubToTimeInterval(int timeInterval) {
        mInteractor.scrubToTimeInterval(timeInterval);
        updateTimeInterval();
    }

    @Override
    public void onMoreInfoClick(String modelId) {
        mRouter.showTourCardDetail(modelId);
    }

    @Override
    public void loadContent() {
        updateContent();
    }

    private void refreshContent() {
        // The id is taken from the interactor, so the next fetch and match target the track that
        // is now playing. audioId stays the same.
        itemId = mInteractor.getCurrentItemId();
        updateContent();
    }

    @Override
    public void updateContent() {
        // The Bundle is copied so that overriding ids never changes the fragment's own arguments.
        Bundle args = new Bundle();
        args.putAll(getArguments());
        // Stored ids override the arguments only when both are positive. For example, itemId 12
        // and audioId 3 yield modelId 12 and audioId 3; otherwise the original argument values are
        // used.
        if (itemId > 0 && audioId > 0) {
            args.putInt("modelId", itemId);
            args.putInt("audioId", audioId);
        } else {
            args.putAll(getArguments());
        }

        mInteractor.fetchContent(args, result -> {
            if (!result.hasError()) {
                AudioPlayerPresenterModel audioPlayerPresenterModel = result.getContent();
                if (audioPlayerPresenterModel != null) {
                    AudioPlayerItemPresenterModel itemPresenterModel = null;
                    // The loop does not break, so if several models share itemId, the last one
                    // wins. A model matches only when its id equals itemId.
                    for (AudioPlayerItemPresenterModel model :
                        audioPlayerPresenterModel.getItemPresenterModels()) {
                        if (model.getItemId().intValue() == itemId) {
                            itemPresenterModel = model;
                        }
                    }
                    if (itemPresenterModel != null) {
                        updateContent(itemPresenterModel, mInteractor.isTourCodeInsertionEnabled());
                        // On the first fetch for an item, playback starts and onPlayButtonClick
                        // restarts the progress loop.
                        if(!mInteractor.hasBeenInitialized(itemId)) {
                            mInteractor.play(itemId);
                            onPlayButtonClick();
                        }
                        // When the track finishes, refreshContent rereads the current item and
                        // fetches again, which keeps the views in step with auto-advance.
                        mInteractor.onFinish(this::refreshContent);
                    }
                }
            } else {
                // Failures are only logged, under the tag taken from the arguments, and the views
                // keep their previous content.
                String moduleTag = getArguments().getString("modulePresenterTag");
                Log.e(moduleTag, "Failure on fetch content!", result.getError());
            }
        });
    }

    /**
     * Renders the item and a fresh progress view model into each view that exists. If there is no
     * full-screen view, playback is started first.
     */
    protected void updateContent(AudioPlayerItemPresenterModel model, boolean enable) {

        AudioPlayerFullScreenView fullScreenView = getFullScreenView();
        if(fullScreenView == null) {
            mInteractor.play(itemId);
            onPlayButtonClick();
        }

        if (fullScreenView != null) {
            fullScreenView.renderViewModel(mViewModelFactory.createAudioPlayerViewModel(model, enable));
            fullScreenView.renderViewModel(mViewModelFactory.createAudioPlayerProgressViewModel());
        }

        AudioPlayerView audioPlayerView = getAudioPlayerView();
        if (audioPlayerView != null) {
            audioPlayerView.renderViewModel(mViewModelFactory.createAudioPlayerViewModel(model, enable));
            audioPlayerView.renderViewModel(mViewModelFactory.createAudioPlayerProgressViewModel());
        }
    }


    /**
     * A single progress model is created lazily and refilled each time. Start and end times are
     * formatted strings, while max and progress hold the raw interactor values for the seek bar.
     */
    private void updateTimeInterval() {
        if (audioPlayerProgressViewModel == null) audioPlayerProgressViewModel = new AudioPlayerProgressViewModel();
        audioPlayerProgressViewModel.setStartTime(
            Dates.formatMinutesAndSeconds(mInteractor.getCurrentTimeInterval()));
        audioPlayerProgressViewModel.setEndTime(
            Dates.formatMinutesAndSeconds(mInteractor.getCurrentAudioDuration()));
        audioPlayerProgressViewModel.setMax(mInteractor.getCurrentAudioDuration());
        audioPlayerProgressViewModel.setProgress(mInteractor.getCurrentTimeInterval());
        audioPlayerProgressViewModel.setPlaying(mInteractor.isPlaying());

        AudioPlayerView audioPlayerView = getAudioPlayerView();
        if(audioPlayerView != null)
            audioPlayerView.renderViewModel(audioPlayerProgressViewModel);

        AudioPlayerFullScreenView audioPlayerFullScreenView = getFullScreenView();
        if(audioPlayerFullScreenView != null)
            audioPlayerFullScreenView.renderViewModel(audioPlayerProgressViewModel);
    }

    private AudioPlayerFullScreenView getFullScreenView() {
        // Returns null when the fragment is detached, so callers skip rendering instead of
        // failing.
        MainActivity activity = (MainActivity) getActivity();
        if (activity == null) return null;
        // The view is looked up in the activity by the tag stored under "modulePrimaryViewTag" in
        // the arguments.
        return (AudioPlayerFullScreenView) activity.getView(
            getArguments().getString("modulePrimaryViewTag"));
    }

    private AudioPlayerView getAudioPlayerView() {
        MainActivity activity = (MainActivity) getActivity();
        if (activity == null) return null;
        // The small player view uses the tag stored under "moduleSecondaryViewTag".
        return (AudioPlayerView) activity.getView(
            getArguments().getString("moduleSecondaryViewTag"));
    }

}
