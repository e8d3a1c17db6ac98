/*
 * Rating page fragment. It binds the five face images and the toolbar buttons, forwards taps to
 * the presenter found by tag, themes everything once injected, and shows the toolbar and label
 * from the model the presenter renders. Each face has both a normal and a selected image, and a
 * tap marks it selected before the presenter posts the rating. Toolbar buttons are only ever made
 * visible here, so the layout's defaults decide the other one.
 */
package com.obverel.showtime.vipercomponent.review.reviewview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obverel.showtime.R;
import com.obverel.showtime.app.Application;
import com.obverel.showtime.app.MainActivity;
import com.obverel.showtime.common.theme.widget.CustomFontTextView;
import com.obverel.showtime.common.view.animator.TransitionAnimatorFragment;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.vipercomponent.review.ReviewPresenter;
import com.obverel.showtime.vipercomponent.review.ReviewView;
import com.obverel.showtime.vipercomponent.review.reviewview.model.ReviewViewModel;

import javax.inject.Inject;

/**
 * The rating page: five faces from worst to best; tapping one rates.
 */
public class ReviewViewImpl extends TransitionAnimatorFragment implements ReviewView {

    /**
     * Injected in onActivityCreated, which every theme call there needs.
     */
    @Inject
    ThemeManager mThemeManager;

    private View mToolbarLayout;
    private CustomFontTextView mToolbarTitle;
    private View mToolbarLine;
    private ImageView mBackButton;
    private CustomFontTextView mCloseButton;
    private CustomFontTextView mRatingLabel;
    /**
     * Worst to best, so index + 1 is the rating.
     */
    private ImageView[] mRatings;
    /**
     * Kept so its background can be themed after injection.
     */
    private View mRoot;

    /**
     * The arguments must hold "modulePresenterTag".
     */
    public static ReviewViewImpl newInstance(Bundle arguments) {
        ReviewViewImpl fragment = new ReviewViewImpl();
        Bundle bundle = new Bundle();
        bundle.putAll(arguments);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_review, container, false);
        mToolbarLayout = mRoot.findViewById(R.id.toolbar_layout);
        mToolbarTitle = mRoot.findViewById(R.id.toolbar_title);
        mToolbarLine = mRoot.findViewById(R.id.toolbar_line);
        mBackButton = mRoot.findViewById(R.id.toolbar_back_arrow);
        mCloseButton = mRoot.findViewById(R.id.close_button);
        mRatingLabel = mRoot.findViewById(R.id.label_1);
        // The order must stay worst to best, since both the click handlers and the theme keys go
        // by index.
        mRatings = new ImageView[]{
                mRoot.findViewById(R.id.rating_worst),
                mRoot.findViewById(R.id.rating_bad),
                mRoot.findViewById(R.id.rating_normal),
                mRoot.findViewById(R.id.rating_good),
                mRoot.findViewById(R.id.rating_best)
        };
        for (int i = 0; i < mRatings.length; i++) {
            // A final copy for the lambda; for example, index 2, the normal face, rates 3.
            final int rating = i + 1;
            mRatings[i].setOnClickListener(v -> {
                // The face stays selected; nothing on this page clears the selection afterwards.
                v.setSelected(true);
                // getPresenter casts the activity and reads the arguments without checks, so taps
                // need an attached fragment.
                getPresenter().rate(rating);
            });
        }
        mBackButton.setOnClickListener(v -> getPresenter().goBack());
        mCloseButton.setOnClickListener(v -> getPresenter().closeReviewAfterFeedback());
        return mRoot;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((Application) getActivity().getApplication()).getComponent().inject(this);

        mRoot.setBackgroundColor(mThemeManager.getColor("review_backgroundColor"));
        mToolbarLayout.setBackgroundColor(mThemeManager.getColor("review_navigationBar_backgroundColor"));
        mToolbarLine.setBackgroundColor(mThemeManager.getColor("review_navigationBar_lineColor"));
        mThemeManager.applyTheme(mToolbarTitle, "review_navigationBar_titleFont",
                "review_navigationBar_titleColor", "review_navigationBar_titleSize");
        mThemeManager.applyTheme(mCloseButton, "review_navigationBar_closeButton_titleFont",
                "review_navigationBar_closeButton_titleColor", "review_navigationBar_closeButton_titleSize");
        // The back arrow takes an image and its tint, with no font or size.
        mThemeManager.applyTheme(mBackButton, "review_navigationBar_backButtonImage",
                "review_navigationBar_backButtonImageColor");
        mThemeManager.applyTheme(mRatingLabel, "review_rating_message_textFont",
                "review_rating_message_textColor", "review_rating_message_textSize");
        // The names build the theme keys, lowercased for the normal images and as written for the
        // selected ones; for example, index 0 uses review_rating_worstImage and
        // review_rating_selectedWorstImage.
        String[] names = {"Worst", "Bad", "Normal", "Good", "Best"};
        for (int i = 0; i < mRatings.length; i++) {
            mThemeManager.applyTheme(mRatings[i],
                    "review_rating_" + names[i].toLowerCase() + "Image", "review_rating_" + names[i].toLowerCase() + "ImageColor",
                    "review_rating_selected" + names[i] + "Image", "review_rating_selected" + names[i] + "ImageColor");
        }
    }

    @Override
    public void renderViewModel(ReviewViewModel viewModel) {
        // A timed review shows the close button, otherwise the back button. Without a toolbar the
        // whole bar is gone and the title is left unset.
        if (viewModel.canShowToolbar()) {
            if (viewModel.isFromTimedReview()) {
                mCloseButton.setVisibility(View.VISIBLE);
            } else {
                mBackButton.setVisibility(View.VISIBLE);
            }
            mToolbarTitle.setText(viewModel.getTitle());
        } else {
            mToolbarLayout.setVisibility(View.GONE);
        }
        // The label is set on every render, whether or not the toolbar shows.
        mRatingLabel.setText(viewModel.getRatingLabel());
    }

    @Override
    public void renderToast(String message) {
    }

    private ReviewPresenter getPresenter() {
        return (ReviewPresenter) ((MainActivity) getActivity()).getPresenter(getArguments().getString("modulePresenterTag"));
    }
}
