/*
 * Drives the web purchase page as a retained fragment. Once the Dagger component has injected it
 * in onActivityCreated, it asks the factory for a view model and hands it to the view found on
 * MainActivity by tag. beginPurchase and completePurchase come as the ticket site reaches its
 * order pages. Each is tracked at most once through the interactor, and completion re-renders the
 * page. Router calls go to the host activity while attached and to the dummy router otherwise.
 */
package com.obverel.showtime.vipercomponent.purchaseweb.purchasewebpresenter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.obverel.showtime.app.MainActivity;
import com.obverel.showtime.module.purchaseweb.builder.DaggerPurchaseWebComponent;
import com.obverel.showtime.vipercomponent.purchaseweb.PurchaseWebInteractor;
import com.obverel.showtime.vipercomponent.purchaseweb.PurchaseWebPresenter;
import com.obverel.showtime.vipercomponent.purchaseweb.PurchaseWebRouter;
import com.obverel.showtime.vipercomponent.purchaseweb.PurchaseWebView;
import com.obverel.showtime.vipercomponent.purchaseweb.PurchaseWebViewModelFactory;

import javax.inject.Inject;

/**
 * Presenter of the web purchase page. Its arguments are "ticketUrl", the page to open,
 * "purchaseTitle", the toolbar title, "itemId", the show it is for (0 when none), and
 * "modulePrimaryViewTag", the tag of its view. Retained, so the purchase steps seen survive a
 * recreation of the activity.
 */
public class PurchaseWebPresenterImpl extends Fragment implements PurchaseWebPresenter {

    @Inject
    PurchaseWebInteractor mInteractor;

    @Inject
    PurchaseWebViewModelFactory mViewModelFactory;

    /**
     * Starts as the dummy and returns to it in onDetach, so a call made while detached never
     * reaches a destroyed activity.
     */
    private PurchaseWebRouter mRouter = PurchaseWebRouter.DUMMY_ROUTER;
    /**
     * Neither flag is ever cleared, and retaining keeps both across recreation, so each step is
     * tracked at most once per presenter.
     */
    private boolean mPurchaseBegun;
    private boolean mPurchaseCompleted;

    public static PurchaseWebPresenterImpl newInstance(Bundle arguments) {
        PurchaseWebPresenterImpl presenter = new PurchaseWebPresenterImpl();
        // The instance and its flags outlive activity recreation; onAttach and onActivityCreated
        // then run again for the new activity.
        presenter.setRetainInstance(true);

        Bundle presenterArguments = new Bundle();
        // A copy of the caller's arguments, so later puts into the caller's Bundle don't reach the
        // presenter.
        presenterArguments.putAll(arguments);
        presenter.setArguments(presenterArguments);

        return presenter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement PurchaseWebRouter.
        mRouter = (PurchaseWebRouter) context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Injection must precede loadContent, which reads mInteractor and mViewModelFactory; after
        // recreation it reruns against the new activity's component.
        DaggerPurchaseWebComponent.builder()
                .mainActivityComponent(((MainActivity) getActivity()).getComponent())
                .build()
                .inject(this);

        loadContent();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity reference, which a retained fragment would otherwise keep past the
        // activity's destruction.
        mRouter = PurchaseWebRouter.DUMMY_ROUTER;
    }

    @Override
    public void loadContent() {
        updateContent();
    }

    @Override
    public void updateContent() {
        PurchaseWebView view = getPurchaseWebView();
        // The view is resolved anew each time; with none under the tag nothing is rendered, and
        // the next onActivityCreated tries again.
        if (view == null) {
            return;
        }
        Bundle arguments = getArguments();
        // Example: the factory gets purchaseCompleted false until completePurchase runs, and true
        // on every render after it.
        view.renderViewModel(mViewModelFactory.create(
                arguments.getString("purchaseTitle"),
                arguments.getString("ticketUrl"),
                mPurchaseCompleted,
                mInteractor));
    }

    /**
     * The order page of the ticket site was reached; tracked once per page.
     */
    @Override
    public void beginPurchase() {
        if (mPurchaseBegun) {
            return;
        }
        mPurchaseBegun = true;
        // getInt gives 0 when "itemId" is absent, which the interactor tracks without item
        // attributes.
        mInteractor.trackPurchaseBegin(getArguments().getInt("itemId"));
    }

    @Override
    public void dismissPurchase() {
        // Goes to the dummy router if called while detached.
        mRouter.dismissPurchasePage();
    }

    /**
     * The ticket site confirmed the order: it is tracked once, and the page stays open with its
     * close button reading "done".
     */
    @Override
    public void completePurchase() {
        if (mPurchaseCompleted) {
            return;
        }
        mPurchaseCompleted = true;
        mInteractor.trackPurchaseComplete(getArguments().getInt("itemId"));
        // Renders again so the factory sees the new completed state.
        updateContent();
    }

    private PurchaseWebView getPurchaseWebView() {
        MainActivity activity = (MainActivity) getActivity();
        if (activity == null) {
            return null;
        }
        // The view registered under the tag must implement PurchaseWebView, or the cast throws.
        return (PurchaseWebView) activity.getView(getArguments().getString("modulePrimaryViewTag"));
    }
}
