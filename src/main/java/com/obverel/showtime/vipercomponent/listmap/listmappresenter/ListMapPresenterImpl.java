/*
 * A retained fragment acting as presenter for one list map module. Its arguments choose the module
 * type, an optional Poi, the modal flag and the tags of the views it draws into. After injection
 * it asks the interactor for content, either for one Poi or for all card groups. The full content
 * is cached together with one view model per card group index, so switching groups later renders
 * without a new fetch. Profile and unread chat counts are rendered separately from the content,
 * after each successful fetch.
 */
package com.obverel.showtime.vipercomponent.listmap.listmappresenter;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.Fragment;

import com.obverel.juice.model.Customer;
import com.obverel.juice.util.Log;
import com.obverel.showtime.app.MainActivity;
import com.obverel.showtime.common.interactor.FetchContentResult;
import com.obverel.showtime.di.DaggerListMapComponent;
import com.obverel.showtime.di.ListMapModule;
import com.obverel.showtime.service.chat.ChatManager;
import com.obverel.showtime.vipercomponent.listmap.ListMapInteractor;
import com.obverel.showtime.vipercomponent.listmap.ListMapPresenter;
import com.obverel.showtime.vipercomponent.listmap.ListMapRouter;
import com.obverel.showtime.vipercomponent.listmap.ListMapView;
import com.obverel.showtime.vipercomponent.listmap.ListMapViewModelFactory;
import com.obverel.showtime.vipercomponent.listmap.listmappresenter.model.ListMapPresenterModel;
import com.obverel.showtime.vipercomponent.listmap.listmapview.model.ListMapViewModel;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class ListMapPresenterImpl extends Fragment implements ListMapPresenter {
    // Delay in milliseconds before the card group content is presented after the choice is shown.
    private static final int FAKE_INTERACTOR_DELAY = 100;

    /**
     * View models keyed by card group index, filled lazily as groups are shown; replaced with an
     * empty map on every updateContent.
     */
    private Map<Integer, ListMapViewModel> mViewModelCache = new HashMap<>();
    /**
     * Last full content from the interactor; null before the first successful fetch and after
     * updateContent resets it. The per-Poi branch never sets it.
     */
    private ListMapPresenterModel mPresenterModelCache;
    private int mSelectedCardGroupIndex;

    @Inject
    ListMapInteractor mInteractor;
    @Inject
    ListMapViewModelFactory mViewModelFactory;
    @Inject
    ListMapRouter mRouter;

    /**
     * Copies the caller's Bundle into a fresh one. The keys read later are "moduleType", "poiId",
     * "modal", "modulePresenterTag", "modulePrimaryViewTag" and "moduleSecondaryViewTag".
     */
    public static ListMapPresenterImpl newInstance(Bundle arguments) {
        ListMapPresenterImpl presenter = new ListMapPresenterImpl();
        presenter.setRetainInstance(true); // Retain state on screen rotations

        Bundle args = new Bundle();
        args.putAll(arguments); // Apply the passed in arguments
        presenter.setArguments(args);

        return presenter;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Injection has to finish before loadContent, because mInteractor, mViewModelFactory and
        // mRouter are null until the component injects them.
        ListMapModule.Type type = (ListMapModule.Type) getArguments().getSerializable("moduleType");

        DaggerListMapComponent.builder()
                .mainActivityComponent(((MainActivity) getActivity()).getComponent())
                .listMapModule(new ListMapModule(type))
                .build()
                .inject(this);

        loadContent();
    }

    @Override
    public void loadContent() {
        updateContent();
    }

    @Override
    public void updateContent() {
        // Clears both caches and selects group 0, so a refresh never reuses view models built from
        // older content.
        mPresenterModelCache = null;
        mViewModelCache = new HashMap<>();
        mSelectedCardGroupIndex = 0;

        // The presence of "poiId" alone picks the single-Poi path; its result is rendered without
        // touching either cache.
        if (getArguments().containsKey("poiId")) {
            int poiId = getArguments().getInt("poiId");
                mInteractor.fetchContent(poiId, result -> {
                if (!result.hasError()) {
                    presentContentForPoi(result.getContent(), poiId);
                    updateProfile();
                } else {
                    Log.e(getArguments().getString("modulePresenterTag"),
                            "Failure on fetch content for Poi!", result.getError());
                }
            });
        } else {
            mInteractor.fetchContent(result -> {
                if (!result.hasError()) {
                    mPresenterModelCache = result.getContent();
                    presentContentAndUpdateCache(getListMapView("modulePrimaryViewTag"));
                    updateProfile();
                } else {
                    Log.e(getArguments().getString("modulePresenterTag"),
                            "Failure on fetch content!", result.getError());
                }
            });
        }
    }

    /**
     * Builds the view model for the selected group and caches it only when a view exists. If the
     * view is gone, nothing is cached and the next presentCardGroupContent call builds it again.
     */
    private void presentContentAndUpdateCache(ListMapView view) {
        if (view != null) {
            ListMapViewModel viewModel = mViewModelFactory.createViewModel(
                    mPresenterModelCache,
                    mSelectedCardGroupIndex,
                    null);
            mViewModelCache.put(mSelectedCardGroupIndex, viewModel);
            view.renderViewModel(viewModel);
        }
    }

    private void presentContentForPoi(ListMapPresenterModel presenterModel, int poiId) {
        ListMapView view = getListMapView("modulePrimaryViewTag");
        if (view != null) {
            ListMapViewModel viewModel = mViewModelFactory.createViewModel(
                    presenterModel,
                    null,
                    poiId);
            view.renderViewModel(viewModel);
        }
    }

    /**
     * Chat counts are fetched only for a non-modal screen with a logged-in customer and the chat
     * add-on enabled. Otherwise the profile renders at once with a count of 0. In the chat branch
     * either callback method can render, so the profile may be drawn more than once.
     */
    @Override
    public void updateProfile() {
        boolean modal = getArguments().getBoolean("modal");
        Customer customer = mInteractor.fetchCustomer();
        boolean addOnEnabled = mInteractor.isAddOnChatEnabled();

        if (!modal && customer != null && addOnEnabled) {
            mInteractor.fetchChatContent(new ChatManager.Callback() {
                @Override
                public void onFetchAndStoreChatRoomsFinished(
                        FetchContentResult<ChatManager.ChatRooms> result) {
                    if (!result.hasError()) {
                        updateProfile(customer, true, result.getContent().getUnreadChatCount());
                    }
                }

                @Override
                public void onUpdateChatRoomsWithMessageCountFinished(int unreadChatCount) {
                    updateProfile(customer, true, unreadChatCount);
                }
            });
        } else {
            updateProfile(customer, addOnEnabled, 0);
        }
    }

    private void updateProfile(Customer customer, boolean addOnEnabled, int unreadChatCount) {
        ListMapView view = getListMapView("modulePrimaryViewTag");
        if (view != null) {
            view.renderViewModel(mViewModelFactory.createViewModel(
                    customer,
                    addOnEnabled,
                    unreadChatCount));
        }
    }

    @Override
    public void showSelectedItem(String modelId, int itemType) {
        // Item type 1017 routes to the calendar detail panel; every other type opens the card
        // detail.
        if (itemType == 1017) {
            mRouter.displayPanelCalendarDetail(modelId);
        } else {
            mRouter.displayCardDetail(modelId);
        }
    }

    @Override
    public void showDirections(double latitude, double longitude) {
        mRouter.displayDirections(latitude, longitude, "&dirflg=w");
    }

    @Override
    public void showCardGroupSelection() {
        mRouter.displayChoice();
        // new Handler() binds to the calling thread's looper. The content is posted 100 ms later
        // into the secondary view, which the choice opened by displayChoice is expected to host.
        new Handler().postDelayed(() -> {
            ListMapView view = getListMapView("moduleSecondaryViewTag");
            presentCardGroupContent(view);
        }, FAKE_INTERACTOR_DELAY);
    }

    @Override
    public void onCardGroupSelected(int cardGroupIndex) {
        mSelectedCardGroupIndex = cardGroupIndex;

        mRouter.hideChoice();
        presentCardGroupContent(getListMapView("modulePrimaryViewTag"));
    }

    /**
     * A cached view model for the selected group is rendered directly. On a miss it is built from
     * the cached content, or the content is fetched first when none is cached. A miss with a null
     * view renders nothing.
     */
    private void presentCardGroupContent(ListMapView view) {
        if (!mViewModelCache.containsKey(mSelectedCardGroupIndex)
                || mViewModelCache.get(mSelectedCardGroupIndex) == null) {
            if (mPresenterModelCache != null) {
                presentContentAndUpdateCache(view);
            } else {
                // The view is captured before the fetch, so the result goes to the view that was
                // current when the request started.
                mInteractor.fetchContent(result -> {
                    if (!result.hasError()) {
                        mPresenterModelCache = result.getContent();
                        presentContentAndUpdateCache(view);
                        updateProfile();
                    } else {
                        Log.e(getArguments().getString("modulePresenterTag"),
                                "Failure on fetch content!", result.getError());
                    }
                });
            }
        } else if (view != null) {
            view.renderViewModel(mViewModelCache.get(mSelectedCardGroupIndex));
        }
    }

    @Override
    public void onPermissionGranted() {
        updateMyLocation();
    }

    @Override
    public void onPermissionNeverGranted() {
        updateMyLocationPermissionMessage();
    }

    @Override
    public void onPermissionNotGranted() {
        // Do nothing
    }

    @Override
    public void removeModalListMap() {
        mRouter.removeListMap();
    }

    @Override
    public void askPermissionToUpdateMyLocation() {
        mRouter.askPermissions(
                new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                ListMapRouter.ACCESS_FINE_LOCATION_REQUEST_CODE);
    }

    @Override
    public void onCloseChoiceButtonClick() {
        mRouter.hideChoice();
    }

    private void updateMyLocation() {
        ListMapView view = getListMapView("modulePrimaryViewTag");
        if (view != null) {
            view.renderMyLocation();
        }
    }

    private void updateMyLocationPermissionMessage() {
        ListMapView view = getListMapView("modulePrimaryViewTag");
        if (view != null) {
            view.renderMyLocationPermissionMessage();
        }
    }

    @Override
    public void showLogin() {
        if (mInteractor.fetchCustomer() != null) {
            showUserArea(true);
        } else {
            mRouter.showLogin();
        }
    }

    @Override
    public void showUserArea(boolean isNewUser) {
        mRouter.showUserArea(true);
    }

    /**
     * Returns null once the fragment is detached from its activity. The view is looked up by the
     * tag stored in the arguments under viewTag, so a missing argument produces a null tag.
     */
    private ListMapView getListMapView(String viewTag) {
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity == null) {
            return null;
        }
        return (ListMapView) mainActivity.getView(getArguments().getString(viewTag));
    }
}
