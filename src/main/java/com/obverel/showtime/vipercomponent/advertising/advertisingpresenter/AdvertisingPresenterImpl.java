/*
 * Headless fragment that asks the interactor for the advertising model, then cycles through its
 * items on a handler. Each step builds the banner model with the factory and pushes it to the view
 * found through the activity. The router is taken from the host activity on attach and reset to
 * the dummy one on detach; it shows or hides the banner and opens the page of the current
 * advertising. Injection happens in onActivityCreated just before the first load, so the injected
 * fields are null until then.
 */
package com.obverel.showtime.vipercomponent.advertising.advertisingpresenter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.Fragment;

import com.obverel.juice.util.Log;
import com.obverel.showtime.app.MainActivity;
import com.obverel.showtime.di.DaggerAdvertisingComponent;
import com.obverel.showtime.vipercomponent.advertising.AdvertisingInteractor;
import com.obverel.showtime.vipercomponent.advertising.AdvertisingPresenter;
import com.obverel.showtime.vipercomponent.advertising.AdvertisingRouter;
import com.obverel.showtime.vipercomponent.advertising.AdvertisingView;
import com.obverel.showtime.vipercomponent.advertising.AdvertisingViewModelFactory;
import com.obverel.showtime.vipercomponent.advertising.advertisingpresenter.model.AdvertisingPresenterModel;
import com.obverel.showtime.vipercomponent.advertising.advertisingview.model.AdvertisingViewModel;

import javax.inject.Inject;

/**
 * Retained fragment without UI that shows the advertisings in the banner view, found through the
 * activity by the "modulePrimaryViewTag" argument, moving to the next one every tick. With no
 * advertising the banner is hidden.
 */
public class AdvertisingPresenterImpl extends Fragment implements AdvertisingPresenter {

    @Inject
    AdvertisingInteractor mInteractor;

    @Inject
    AdvertisingViewModelFactory mViewModelFactory;

    /**
     * The dummy router lets callbacks arriving while detached call it without a null check.
     */
    private AdvertisingRouter mRouter = AdvertisingRouter.DUMMY_ROUTER;
    private AdvertisingPresenterModel mPresenterModel;
    private AdvertisingViewModel mViewModel;
    /**
     * Index of the advertising shown; set to -1 at each load so the first step lands on 0.
     */
    private int mPosition;
    /**
     * Bound to the looper of the thread that creates the fragment; the rotation ticks run there.
     */
    private final Handler mHandler = new Handler();
    /**
     * A single Runnable instance, so removeCallbacks cancels exactly the pending tick.
     */
    private final Runnable mTick = this::showNext;

    public static AdvertisingPresenterImpl newInstance(Bundle args) {
        AdvertisingPresenterImpl fragment = new AdvertisingPresenterImpl();
        // Retaining the instance keeps the model, the position and the pending tick across
        // activity recreation.
        fragment.setRetainInstance(true);
        Bundle arguments = new Bundle();
        // Arguments are copied, so later changes to the caller's bundle do not reach the fragment.
        arguments.putAll(args);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement AdvertisingRouter, or this cast throws.
        mRouter = (AdvertisingRouter) context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DaggerAdvertisingComponent.builder()
                .mainActivityComponent(((MainActivity) getActivity()).getComponent())
                .build()
                .inject(this);
        loadContent();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mRouter = AdvertisingRouter.DUMMY_ROUTER;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending tick so showNext does not run again after the fragment is destroyed.
        mHandler.removeCallbacks(mTick);
    }

    @Override
    public void loadContent() {
        updateContent();
    }

    @Override
    public void updateContent() {
        mInteractor.fetchContent(result -> {
            // On failure the previous model, rotation and banner state stay as they were.
            if (result.hasError()) {
                Log.e(getArguments().getString("modulePresenterTag"), "Failure on fetch content!", result.getError());
                return;
            }
            mPresenterModel = result.getContent();
            // Any tick left from an earlier load is cancelled before the new model is shown, so
            // two rotations never run at once.
            mHandler.removeCallbacks(mTick);
            if (mPresenterModel == null || mPresenterModel.getItems().isEmpty()) {
                mViewModel = null;
                mRouter.hideAdvertisingBanner();
                return;
            }
            mPosition = -1;
            mRouter.showAdvertisingBanner();
            showNext();
        });
    }

    private void showNext() {
        // Wraps around the item count; e.g. with 3 items the positions go 0, 1, 2, 0.
        mPosition = (mPosition + 1) % mPresenterModel.getItems().size();
        mViewModel = mViewModelFactory.create(mPresenterModel, mPosition);
        AdvertisingView view = getAdvertisingView();
        // The view may not be available yet; the view model is still kept so taps open the right
        // page.
        if (view != null) {
            view.renderViewModel(mViewModel);
        }
        // A single advertising is shown once and no tick is scheduled.
        if (mPresenterModel.getItems().size() > 1) {
            // Converts seconds to milliseconds as a long; e.g. a 10 second tick posts after 10000
            // ms, and each run posts the next.
            mHandler.postDelayed(mTick, mPresenterModel.getTickSecs() * 1000L);
        }
    }

    @Override
    public void onAdvertisingClick() {
        // Taps before any advertising has been shown, or after the banner was hidden, do nothing.
        if (mViewModel != null) {
            mRouter.showAdvertisingPage(mViewModel.getUrl());
        }
    }

    private AdvertisingView getAdvertisingView() {
        MainActivity activity = (MainActivity) getActivity();
        if (activity == null) return null;
        return (AdvertisingView) activity.getView(getArguments().getString("modulePrimaryViewTag"));
    }
}
