/*
 * Drives the payment flow for one order: it shows the payment page, then a receipt. It is built
 * through newInstance and kept across configuration changes, gets its interactor and view-model
 * factory by injection once the activity exists, and then renders the payment URL into the
 * purchase view. The web view hands each URL to showReceiptByUrl; when that URL matches the
 * success or failure URL carried in the payment URL, the order status is updated and the receipt
 * screen is shown, then filled once the location arrives. Navigation goes through the host
 * activity as a router, which is replaced by a logging no-op router on detach.
 */
package com.obverel.showtime.module.purchase.presenter;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.obverel.juice.model.Item;
import com.obverel.juice.model.Order;
import com.obverel.juice.model.Place;
import com.obverel.juice.model.PlaceGroup;
import com.obverel.juice.model.Poi;
import com.obverel.juice.service.order.OrderManager;
import com.obverel.juice.util.Log;
import com.obverel.showtime.R;
import com.obverel.showtime.app.MainActivity;
import com.obverel.showtime.module.purchase.builder.DaggerPurchaseComponent;
import com.obverel.showtime.module.purchase.interactor.PurchaseInteractor;
import com.obverel.showtime.module.purchase.interactor.PurchaseInteractorCallback;
import com.obverel.showtime.module.purchase.router.PurchaseRouter;
import com.obverel.showtime.module.purchase.view.PurchaseReceiptView;
import com.obverel.showtime.module.purchase.view.PurchaseView;
import com.obverel.showtime.module.purchase.view.model.PurchaseViewModelFactory;

import java.util.List;

import javax.inject.Inject;

public class PurchasePresenterImpl extends Fragment implements PurchasePresenter {
    /**
     * Names of the payment URL's query parameters whose values are the URLs that mark a successful
     * or a failed payment.
     */
    private static final String URL_QUERY_PARAMETER_OK = "POK";
    private static final String URL_QUERY_PARAMETER_KO = "PKO";
    @Inject
    PurchaseViewModelFactory mViewModelFactory;
    @Inject
    PurchaseInteractor mInteractor;
    /**
     * Read from the payment URL in updateContent; a missing parameter leaves the field null, and a
     * null value matches no URL.
     */
    private String mUrlOk;
    private String mUrlKo;
    private PurchaseRouter mRouter;
    /**
     * Set only when a success or failure URL is intercepted; until then it is false, so
     * concludePurchase goes back to the place groups.
     */
    private boolean mPaymentOk;
    private PlaceGroup mPlaceGroup;
    private List<Place> mPlaces;
    private Order mOrder;

    /**
     * These values are kept only in fields, not in fragment arguments, so retaining the instance
     * is what preserves them across activity recreation.
     */
    public static PurchasePresenterImpl newInstance(PlaceGroup placeGroup, Order order, List<Place> places) {
        PurchasePresenterImpl purchasePresenter = new PurchasePresenterImpl();
        purchasePresenter.setPlaceGroup(placeGroup);
        purchasePresenter.setOrder(order);
        purchasePresenter.setPlaces(places);
        purchasePresenter.setRetainInstance(true);
        return purchasePresenter;
    }

    private void setPlaceGroup(PlaceGroup placeGroup) {
        mPlaceGroup = placeGroup;
    }

    private void setOrder(Order order) {
        mOrder = order;
    }

    private void setPlaces(List<Place> places) {
        mPlaces = places;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement PurchaseRouter, or this cast throws ClassCastException.
        mRouter = (PurchaseRouter) context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Injection must come before loadContent, because updateContent uses mInteractor and the
        // callbacks use mViewModelFactory; the host activity must be a MainActivity.
        DaggerPurchaseComponent.builder()
                .mainActivityComponent(((MainActivity) getActivity()).getComponent())
                .build()
                .inject(this);

        loadContent();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Interactor callbacks that finish after detach then reach a no-op router instead of the
        // detached activity.
        mRouter = PurchaseRouter.DUMMY_ROUTER;
    }

    @Override
    public void loadContent() {
        updateContent();
    }

    @Override
    public void updateContent() {
        if (getActivity() == null) {
            return;
        }

        // Example: a payment URL whose query holds POK=A and PKO=B gives mUrlOk A and mUrlKo B,
        // the two URLs that showReceiptByUrl intercepts.
        Uri uri = Uri.parse(mOrder.getPaymentUrl());
        mUrlOk = uri.getQueryParameter(URL_QUERY_PARAMETER_OK);
        mUrlKo = uri.getQueryParameter(URL_QUERY_PARAMETER_KO);

        // The payment page is rendered only after this fetch completes.
        mInteractor.fetchItemById(mOrder.getBooking().getItem().getPk(), new SimplePurchaseInteractorCallbackImpl() {
            @Override
            public void onFetchItemFinished(Item item) {
                showPaymentUrl();
            }
        });
    }

    @Override
    public void showExternalUrl(String url) {
        mRouter.showExternalUrl(url);
    }

    @Override
    public boolean showReceiptByUrl(String url) {
        // url must not be null. With mUrlOk A and mUrlKo B, A returns true and marks the payment
        // successful, B returns true and marks it failed, and any other URL returns false and
        // changes no state.
        boolean shouldIntercept = url.equals(mUrlOk) || url.equals(mUrlKo);
        if (shouldIntercept) {
            mPaymentOk = url.equals(mUrlOk);
            showReceipt();
        }

        return shouldIntercept;
    }

    private void showReceipt() {
        // If getView finds no purchase view, the order update still goes ahead.
        PurchaseView purchaseView = (PurchaseView) ((MainActivity) getActivity()).getView(PurchaseView.TAG);
        if (purchaseView != null) { // cut the page loading short
            purchaseView.stopWebViewLoading();
        }

        // Status 10 is written for the success URL and 101 for the failure URL, before the order
        // is sent.
        mOrder.setStatus(mPaymentOk ? 10 : 101);
        // This dialog is dismissed in the result overload once updateOrder reports back, whatever
        // the result.
        mRouter.showProgressDialog();
        mInteractor.updateOrder(mOrder, new SimplePurchaseInteractorCallbackImpl() {
            @Override
            public void onUpdateOrderFinished(Order order, OrderManager.ResultCode result, String errorMessage) {
                showReceipt(result, errorMessage);
            }
        });
    }

    private void showReceipt(OrderManager.ResultCode result, String errorMessage) {
        mRouter.dismissProgressDialog();
        // The receipt is shown for every result code, errors included; the code only picks the
        // logged message.
        showReceipt(mPaymentOk, mOrder);

        String message;
        switch (result) {
            case OK:
                message = "OK";
                break;
            case NETWORK_NOT_AVAILABLE:
                message = getString(R.string.network_unavailable);
                break;
            case USER_NOT_VALIDATED:
                message = getString(R.string.customer_unknown);
                break;
            case USER_NOT_ENABLED:
                message = getString(R.string.customer_disabled);
                break;
            case DEFAULT_ERROR:
                // Only this case uses errorMessage, which is formatted into the generic error
                // string.
                message = getString(R.string.common_genericErrorWithMessage, errorMessage);
                break;
            default:
                message = "";
        }

        Log.e(TAG, "UpdateOrder error: " + message);
    }

    /**
     * The receipt screen is shown at once and filled only when the order's location has been
     * fetched; the callback keeps paymentOk and order.
     */
    private void showReceipt(boolean paymentOk, Order order) {
        mRouter.showReceipt();
        mInteractor.fetchLocation(order, new SimplePurchaseInteractorCallbackImpl() {
            @Override
            public void onFetchLocationFinished(Poi poi) {
                // The location may arrive after the fragment has lost its activity; then nothing
                // is rendered.
                if (getActivity() == null) {
                    return;
                }
                PurchaseReceiptView purchaseReceiptView = (PurchaseReceiptView) ((MainActivity) getActivity()).getView(PurchaseReceiptView.TAG);
                purchaseReceiptView.renderViewModel(mViewModelFactory.create(paymentOk, mPlaceGroup, order, mPlaces, poi));
            }
        });
    }

    @Override
    public void showMapForPurchase(int itemIndex) {
        mRouter.showListMapModal(itemIndex);
    }

    @Override
    public void showProgressDialog() {
        mRouter.showProgressDialog();
    }

    @Override
    public void dismissProgressDialog() {
        mRouter.dismissProgressDialog();
    }

    @Override
    public void concludePurchase() {
        // Depends on mPaymentOk from the last intercepted URL.
        if (mPaymentOk) {
            mRouter.goBackToCardDetail();
        } else {
            mRouter.goBackToPlaceGroups(PurchaseReceiptView.TAG);
        }
    }

    @Override
    public void cancelPurchase() {
        mRouter.showCancelPurchaseAlertDialog(getString(R.string.purchase_cancelMessage));
    }

    /**
     * Runs from the item-fetch callback, which may fire after detach, so the activity is checked
     * first.
     */
    private void showPaymentUrl() {
        if (getActivity() == null) {
            return;
        }
        PurchaseView purchaseView = (PurchaseView) ((MainActivity) getActivity()).getView(PurchaseView.TAG);
        purchaseView.renderViewModel(mViewModelFactory.create(mOrder.getPaymentUrl()));
    }

    /**
     * Empty base for interactor callbacks, so each anonymous subclass overrides only the event it
     * waits for; as an inner class it reads the presenter's fields at the time the callback runs.
     */
    private abstract class SimplePurchaseInteractorCallbackImpl implements PurchaseInteractorCallback {
        @Override
        public void onUpdateOrderFinished(Order order, OrderManager.ResultCode result, String errorMessage) {
        }

        @Override
        public void onFetchItemFinished(Item item) {
        }

        @Override
        public void onFetchLocationFinished(Poi location) {
        }
    }
}
