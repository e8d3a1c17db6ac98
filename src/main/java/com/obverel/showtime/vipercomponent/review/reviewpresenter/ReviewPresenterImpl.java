/*
 * Drives the review flow from a retained fragment with no view of its own. It loads the reviewed
 * item, records the rating as feedback, then validates and sends the written feedback, while the
 * router (the host activity) shows pages, dialogs and progress. Views are not held: each render
 * looks one up by tag through MainActivity and gives it a view model from the factory. The tag of
 * the page shown after rating is kept, so that page can be rendered again after recreation and can
 * receive form errors.
 */
package com.obverel.showtime.vipercomponent.review.reviewpresenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.obverel.juice.model.Feedback;
import com.obverel.juice.model.Item;
import com.obverel.juice.service.customer.CustomerManager;
import com.obverel.juice.util.Log;
import com.obverel.showtime.R;
import com.obverel.showtime.app.MainActivity;
import com.obverel.showtime.common.customer.DataValidator;
import com.obverel.showtime.common.interactor.FetchContentResult;
import com.obverel.showtime.di.DaggerReviewComponent;
import com.obverel.showtime.di.ReviewModule;
import com.obverel.showtime.vipercomponent.review.ReviewInteractor;
import com.obverel.showtime.vipercomponent.review.ReviewInteractorCallback;
import com.obverel.showtime.vipercomponent.review.ReviewPresenter;
import com.obverel.showtime.vipercomponent.review.ReviewRouter;
import com.obverel.showtime.vipercomponent.review.ReviewView;
import com.obverel.showtime.vipercomponent.review.ReviewViewModelFactory;

import javax.inject.Inject;

/**
 * Headless fragment presenting a review: the rating page, then the positive or negative page. Its
 * arguments hold "itemType" (1025 for the app), "appReviewFromTimedReview" and the rating page's
 * tag under "modulePrimaryViewTag".
 */
public class ReviewPresenterImpl extends Fragment implements ReviewPresenter {

    private static final String TAG = ReviewPresenterImpl.class.getSimpleName();

    /**
     * Ratings from this one up are good ones.
     */
    private static final int POSITIVE_RATING = 4;

    @Inject
    ReviewInteractor mInteractor;

    @Inject
    ReviewViewModelFactory mViewModelFactory;

    @Inject
    DataValidator mValidator;

    /**
     * Dummy until attached and again after detach, so callbacks that finish while no activity is
     * attached go to the dummy router instead of a detached activity.
     */
    private ReviewRouter mRouter = ReviewRouter.DUMMY_ROUTER;

    /**
     * Item from the last fetch, passed to the view model factory on every render.
     */
    private Item mItem;

    /**
     * Tag of the page shown after the rating, which form errors are rendered into.
     */
    private String mAfterRatingViewTag;

    public static ReviewPresenterImpl newInstance(Bundle args) {
        ReviewPresenterImpl presenter = new ReviewPresenterImpl();
        // Retained, so the instance and its fields, mAfterRatingViewTag included, survive activity
        // recreation.
        presenter.setRetainInstance(true);
        Bundle fragmentArgs = new Bundle();
        // The arguments are copied into a new bundle, so later additions to the caller's bundle do
        // not reach the fragment.
        fragmentArgs.putAll(args);
        presenter.setArguments(fragmentArgs);
        return presenter;
    }

    @Override
    public void onAttach(Context context) {
        // The host activity must implement ReviewRouter, or the cast after this call throws.
        super.onAttach(context);
        // The hosting activity shows the pages after the rating and closes the review.
        mRouter = (ReviewRouter) context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection needs MainActivity's component, so the host must be a MainActivity, and it has
        // to run before loadContent, which uses mInteractor. On a retained instance this runs
        // again after each recreation, re-injecting and reloading.
        DaggerReviewComponent.builder()
                .mainActivityComponent(((MainActivity) getActivity()).getComponent())
                .reviewModule(new ReviewModule())
                .build()
                .inject(this);
        loadContent();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mRouter = ReviewRouter.DUMMY_ROUTER;
    }

    private void loadContent() {
        mInteractor.fetchContent(getItemType(), new Callback() {
            @Override
            public void onFetchContentFinished(FetchContentResult<Item> result) {
                // A failed fetch is only logged; the pages are still rendered with whatever
                // content the result holds.
                if (result.hasError()) {
                    Log.e(TAG, "Fetch content failure!", result.getError());
                }
                mItem = result.getContent();
                // The rating page is always rendered without feedback.
                render(getArguments().getString("modulePrimaryViewTag"), null);
                // A page shown after the rating comes back on recreation without its model, so it
                // is rendered again with the stored feedback.
                if (mAfterRatingViewTag != null) {
                    render(mAfterRatingViewTag, mInteractor.getFeedback());
                }
            }
        });
    }

    @Override
    public void rate(final int rating) {
        // For example, 4 or 5 gives positive feedback, and 3 or lower gives negative.
        final Feedback.Type type = rating >= POSITIVE_RATING ? Feedback.Type.POSITIVE : Feedback.Type.NEGATIVE;
        mRouter.showProgressDialog();
        // Name, email and message are still unknown at rating time, so the feedback is created
        // with only the rating and its type.
        mInteractor.insertFeedback(null, null, null, rating, type, new Callback() {
            @Override
            public void onInsertFeedbackFinished(Feedback feedback, CustomerManager.ResultCode resultCode, String message) {
                mRouter.dismissProgressDialog();
                if (resultCode != CustomerManager.ResultCode.OK || feedback == null) {
                    showError(resultCode, message);
                    return;
                }
                // Falls back to the local rating when the returned feedback has none.
                if (feedback.getRating() == null) {
                    feedback.setRating(rating);
                }
                mInteractor.storeFeedback(feedback);
                // Timed-review data is written only for a review opened as a timed review, flagged
                // with whether the rating was negative.
                if (isFromTimedReview()) {
                    mInteractor.setTimedReviewData(type == Feedback.Type.NEGATIVE);
                }
                mRouter.showReviewViewAfterRating(getTag(), feedback, type == Feedback.Type.NEGATIVE);
            }
        });
    }

    @Override
    public void updateContentAfterRating(Feedback feedback, String viewTag) {
        // Remembered so that errors from sendFeedback and re-renders after recreation go to this
        // page.
        mAfterRatingViewTag = viewTag;
        render(viewTag, feedback);
    }

    @Override
    public void share(Bundle data) {
        mInteractor.share(getItemType(), data);
    }

    @Override
    public void openPlayStore() {
        mRouter.openPlayStore();
    }

    @Override
    public void sendFeedback(Feedback feedback, String name, String email, String message) {
        Bundle data = new Bundle();
        data.putString("email", email);
        // The email is checked first and alone; an invalid email stops here, so a bad message is
        // reported only on the next try.
        if (mValidator.hasError(DataValidator.ValidationType.EMAIL_CONFIRMATION, data)) {
            renderError("Email", getString(R.string.form_invalidField, getString(R.string.form_email)));
            return;
        }
        // Null, empty and blank messages are all rejected; for example, "   " trims to empty.
        if (TextUtils.isEmpty(message == null ? null : message.trim())) {
            renderError("Message", getString(R.string.form_invalidField, getString(R.string.form_message)));
            return;
        }

        // The feedback from the rating step gets the form values and is sent as an update, not as
        // a new entry.
        feedback.setName(name);
        feedback.setEmail(email);
        feedback.setMessage(message);
        mRouter.showProgressDialog();
        mInteractor.updateFeedback(feedback, new Callback() {
            @Override
            public void onUpdateFeedbackFinished(Feedback feedback, CustomerManager.ResultCode resultCode, String message) {
                mRouter.dismissProgressDialog();
                if (resultCode == CustomerManager.ResultCode.OK) {
                    // Only success closes the review; on failure the page stays open behind an
                    // alert.
                    mRouter.closeReview(isFromTimedReview());
                } else {
                    showError(resultCode, message);
                }
            }
        });
    }

    @Override
    public void closeReviewAfterFeedback() {
        mRouter.closeReview(isFromTimedReview());
    }

    @Override
    public void goBack() {
        // Ignored while detached.
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    private void render(String viewTag, Feedback feedback) {
        ReviewView view = getReviewView(viewTag);
        if (view != null) {
            // A fresh view model is built on each call from the current item, the app name, the
            // given feedback and the timed-review flag.
            view.renderViewModel(mViewModelFactory.createViewModel(mItem, getItemType(),
                    mInteractor.getAppName(), feedback, isFromTimedReview()));
        }
    }

    private void renderError(String field, String message) {
        // Errors go only to the after-rating page; before updateContentAfterRating the tag is null
        // and nothing is shown.
        ReviewView view = getReviewView(mAfterRatingViewTag);
        if (view != null) {
            view.renderViewModel(mViewModelFactory.createErrorViewModel(field, message));
        }
    }

    private void showError(CustomerManager.ResultCode resultCode, String message) {
        // DEFAULT_ERROR shows the service message, and any code not listed gets the generic text.
        switch (resultCode) {
            case NETWORK_NOT_AVAILABLE:
                mRouter.showAlertDialog(getString(R.string.common_networkUnavailable));
                break;
            case USER_NOT_ENABLED:
                mRouter.showAlertDialog(getString(R.string.customer_disabled));
                break;
            case DEFAULT_ERROR:
                mRouter.showAlertDialog(getString(R.string.common_genericErrorWithMessage, message));
                break;
            default:
                mRouter.showAlertDialog(getString(R.string.common_genericError));
                break;
        }
    }

    private ReviewView getReviewView(String viewTag) {
        MainActivity activity = (MainActivity) getActivity();
        // Null while detached or without a tag, so callers skip rendering.
        if (activity == null || viewTag == null) {
            return null;
        }
        return (ReviewView) activity.getView(viewTag);
    }

    private int getItemType() {
        return getArguments().getInt("itemType", 1025);
    }

    private boolean isFromTimedReview() {
        // Decides whether timed-review data is written after rating, and is passed to closeReview
        // and the view models.
        return getArguments().getBoolean("appReviewFromTimedReview", false);
    }

    /**
     * Callback answering nothing, so each call overrides only the result it waits for.
     */
    private abstract static class Callback implements ReviewInteractorCallback {
        @Override
        public void onFetchContentFinished(FetchContentResult<Item> result) {
        }

        @Override
        public void onInsertFeedbackFinished(Feedback feedback, CustomerManager.ResultCode resultCode, String message) {
        }

        @Override
        public void onUpdateFeedbackFinished(Feedback feedback, CustomerManager.ResultCode resultCode, String message) {
        }
    }
}
