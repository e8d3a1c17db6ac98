/*
 * Presents the season screens: a list of booked cards and a choice view for picking bookable
 * cards, both looked up by tag through the host MainActivity. Dependencies are injected in
 * onActivityCreated, which then loads content, so every interactor, router and factory call
 * depends on that step having run. Each user action calls the interactor asynchronously, and its
 * callback re-renders a view or reports an error through the router. Three fields carry state
 * between callbacks: whether an insert or delete is pending, the last bookable cards, and the
 * cards chosen in the current choice session. The instance is retained across configuration
 * changes, so this state survives them.
 */
package com.obverel.showtime.vipercomponent.season.seasonpresenter;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.obverel.juice.service.analytics.AnalyticsManager;
import com.obverel.juice.service.season.SeasonManager;
import com.obverel.showtime.R;
import com.obverel.showtime.app.MainActivity;
import com.obverel.showtime.common.util.Analytics;
import com.obverel.showtime.common.widget.alert.model.AlertDialogData;
import com.obverel.showtime.di.DaggerSeasonComponent;
import com.obverel.showtime.vipercomponent.season.SeasonInteractor;
import com.obverel.showtime.vipercomponent.season.SeasonPresenter;
import com.obverel.showtime.vipercomponent.season.SeasonRouter;
import com.obverel.showtime.vipercomponent.season.SeasonView;
import com.obverel.showtime.vipercomponent.season.SeasonViewModelFactory;
import com.obverel.showtime.vipercomponent.season.seasoninteractor.SimpleSeasonInteractorCallback;
import com.obverel.showtime.vipercomponent.season.seasonpresenter.model.SeasonCardPresenterModel;
import com.obverel.showtime.vipercomponent.season.seasonpresenter.model.SeasonPresenterModel;
import com.obverel.showtime.vipercomponent.season.seasonview.SeasonChoiceViewImpl;
import com.obverel.showtime.vipercomponent.season.seasonview.SeasonListViewImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

public class SeasonPresenterImpl extends Fragment implements SeasonPresenter {

    /**
     * Generated once per class load and shared by both alerts this class shows; the result code
     * tells them apart when the positive button is clicked.
     */
    private static final int ALERT_REQUEST_CODE = AlertDialogData.generateRequestCode();
    private static final int REMOVE_SHOW_RESULT_CODE = 0;
    private static final int ABORT_RESULT_CODE = 1;

    /**
     * Delay in milliseconds before addShows loads the bookable list.
     */
    private static final int FAKE_INTERACTOR_DELAY = 100;
    /**
     * Bundle key that carries the card id through the remove alert's extra bundle and back to
     * onAlertDialogPositiveButtonClick.
     */
    private static final String ARG_CARD_ID = "cardId";

    /**
     * The injected fields stay null until onActivityCreated runs the component's inject.
     */
    @Inject
    SeasonInteractor mInteractor;
    @Inject
    SeasonViewModelFactory mViewModelFactory;
    @Inject
    SeasonRouter mRouter;
    @Inject
    AnalyticsManager mAnalyticsManager;

    /**
     * True while a selectCard or deselectCard request is pending; rendering the bookable list or
     * an error resets it, and abort does nothing while it is true.
     */
    private boolean mBookingSessionOpen;
    /**
     * Cards from the last OK bookable fetch, held as an unmodifiable list, so it is only ever
     * replaced, never changed in place; selectCard searches it by id.
     */
    private List<SeasonCardPresenterModel> mSelectableCardPresenterModels = Collections.emptyList();
    /**
     * Cards chosen in the current session, changed in place and emptied by clearChoiceSession;
     * passed to the view model factory so the choice view can mark them.
     */
    private List<SeasonCardPresenterModel> mSelectedCardPresenterModels = new ArrayList<>();

    public static SeasonPresenterImpl newInstance(Bundle arguments) {
        SeasonPresenterImpl presenter = new SeasonPresenterImpl();
        // Keeps this instance, and with it the session fields, across activity recreation.
        presenter.setRetainInstance(true);

        Bundle presenterArgument = new Bundle();
        // putAll copies the caller's mappings, so later puts on the caller's bundle do not reach
        // this presenter's arguments.
        presenterArgument.putAll(arguments);
        presenter.setArguments(presenterArgument);

        return presenter;
    }

    // Module

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Casts the host to MainActivity to build the season component from its component;
        // injection must come before loadContent, which uses mInteractor.
        DaggerSeasonComponent.builder().mainActivityComponent(((MainActivity) getActivity()).getComponent()).build()
                .inject(this);
        loadContent();
    }

    @Override
    public void loadContent() {
        updateContent();
    }

    @Override
    public void updateContent() {
        showBookedSeasonList();
        // The booked list is always refreshed; the bookable list is fetched only while the choice
        // view is shown.
        if (getSeasonView(SeasonChoiceViewImpl.TAG) != null) showBookableSeasonList();
    }

    // Presenter

    private void showBookedSeasonList() {
        // The interactor can answer twice, from cache and then fresh; both render, and a failed
        // fresh fetch is only logged, leaving the cached render on screen.
        mInteractor.fetchBookedContent(new SimpleSeasonInteractorCallback() {
            @Override
            public void onFetchBookedContentCacheResult(SeasonPresenterModel seasonPresenterModel) {
                showBookedSeasonList(seasonPresenterModel);
            }

            @Override
            public void onFetchBookedContentFreshResult(SeasonPresenterModel seasonPresenterModel, SeasonManager.ResultCode resultCode, String errorMessage) {
                if (SeasonManager.ResultCode.OK.equals(resultCode)) {
                    showBookedSeasonList(seasonPresenterModel);
                } else {
                    Log.w(SeasonPresenterImpl.class.getSimpleName(), "Error occurred during fetchBookedContent: " + errorMessage);
                }
            }
        });
    }

    private void showBookedSeasonList(SeasonPresenterModel seasonPresenterModel) {
        Bundle args = getArguments();
        if (args == null) return;
        SeasonView seasonView = getSeasonView(SeasonListViewImpl.TAG);
        if (seasonView != null) {
            seasonView.renderViewModel(mViewModelFactory.createViewModel(seasonPresenterModel));
        }
    }

    private void showBookableSeasonList() {
        mInteractor.fetchBookableContent(new SimpleSeasonInteractorCallback() {
            @Override
            public void onFetchBookableContentResult(SeasonPresenterModel seasonPresenterModel, SeasonManager.ResultCode resultCode, String error) {
                // On OK the cards are stored, with a null list stored as empty; on failure the
                // previous cards stay and an error is shown. Either way the view is rendered with
                // the returned model.
                if (SeasonManager.ResultCode.OK.equals(resultCode)) {
                    // Keep the bookable cards' presenter models so selected cards can be looked up
                    mSelectableCardPresenterModels = Collections.unmodifiableList(
                            seasonPresenterModel.getCardPresenterModels() == null
                                    ? new ArrayList<>()
                                    : seasonPresenterModel.getCardPresenterModels()
                    );
                } else {
                    renderErrorMessage(resultCode);
                }
                showBookableSeasonList(seasonPresenterModel);
            }
        });
    }

    private void showBookableSeasonList(SeasonPresenterModel seasonPresenterModel) {
        Bundle args = getArguments();
        if (args == null) return;
        SeasonView seasonView = getSeasonView(SeasonChoiceViewImpl.TAG);
        if (seasonView != null) {
            seasonView.renderViewModel(mViewModelFactory.createViewModel(seasonPresenterModel, mSelectedCardPresenterModels));
        }
        // Rendering ends the booking session and dismisses the progress dialog shown by selectCard
        // or deselectCard.
        mBookingSessionOpen = false;
        mRouter.dismissProgressDialog();
    }

    // Season List

    @Override
    public void addShows() {
        mRouter.displayChoice();
        // The Handler is bound to the calling thread's looper, so the bookable fetch starts 100 ms
        // later on that thread.
        new Handler().postDelayed(this::showBookableSeasonList, FAKE_INTERACTOR_DELAY);
    }

    @Override
    public void removeCard(String cardId) {
        // The card id travels in the extra bundle and comes back when the user confirms; the
        // target tag is read from the "modulePresenterTag" argument.
        if (getSeasonView(SeasonListViewImpl.TAG) != null) {
            Bundle alertExtraBundle = new Bundle();
            alertExtraBundle.putString(ARG_CARD_ID, cardId);

            AlertDialogData alertDialogData = new AlertDialogData();
            alertDialogData.setRequestCode(ALERT_REQUEST_CODE);
            alertDialogData.setResultCode(REMOVE_SHOW_RESULT_CODE);
            alertDialogData.setTargetFragmentTag(getArguments().getString("modulePresenterTag"));
            alertDialogData.setTitle(getString(R.string.season_list_remove_title));
            alertDialogData.setMessage(getString(R.string.season_list_remove_message));

            alertDialogData.setPositiveButtonText(getString(R.string.season_list_remove_confirm));
            alertDialogData.setNegativeButtonText(getString(R.string.season_list_remove_cancel));

            mRouter.showAlertDialog(alertDialogData, alertExtraBundle);
        }
    }

    // Season Choice

    @Override
    public void selectCard(String cardId) {
        // Opens a booking session and shows progress. On OK, the card is added only if it is found
        // among the stored bookable cards, and the list is re-rendered either way. On failure
        // renderErrorMessage closes the session.
        mBookingSessionOpen = true;
        mRouter.showProgressDialog();
        mInteractor.insertCard(cardId, new SimpleSeasonInteractorCallback() {
            @Override
            public void onInsertCardResult(SeasonManager.ResultCode resultCode, String error) {
                if (SeasonManager.ResultCode.OK.equals(resultCode)) {
                    SeasonCardPresenterModel selectedCard = findBookableCardPresenterModel(cardId);
                    if (selectedCard != null) mSelectedCardPresenterModels.add(selectedCard);
                    showBookableSeasonList();
                } else {
                    renderErrorMessage(resultCode);
                }
            }
        });
    }

    @Override
    public void deselectCard(String cardId) {
        mBookingSessionOpen = true;
        mRouter.showProgressDialog();
        mInteractor.deleteCard(cardId, new SimpleSeasonInteractorCallback() {
            @Override
            public void onDeleteCardResult(SeasonManager.ResultCode resultCode, String error) {
                if (SeasonManager.ResultCode.OK.equals(resultCode)) {
                    // Removes only the first selected card whose id matches, then re-renders; on
                    // failure the selection is left as it was.
                    Iterator<SeasonCardPresenterModel> it = mSelectedCardPresenterModels.iterator();
                    while (it.hasNext()) {
                        SeasonCardPresenterModel selectedCard = it.next();
                        if (selectedCard.getId().equals(cardId)) {
                            it.remove();
                            break;
                        }
                    }
                    showBookableSeasonList();
                } else {
                    renderErrorMessage(resultCode);
                }
            }
        });
    }

    @Override
    public void confirm() {
        // The reminder needs at least one selected card and an attached context. With 1 card the
        // singular label is used and with 3 the plural one, and the count is passed as the string
        // "3".
        if (!mSelectedCardPresenterModels.isEmpty() && getContext() != null) {
            Resources resources = getContext().getResources();
            String showLabel = mSelectedCardPresenterModels.size() == 1
                    ? resources.getString(R.string.season_choice_bookingReminder_show)
                    : resources.getString(R.string.season_choice_bookingReminder_shows);
            mRouter.showAlertDialog(resources.getString(
                    R.string.season_choice_bookingReminder,
                    mSelectedCardPresenterModels.size() + "",
                    showLabel
            ));
        }
        // One analytics event is sent per selected card, whether or not the reminder was shown;
        // this must run before clearChoiceSession empties the list.
        for (SeasonCardPresenterModel selectedCard : mSelectedCardPresenterModels) {
            Bundle extraBundle = new Bundle();
            extraBundle.putString("card_title", selectedCard.getTitle());
            mAnalyticsManager.trackEvent(Analytics.Event.SEASON_SHOW_ADDED, extraBundle);
        }
        clearChoiceSession();
        showBookedSeasonList();
        mRouter.abort();
    }

    @Override
    public void abort() {
        // Ignored while a request is pending. With nothing selected, the view closes at once;
        // otherwise a confirmation is shown only while the choice view exists, and its positive
        // button leads to abortAfterConfirmation.
        if (mBookingSessionOpen) return;
        if (mSelectedCardPresenterModels.isEmpty()) {
            clearChoiceSession();
            mRouter.abort();
        } else {
            if (getSeasonView(SeasonChoiceViewImpl.TAG) != null) {
                AlertDialogData alertDialogData = new AlertDialogData();
                alertDialogData.setRequestCode(ALERT_REQUEST_CODE);
                alertDialogData.setResultCode(ABORT_RESULT_CODE);
                alertDialogData.setTargetFragmentTag(getArguments().getString("modulePresenterTag"));
                alertDialogData.setMessage(getString(R.string.season_choice_removeAllShows_message));

                alertDialogData.setPositiveButtonText(getString(R.string.season_choice_removeAllShows_confirm));
                alertDialogData.setNegativeButtonText(getString(R.string.season_choice_removeAllShows_cancel));

                mRouter.showAlertDialog(alertDialogData, null);
            }
        }
    }

    // Season Empty View

    @Override
    public void onNoSeasonSubtitleClick() {
        mRouter.openContactEmail();
    }

    // Alert Dialog

    @Override
    public void onAlertDialogPositiveButtonClick(AlertDialogData alertDialogData, Bundle extra) {
        // Only alerts with this class's request code are handled, and only their positive button
        // reaches this method.
        if (ALERT_REQUEST_CODE == alertDialogData.getRequestCode()) {
            switch (alertDialogData.getResultCode()) {
                case REMOVE_SHOW_RESULT_CODE:
                    // A missing extra bundle makes the card id the empty string, which is still
                    // passed to deleteCard.
                    removeCardAfterConfirmation(extra == null ? "" : extra.getString(ARG_CARD_ID));
                    break;
                case ABORT_RESULT_CODE:
                    abortAfterConfirmation();
                    break;
            }
        }
    }

    // Intern logic

    private void removeCardAfterConfirmation(String cardId) {
        // Deletes a booked card; on OK only the booked list is refreshed.
        mInteractor.deleteCard(cardId, new SimpleSeasonInteractorCallback() {
            @Override
            public void onDeleteCardResult(SeasonManager.ResultCode resultCode, String error) {
                if (SeasonManager.ResultCode.OK.equals(resultCode)) {
                    showBookedSeasonList();
                } else {
                    renderErrorMessage(resultCode);
                }
            }
        });
    }

    private void abortAfterConfirmation() {
        // The ids are copied first because clearChoiceSession empties the selected list. The
        // router closes the view before the deletion finishes, and the booked list is refreshed
        // whatever the result.
        final List<String> selectedCardIds = new ArrayList<>();
        for (SeasonCardPresenterModel selectedCard : mSelectedCardPresenterModels) {
            selectedCardIds.add(selectedCard.getId());
        }

        clearChoiceSession();
        mRouter.abort();

        if (!selectedCardIds.isEmpty()) {
            mInteractor.deleteCards(selectedCardIds, new SimpleSeasonInteractorCallback() {
                @Override
                public void onDeleteCardsResult(SeasonManager.ResultCode resultCode, String error) {
                    if (!SeasonManager.ResultCode.OK.equals(resultCode)) {
                        renderErrorMessage(resultCode);
                    }
                    showBookedSeasonList();
                }
            });
        } else {
            showBookedSeasonList();
        }
    }

    /**
     * Linear search by id over the last bookable cards; returns null when none matches, including
     * after the session was cleared.
     */
    private SeasonCardPresenterModel findBookableCardPresenterModel(String cardId) {
        for (SeasonCardPresenterModel seasonCardPresenterModel : mSelectableCardPresenterModels) {
            if (seasonCardPresenterModel.getId().equals(cardId)) {
                return seasonCardPresenterModel;
            }
        }
        return null;
    }

    private void renderErrorMessage(SeasonManager.ResultCode resultCode) {
        // The session flag and progress dialog are reset even when no context is attached. A
        // network failure gets its own message, any other non-OK code the generic one, and OK
        // shows nothing.
        mBookingSessionOpen = false;
        mRouter.dismissProgressDialog();

        if (getContext() == null) return;

        if (SeasonManager.ResultCode.NETWORK_NOT_AVAILABLE.equals(resultCode)) {
            mRouter.showAlertDialog(getString(R.string.common_networkUnavailable));
        } else if (!SeasonManager.ResultCode.OK.equals(resultCode)) {
            mRouter.showAlertDialog(getString(R.string.common_genericError));
        }
    }

    private SeasonView getSeasonView(final String viewTag) {
        MainActivity mainActivity = (MainActivity) getActivity();
        // Returns null when detached from an activity; otherwise casts whatever view the activity
        // holds under that tag.
        return mainActivity == null ? null : (SeasonView) mainActivity.getView(viewTag);
    }

    private void clearChoiceSession() {
        // The selectable list is replaced rather than cleared because it is unmodifiable; the
        // selected list is emptied in place.
        mSelectableCardPresenterModels = Collections.emptyList();
        mSelectedCardPresenterModels.clear();
    }
}
