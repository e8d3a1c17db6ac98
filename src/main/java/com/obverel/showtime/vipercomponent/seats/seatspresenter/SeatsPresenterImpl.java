/*
 * Drives the seat-booking flow: it fetches the place groups for the item and date in its
 * arguments, lets the user pick a group, loads that group's places with either a legend or a
 * ticket limit, tracks the chosen places, inserts a booking, and inserts an order once terms are
 * accepted and the customer profile is complete. Most steps call the injected interactor with a
 * callback, and each callback builds a view model through the factory and renders it into a view
 * that MainActivity looks up by tag. Navigation, progress and alert dialogs all go through the
 * router. Fields carry the selection from step to step, so booking needs the item, date and group
 * recorded earlier, and the order needs the booking saved by showSummary. mRequestPending marks a
 * request in flight and is what onBackPressed returns.
 */
package com.obverel.showtime.vipercomponent.seats.seatspresenter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.obverel.juice.model.Booking;
import com.obverel.juice.model.Customer;
import com.obverel.juice.model.Item;
import com.obverel.juice.model.Order;
import com.obverel.juice.model.Place;
import com.obverel.juice.model.PlaceGroup;
import com.obverel.juice.service.booking.BookingManager;
import com.obverel.juice.service.order.OrderManager;
import com.obverel.showtime.R;
import com.obverel.showtime.app.MainActivity;
import com.obverel.showtime.common.theme.WebViewTemplates;
import com.obverel.showtime.di.DaggerSeatsComponent;
import com.obverel.showtime.store.SettingStore;
import com.obverel.showtime.vipercomponent.seats.SeatsBookingSummaryView;
import com.obverel.showtime.vipercomponent.seats.SeatsInteractor;
import com.obverel.showtime.vipercomponent.seats.SeatsPlaceGroupListView;
import com.obverel.showtime.vipercomponent.seats.SeatsPresenter;
import com.obverel.showtime.vipercomponent.seats.SeatsRouter;
import com.obverel.showtime.vipercomponent.seats.SeatsView;
import com.obverel.showtime.vipercomponent.seats.SeatsViewModelFactory;
import com.obverel.showtime.vipercomponent.seats.SimpleSeatsInteractorCallback;
import com.obverel.showtime.vipercomponent.seats.seatspresenter.model.LegendItemPresenterModel;
import com.obverel.showtime.vipercomponent.seats.seatspresenter.model.PlaceGroupItemPresenterModel;
import com.obverel.showtime.vipercomponent.seats.seatspresenter.model.PlaceGroupsPresenterModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * A Fragment so that setRetainInstance can keep its fields and pending callbacks alive when the
 * activity is re-created.
 */
public class SeatsPresenterImpl extends Fragment implements SeatsPresenter {

    /**
     * Milliseconds, since Handler.postDelayed takes its delay in milliseconds.
     */
    private static final int FAKE_INTERACTOR_DELAY = 100;

    /**
     * Set in onActivityCreated, so it is null before then and no presenter method may run earlier.
     */
    @Inject
    SeatsInteractor mInteractor;

    @Inject
    SeatsViewModelFactory mViewModelFactory;

    /**
     * Set from the context in onAttach, which must implement SeatsRouter or the cast throws
     * ClassCastException; onDetach swaps in DUMMY_ROUTER so calls made after detach do not reach
     * the departed activity.
     */
    private SeatsRouter mRouter;
    /**
     * Latest place-group result; findSelectedPlaceGroup reads it, so showPlaces needs the fetch
     * started in updateContent to have finished.
     */
    private PlaceGroupsPresenterModel mPresenterModel;
    /**
     * Item and date recorded by showPlaceGroups(Item, Date) and passed later to insertBooking.
     */
    private int mSelectedItemPk;
    private Date mSelectedDate;
    private String mSelectedShowTitle;
    private String mSelectedShowImageUrl;
    private PlaceGroup mSelectedPlaceGroup;
    /**
     * Places the user has chosen; both selection methods render it, insertBooking and the purchase
     * screen consume it, and every reload of a group's places clears it.
     */
    private List<Place> mSelectedPlaces = new ArrayList<>();
    /**
     * Places from the last OK fetch; reset to empty before each reload so setPlacesSelected cannot
     * pick from another group's places.
     */
    private Place[] mPlaces = new Place[0];
    private boolean mRequestPending;
    /**
     * Set only when insertBooking returns OK; insertOrder sends it.
     */
    private Booking mBooking;

    /**
     * The bundle set as arguments must hold the int "itemId" and the long "dateInMillis" that
     * updateContent reads.
     */
    public static SeatsPresenterImpl newInstance(Bundle extras) {
        SeatsPresenterImpl fragment = new SeatsPresenterImpl();
        // After a configuration change the retained instance is attached again, so
        // onActivityCreated runs again, re-injecting and reloading for the new activity.
        fragment.setRetainInstance(true);

        Bundle args = new Bundle();
        args.putAll(extras);

        fragment.setArguments(extras);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        mRouter = (SeatsRouter) context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Injection needs MainActivity's component, so it waits until the activity exists, and the
        // cast fails for any other host. loadContent comes after it because it uses the interactor
        // that was just injected.
        DaggerSeatsComponent.builder()
                .mainActivityComponent(((MainActivity)getActivity()).getComponent())
                .build().inject(this);

        loadContent();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        mRouter = SeatsRouter.DUMMY_ROUTER;
    }

    @Override
    public void loadContent() {
        updateContent();
    }

    @Override
    public void updateContent() {
        // Bundle getters return 0 for missing keys, which gives item 0 and the epoch as the date.
        final int itemPk = getArguments().getInt("itemId");
        final Date date = new Date(getArguments().getLong("dateInMillis"));

        mRouter.showProgressDialog();

        // Set before the call so onBackPressed returns true until showPlaceGroups clears the flag.
        mRequestPending = true;
        // The callback gets the item and date and, separately, the place-groups model; each result
        // renders the list view on its own.
        mInteractor.fetchPlaceGroups(itemPk, date, new SimpleSeatsInteractorCallback() {
            @Override
            public void onFetchItemFinished(Item item, Date date) {
                showPlaceGroups(item, date);
            }
            @Override
            public void onFetchPlaceGroupsFinished(PlaceGroupsPresenterModel presenterModel) {
                mPresenterModel = presenterModel;
                showPlaceGroups();
            }
        });
    }

    /**
     * Records item and date before the detach check, so the selection is kept even when nothing
     * can be drawn.
     */
    private void showPlaceGroups(Item item, Date date) {
        mSelectedItemPk = item.getPk();
        mSelectedDate = date;

        // As in showPlaceGroups: once detached, getView would throw.
        if (getActivity() == null) {
            return;
        }

        // The list view may not be showing; a null lookup just skips rendering.
        SeatsPlaceGroupListView placeGroupListView =
                (SeatsPlaceGroupListView)((MainActivity)getActivity())
                        .getView(SeatsPlaceGroupListView.TAG);
        if (placeGroupListView != null) {
            placeGroupListView.renderViewModel(mViewModelFactory.create(date, null));
        }
    }

    private void showPlaceGroups() {
        // Cleared before the detach check, so a result that arrives after detach still stops
        // blocking back presses.
        mRequestPending = false;

        mRouter.dismissProgressDialog();

        // The activity can be gone by the time the callback runs; getString and getView would
        // then throw.
        if (getActivity() == null) {
            return;
        }

        // Codes not listed raise no alert, and the list renders after the switch whatever the code
        // was.
        switch (mPresenterModel.getResultCode()) {
            case NETWORK_NOT_AVAILABLE:
                mRouter.showAlertDialog(getString(R.string.common_networkUnavailable));
                break;
            case USER_NOT_ENABLED:
                mRouter.showAlertDialog(getString(R.string.customer_disabled));
                break;
            case GENERIC_ERROR:
                mRouter.showAlertDialog(getString(R.string.common_genericError));
                break;
            case DEFAULT_ERROR:
                mRouter.showAlertDialog(getString(R.string.common_genericErrorWithMessage,
                        mPresenterModel.getErrorMessage()));
                break;
        }

        SeatsPlaceGroupListView placeGroupListView =
                (SeatsPlaceGroupListView)((MainActivity)getActivity())
                        .getView(SeatsPlaceGroupListView.TAG);
        if (placeGroupListView != null) {
            // This render passes only the groups; the item callback passes only the date.
            placeGroupListView.renderViewModel(mViewModelFactory
                    .create(null, mPresenterModel.getPlaceGroups()));
        }
    }

    @Override
    public void showPlaces(String placeGroupId, String showTitle, String showImageUrl) {
        mSelectedShowTitle = showTitle;
        mSelectedShowImageUrl = showImageUrl;
        mSelectedPlaceGroup = findSelectedPlaceGroup(placeGroupId);

        showPlaces();
    }

    private void showPlaces() {
        // Navigation and clearing happen even while a request is pending, so the screen never
        // shows another group's places or choices; only the fetch is skipped in that case.
        mRouter.showPlacesSelection();

        mPlaces = new Place[0];
        mSelectedPlaces.clear();

        if (!mRequestPending) {
            mRequestPending = true;

            mRouter.showProgressDialog();

            // Type 1 takes the path with a ticket limit from the interactor and no legend; any
            // other type fetches the legend and passes a limit of 0.
            boolean placesNotNumbered = mSelectedPlaceGroup.getType() == 1;
            if (placesNotNumbered) {
                final int maxNotNumberedTickets = mSelectedPlaceGroup.getType() == 1 ?
                        mInteractor.fetchMaxNotNumberedTickets() : 0;

                // Fake interactor call: show the places info after a short delay.
                new Handler().postDelayed(
                        () -> showPlacesInfo(mSelectedShowTitle, mSelectedShowImageUrl,
                                mSelectedPlaceGroup, maxNotNumberedTickets, null),
                        FAKE_INTERACTOR_DELAY
                );
            } else {
                mInteractor.fetchPlacesLegend(new SimpleSeatsInteractorCallback() {
                    @Override
                    public void onFetchPlacesLegendFinished(List<LegendItemPresenterModel>
                                                                    seatStatusList) {
                        showPlacesInfo(mSelectedShowTitle, mSelectedShowImageUrl,
                                mSelectedPlaceGroup, 0, seatStatusList);
                    }
                });
            }
        }
    }

    /**
     * Linear scan by id using equals: the first match wins, and a null or unknown id returns null.
     */
    private PlaceGroup findSelectedPlaceGroup(String placeGroupId) {
        for (PlaceGroupItemPresenterModel placeGroupItemPresenterModel :
                mPresenterModel.getPlaceGroups()) {
            if (placeGroupItemPresenterModel.getId().equals(placeGroupId)) {
                return placeGroupItemPresenterModel.getPlaceGroup();
            }
        }

        return null;
    }

    /**
     * Renders the header first, then fetches the places and carries the limit and legend through
     * to onFetchPlacesFinished, which draws the map.
     */
    private void showPlacesInfo(String showTitle, String showImageUrl, PlaceGroup placeGroup,
                                final int maxNotNumberedTickets,
                                final List<LegendItemPresenterModel> seatStatusList) {
        SeatsView seatsView = (SeatsView)((MainActivity)getActivity())
                .getView(SeatsView.TAG);
        seatsView.renderViewModel(mViewModelFactory.create(showTitle, showImageUrl));

        mInteractor.fetchPlaces(placeGroup, new SimpleSeatsInteractorCallback() {
            @Override
            public void onFetchPlacesFinished(Place[] places, BookingManager.ResultCode resultCode,
                                              String errorMessage) {
                SeatsPresenterImpl.this.onFetchPlacesFinished(placeGroup, maxNotNumberedTickets,
                        seatStatusList, places, resultCode, errorMessage);
            }
        });
    }

    private void onFetchPlacesFinished(PlaceGroup placeGroup, int maxNotNumberedTickets,
                                   List<LegendItemPresenterModel> seatStatusList,
                                   Place[] places, BookingManager.ResultCode resultCode,
                                   String errorMessage) {
        // Cleared before the detach check, as in showPlaceGroups; here the progress dialog is
        // dismissed only while attached.
        mRequestPending = false;

        if (getActivity() == null) {
            return;
        }

        mRouter.dismissProgressDialog();

        // The two session errors alert and then route back to the place groups from SeatsView. The
        // other errors only alert and leave the screen as it is, and codes not listed do nothing.
        switch (resultCode) {
            case NETWORK_NOT_AVAILABLE:
                mRouter.showAlertDialog(getString(R.string.common_networkUnavailable));
                break;
            case USER_NOT_ENABLED:
                mRouter.showAlertDialog(getString(R.string.customer_disabled));
                break;
            case PROVIDER_SESSION_ACTIVE:
                mRouter.showAlertDialog(getString(R.string.seats_alreadyActiveSession));
                mRouter.goBackToPlaceGroups(SeatsView.TAG);
                break;
            case PROVIDER_SESSION_INVALID:
                mRouter.showAlertDialog(getString(R.string.seats_invalidSession));
                mRouter.goBackToPlaceGroups(SeatsView.TAG);
                break;
            case DEFAULT_ERROR:
                mRouter.showAlertDialog(getString(R.string.common_genericErrorWithMessage,
                        errorMessage));
                break;
            case OK:
                // Kept so that setPlacesSelected can choose from this list.
                mPlaces = places;

                SeatsView seatsView = (SeatsView)((MainActivity)getActivity())
                        .getView(SeatsView.TAG);
                // The map is built from the web template plus the places, limit and legend carried
                // through the callbacks.
                seatsView.renderViewModel(mViewModelFactory.create(
                        getContext(), WebViewTemplates.loadPlaceMapTemplate(getContext()),
                        placeGroup, places, maxNotNumberedTickets, seatStatusList));
                break;
        }
    }

    /**
     * Takes the first quantity places in load order. For example, with 10 places loaded, quantity
     * 3 selects places 0 to 2, while quantity 11 leaves the selection empty and renders nothing.
     * The clear runs before the check, so a rejected quantity still empties the selection.
     */
    @Override
    public void setPlacesSelected(int placeGroupType, int quantity) {
        mSelectedPlaces.clear();
        if (mPlaces != null && mPlaces.length > 0 && quantity <= mPlaces.length) {
            mSelectedPlaces.addAll(Arrays.asList(mPlaces).subList(0, quantity));

            SeatsView seatsView = (SeatsView)((MainActivity)getActivity())
                    .getView(SeatsView.TAG);
            seatsView.renderViewModel(mViewModelFactory.create(placeGroupType, mSelectedPlaces));
        }
    }

    /**
     * True adds the place and false removes its first equal entry; selecting the same place twice
     * stores it twice. A null place leaves the list unchanged but still re-renders.
     */
    @Override
    public void setPlaceSelected(int placeGroupType, Place place, boolean selected) {
        if (place != null) {
            if (selected) {
                mSelectedPlaces.add(place);
            } else {
                mSelectedPlaces.remove(place);
            }
        }

        SeatsView seatsView = (SeatsView)((MainActivity)getActivity())
                .getView(SeatsView.TAG);
        seatsView.renderViewModel(mViewModelFactory.create(placeGroupType, mSelectedPlaces));

    }

    @Override
    public void showBookingSummary() {
        // With nothing selected it only alerts; otherwise it books using the item, date and places
        // recorded in the earlier steps.
        if (mSelectedPlaces.isEmpty()) {
            mRouter.showAlertDialog(getString(R.string.seats_places_unselected));
        } else {
            mRouter.showProgressDialog();

            mRequestPending = true;
            mInteractor.insertBooking(mSelectedItemPk, mSelectedDate, mSelectedPlaces,
                    new SimpleSeatsInteractorCallback() {
                @Override
                public void onInsertBookingFinished(Booking booking,
                                                    BookingManager.ResultCode resultCode,
                                                    String errorMessage) {
                    showSummary(booking, resultCode, errorMessage);
                }
            });
        }
    }

    /**
     * Clears the pending flag first, as in showPlaceGroups.
     */
    private void showSummary(Booking booking, BookingManager.ResultCode resultCode,
                             String errorMessage) {
        mRequestPending = false;

        mRouter.dismissProgressDialog();

        // As in showPlaceGroups: once detached, getString would throw.
        if (getActivity() == null) {
            return;
        }

        switch (resultCode) {
            case NETWORK_NOT_AVAILABLE:
                mRouter.showAlertDialog(getString(R.string.common_networkUnavailable));
                break;
            case USER_NOT_ENABLED:
                mRouter.showAlertDialog(getString(R.string.customer_disabled));
                break;
            case USER_NOT_VALIDATED:
                mRouter.showAlertDialog(getString(R.string.customer_unknown));
                break;
            case PROVIDER_PLACES_NOT_AVAILABLE:
                // Shows the provider's own message unchanged, not a string resource.
                mRouter.showAlertDialog(errorMessage);

                // Refresh places
                showPlaces();
                break;
            case BOOKING_SOLD_OUT:
                mRouter.showAlertDialog(getString(R.string.seats_places_soldOut));
                break;
            case PROVIDER_SESSION_ACTIVE:
                mRouter.showAlertDialog(getString(R.string.seats_alreadyActiveSession));
                mRouter.goBackToPlaceGroups(SeatsView.TAG);
                break;
            case PROVIDER_SESSION_INVALID:
                mRouter.showAlertDialog(getString(R.string.seats_invalidSession));
                mRouter.goBackToPlaceGroups(SeatsView.TAG);
                break;
            case GENERIC_ERROR:
                mRouter.showAlertDialog(getString(R.string.common_genericError));
                break;
            case DEFAULT_ERROR:
                mRouter.showAlertDialog(getString(R.string.common_genericErrorWithMessage,
                        errorMessage));
                break;
            case OK:
                // Saved for insertOrder; the summary below draws on this presenter's date, group
                // and places fields, and only the item is fetched again.
                mBooking = booking;

                mRouter.showBookingSummary();

                // Item pk comes from the booking returned by the interactor.
                mInteractor.fetchItem(booking.getItem().getPk(), new SimpleSeatsInteractorCallback() {
                    @Override
                    public void onFetchItemFinished(Item item, Date date) {
                        SeatsBookingSummaryView seatsBookingSummaryView =
                                (SeatsBookingSummaryView)((MainActivity)getActivity())
                                        .getView(SeatsBookingSummaryView.TAG);
                        if (seatsBookingSummaryView != null) {
                            seatsBookingSummaryView.renderViewModel(
                                    mViewModelFactory.create(item, mSelectedDate,
                                            mSelectedPlaceGroup, mSelectedPlaces));
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void showPurchase(boolean termsAccepted) {
        // Without accepted terms it only alerts; nothing is fetched or sent.
        if (!termsAccepted) {
            mRouter.showAlertDialog(getString(R.string.seats_bookingSummary_acceptTermsNeeded));
        } else {

            final Customer customer = mInteractor.fetchCustomer();

            // An incomplete profile sends the customer's current data to the update screen, and
            // the order is not inserted.
            if (hasToUpdateProfile(customer)) {
                Bundle args = new Bundle();
                args.putString("email", customer.getEmail());
                args.putString("firstName", customer.getFirstName());
                args.putString("lastName", customer.getLastName());

                // Birth date and gender are added only when present, so the receiver can tell them
                // apart from absent keys; the other strings are put as they are, null included.
                Long birthDate = customer.getBirthDate();
                if (birthDate != null) {
                    args.putLong("birthDate", birthDate);
                }

                String gender = customer.getGender();
                if (!TextUtils.isEmpty(gender)) {
                    args.putString("gender", gender);
                }

                args.putString("city", customer.getCity());
                args.putString("phone", customer.getPhone());
                args.putString("address", customer.getAddress());
                args.putString("zip", customer.getZip());
                args.putString("province", customer.getProvince());

                mRouter.showUpdateCustomerForPurchase(args);
                mRouter.showAlertDialog(getString(R.string.seats_bookingSummary_completeCustomerData));
            } else {
                insertOrder();
            }
        }
    }

    /**
     * True if any of nine fields is missing, with TextUtils.isEmpty treating null and "" alike.
     * For example, a customer with everything set but zip "" needs updating. Email is not checked.
     */
    private boolean hasToUpdateProfile(Customer customer) {
        return (
                TextUtils.isEmpty(customer.getFirstName()) ||
                        TextUtils.isEmpty(customer.getLastName()) ||
                        customer.getBirthDate() == null ||
                        TextUtils.isEmpty(customer.getGender()) ||
                        TextUtils.isEmpty(customer.getCity()) ||
                        TextUtils.isEmpty(customer.getPhone()) ||
                        TextUtils.isEmpty(customer.getAddress()) ||
                        TextUtils.isEmpty(customer.getZip()) ||
                        TextUtils.isEmpty(customer.getProvince())
        );
    }

    /**
     * Sends the booking saved by showSummary, so showBookingSummary must have succeeded first.
     */
    private void insertOrder() {
        mRouter.showProgressDialog();

        mInteractor.insertOrder(mBooking, new SimpleSeatsInteractorCallback() {
            @Override
            public void onInsertOrderFinished(Order order, OrderManager.ResultCode resultCode,
                                              String errorMessage) {
                SeatsPresenterImpl.this.onInsertOrderFinished(order, resultCode, errorMessage);
            }
        });
    }

    private void onInsertOrderFinished(Order order, OrderManager.ResultCode resultCode,
                                       String errorMessage) {
        mRouter.dismissProgressDialog();

        // As in showPlaceGroups: once detached, getString would throw.
        if (getActivity() == null) {
            return;
        }

        // OK opens the purchase with the recorded group and selected places. The session errors
        // return to the place groups from the summary view, and the other errors only alert.
        switch (resultCode) {
            case OK:
                mRouter.showPurchase(mSelectedPlaceGroup, order, mSelectedPlaces);
                break;
            case NETWORK_NOT_AVAILABLE:
                mRouter.showAlertDialog(getString(R.string.common_networkUnavailable));
                break;
            case USER_NOT_ENABLED:
                mRouter.showAlertDialog(getString(R.string.customer_disabled));
                break;
            case USER_NOT_VALIDATED:
                mRouter.showAlertDialog(getString(R.string.customer_unknown));
                break;
            case PROVIDER_SESSION_ACTIVE:
                mRouter.showAlertDialog(getString(R.string.seats_alreadyActiveSession));
                mRouter.goBackToPlaceGroups(SeatsBookingSummaryView.TAG);
                break;
            case PROVIDER_SESSION_INVALID:
                mRouter.showAlertDialog(getString(R.string.seats_invalidSession));
                mRouter.goBackToPlaceGroups(SeatsBookingSummaryView.TAG);
                break;
            case PROVIDER_CUSTOMER_NOT_REGISTERED:
                mRouter.showAlertDialog(getString(R.string.customer_notRegistered));
                break;
            case GENERIC_ERROR:
                mRouter.showAlertDialog(getString(R.string.common_genericError));
                break;
            case DEFAULT_ERROR:
                mRouter.showAlertDialog(getString(R.string.common_genericErrorWithMessage,
                        errorMessage));
                break;
        }
    }

    @Override
    public void openPrivacyUrl() {
        openUrl(SettingStore.Key.PROVIDER_PRIVACY);
    }

    @Override
    public void openTermsUrl() {
        openUrl(SettingStore.Key.PROVIDER_TERMS);
    }

    @Override
    public boolean onBackPressed() {
        // True from the start of a fetch or insert until its callback clears the flag.
        return mRequestPending;
    }

    /**
     * A null or empty URL from the interactor is ignored, so nothing opens.
     */
    private void openUrl(SettingStore.Key providerKey) {
        String url = mInteractor.fetchUrl(providerKey);
        if (!TextUtils.isEmpty(url)) {
            mRouter.openUrl(url);
        }
    }
}
