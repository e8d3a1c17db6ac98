/*
 * Shows the positive-feedback screen of the review flow as a fragment. onCreateView inflates the
 * layout and caches its views. onActivityCreated gets the ThemeManager injected and styles every
 * view. renderViewModel fills in the text, visibility, sharing handlers and the selected rating.
 * Clicks go to a ReviewPresenter that the hosting MainActivity looks up by a tag stored in the
 * fragment arguments. Sharing builds a Bundle with a platform-specific title and content and hands
 * it to that presenter.
 */
package com.obverel.showtime.vipercomponent.review.reviewview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obverel.juice.service.sharing.ShareManager;
import com.obverel.showtime.R;
import com.obverel.showtime.app.Application;
import com.obverel.showtime.app.MainActivity;
import com.obverel.showtime.common.theme.widget.CustomFontTextView;
import com.obverel.showtime.common.view.animator.TransitionAnimatorFragment;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.vipercomponent.review.PositiveReviewView;
import com.obverel.showtime.vipercomponent.review.ReviewPresenter;
import com.obverel.showtime.vipercomponent.review.reviewview.model.ReviewViewModel;

import javax.inject.Inject;

/**
 * A fragment that implements {@link PositiveReviewView}.
 */
public class PositiveReviewViewImpl extends TransitionAnimatorFragment implements PositiveReviewView {

    /**
     * Set by injection inside onActivityCreated. It stays null until then, so applyTheme and
     * anything else that reads it must run after that call.
     */
    @Inject
    ThemeManager mThemeManager;

    private View mReviewContainer;
    private View mToolbarLayout;

    // Toolbar
    private CustomFontTextView mToolbarTitle;

    private CustomFontTextView mFirstLabel;
    private CustomFontTextView mSecondLabel;
    private CustomFontTextView mSharingLabel;

    private CustomFontTextView mRatingButton;
    /**
     * Rating icons ordered from worst to best, so index rating - 1 maps a rating from 1 to 5 onto
     * its icon.
     */
    private ImageView[] mRatings;

    private ImageView mFacebook;
    private ImageView mTwitter;
    private ImageView mWhatsApp;
    private ImageView mEmail;

    private CustomFontTextView mCloseButton;
    private ImageView mBackButton;

    private View mToolbarLine;
    private View mReviewRatingsContainer;

    /**
     * Creates a new instance of {@link PositiveReviewViewImpl}.
     *
     * @param arguments The arguments that will be passed to the Fragment.
     *
     * @return a new instance of {@link PositiveReviewViewImpl}.
     */
    public static PositiveReviewViewImpl newInstance(Bundle arguments) {
        PositiveReviewViewImpl fragment = new PositiveReviewViewImpl();

        // Copies the caller's entries into a fresh Bundle owned by the fragment. This includes the
        // modulePresenterTag that getPresenter reads on every click.
        Bundle bundle = new Bundle();

        bundle.putAll(arguments);
        fragment.setArguments(bundle);

        return fragment;
    }

    /** {@inheritDoc} */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment framework attaches the returned
        // root to the container itself.
        View root = inflater.inflate(R.layout.fragment_review_positive, container, false);

        // The root view is the review container whose background applyTheme colors.
        mReviewContainer = root;
        mToolbarLayout = root.findViewById(R.id.toolbar_layout);

        mToolbarTitle = (CustomFontTextView) root.findViewById(R.id.toolbar_title);

        mFirstLabel = (CustomFontTextView) root.findViewById(R.id.label_1);
        mSecondLabel = (CustomFontTextView) root.findViewById(R.id.label_2);
        mSharingLabel = (CustomFontTextView) root.findViewById(R.id.label_3);

        mRatingButton = (CustomFontTextView) root.findViewById(R.id.rate_button);

        // The listener resolves the presenter through getPresenter only when clicked, so the
        // fragment keeps no presenter reference of its own.
        mRatingButton.setOnClickListener(v -> getPresenter().openPlayStore());

        // The order here is what selectRating relies on: rating 1 is rating_worst at index 0 and
        // rating 5 is rating_best at index 4.
        mRatings = new ImageView[] {
                (ImageView) root.findViewById(R.id.rating_worst),
                (ImageView) root.findViewById(R.id.rating_bad),
                (ImageView) root.findViewById(R.id.rating_normal),
                (ImageView) root.findViewById(R.id.rating_good),
                (ImageView) root.findViewById(R.id.rating_best)
        };

        mFacebook = (ImageView) root.findViewById(R.id.facebook);
        mTwitter = (ImageView) root.findViewById(R.id.twitter);
        mWhatsApp = (ImageView) root.findViewById(R.id.whatsapp);
        mEmail = (ImageView) root.findViewById(R.id.email);

        mCloseButton = (CustomFontTextView) root.findViewById(R.id.close_button);

        mCloseButton.setOnClickListener(v -> getPresenter().closeReviewAfterFeedback());

        mBackButton = (ImageView) root.findViewById(R.id.toolbar_back_arrow);

        mBackButton.setOnClickListener(v -> getPresenter().goBack());

        mToolbarLine = root.findViewById(R.id.toolbar_line);

        mReviewRatingsContainer = root.findViewById(R.id.ratings_container);

        return root;
    }

    /** {@inheritDoc} */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Injection must come before applyTheme, which reads mThemeManager. onCreateView has
        // already run at this point, so the cached views exist.
        super.onActivityCreated(savedInstanceState);
        ((Application) getActivity().getApplication()).getComponent().inject(this);

        applyTheme();
    }

    /**
     * Pushes theme values, looked up by string keys, onto each cached view. The two message labels
     * share one set of keys, and the ratings container reuses the screen background color. The
     * rate button gets its background color separately from its font, color and size.
     */
    private void applyTheme() {
        for (ImageView imageView : mRatings) {
            applyThemeToRating(imageView);
        }

        mReviewContainer.setBackgroundColor(mThemeManager.getColor("review_backgroundColor"));
        mToolbarLayout.setBackgroundColor(mThemeManager.getColor("review_navigationBar_backgroundColor"));
        mToolbarLine.setBackgroundColor(mThemeManager.getColor("review_navigationBar_lineColor"));
        mThemeManager.applyTheme(mToolbarTitle,
                "review_navigationBar_titleFont",
                "review_navigationBar_titleColor",
                "review_navigationBar_titleSize");
        mThemeManager.applyTheme(mCloseButton,
                "review_navigationBar_closeButton_titleFont",
                "review_navigationBar_closeButton_titleColor",
                "review_navigationBar_closeButton_titleSize");
        mThemeManager.applyTheme(mBackButton,
                "review_navigationBar_backButtonImage",
                "review_navigationBar_backButtonImageColor");
        mThemeManager.applyTheme(mFacebook,
                "review_positive_sharing_facebookImage",
                "review_positive_sharing_facebookImageColor");
        mThemeManager.applyTheme(mTwitter,
                "review_positive_sharing_twitterImage",
                "review_positive_sharing_twitterImageColor");
        mThemeManager.applyTheme(mWhatsApp,
                "review_positive_sharing_whatsappImage",
                "review_positive_sharing_whatsappImageColor");
        mThemeManager.applyTheme(mEmail,
                "review_positive_sharing_emailImage",
                "review_positive_sharing_emailImageColor");
        mReviewRatingsContainer.setBackgroundColor(mThemeManager.getColor("review_backgroundColor"));
        mRatingButton.setBackgroundColor(
                mThemeManager.getColor("review_positive_sendButton_backgroundColor"));
        mThemeManager.applyTheme(mRatingButton,
                "review_positive_sendButton_textFont",
                "review_positive_sendButton_textColor",
                "review_positive_sendButton_textSize");
        mThemeManager.applyTheme(mFirstLabel,
                "review_rating_message_textFont",
                "review_rating_message_textColor",
                "review_rating_message_textSize");
        mThemeManager.applyTheme(mSecondLabel,
                "review_rating_message_textFont",
                "review_rating_message_textColor",
                "review_rating_message_textSize");
        mThemeManager.applyTheme(mSharingLabel,
                "review_positive_sharing_titleFont",
                "review_positive_sharing_titleColor",
                "review_positive_sharing_titleSize");
    }

    /**
     * Picks the four theme keys for a rating icon from its view id, so the normal and selected
     * image and color reach ThemeManager in one call. For example, rating_good gets
     * review_rating_goodImage, review_rating_goodImageColor, review_rating_selectedGoodImage and
     * review_rating_selectedGoodImageColor.
     */
    private void applyThemeToRating(ImageView imageView) {
        String imageKey = "";
        String imageColorKey = "";
        String selectedImageKey = "";
        String selectedImageColorKey = "";

        switch (imageView.getId()) {
            case R.id.rating_best:
                imageKey = "review_rating_bestImage";
                imageColorKey = "review_rating_bestImageColor";
                selectedImageKey = "review_rating_selectedBestImage";
                selectedImageColorKey = "review_rating_selectedBestImageColor";
                break;
            case R.id.rating_good:
                imageKey = "review_rating_goodImage";
                imageColorKey = "review_rating_goodImageColor";
                selectedImageKey = "review_rating_selectedGoodImage";
                selectedImageColorKey = "review_rating_selectedGoodImageColor";
                break;
            case R.id.rating_normal:
                imageKey = "review_rating_normalImage";
                imageColorKey = "review_rating_normalImageColor";
                selectedImageKey = "review_rating_selectedNormalImage";
                selectedImageColorKey = "review_rating_selectedNormalImageColor";
                break;
            case R.id.rating_bad:
                imageKey = "review_rating_badImage";
                imageColorKey = "review_rating_badImageColor";
                selectedImageKey = "review_rating_selectedBadImage";
                selectedImageColorKey = "review_rating_selectedBadImageColor";
                break;
            case R.id.rating_worst:
                imageKey = "review_rating_worstImage";
                imageColorKey = "review_rating_worstImageColor";
                selectedImageKey = "review_rating_selectedWorstImage";
                selectedImageColorKey = "review_rating_selectedWorstImageColor";
                break;
            default:
                break;
        }

        mThemeManager.applyTheme(imageView,
                imageKey, imageColorKey,
                selectedImageKey, selectedImageColorKey);
    }

    /** {@inheritDoc} */
    @Override
    public void renderToast(String errorMessage) {
    }

    /** {@inheritDoc} */
    @Override
    public void renderViewModel(final ReviewViewModel viewModel) {
        // With a toolbar, a timed review shows the close button and any other review shows the
        // back arrow. Without one, the whole toolbar layout is set to GONE and takes no space.
        if (viewModel.canShowToolbar()) {
            if (viewModel.isFromTimedReview()) {
                mCloseButton.setVisibility(View.VISIBLE);
            } else {
                mBackButton.setVisibility(View.VISIBLE);
            }

            mToolbarTitle.setText(viewModel.getTitle());
            mToolbarTitle.setVisibility(View.VISIBLE);

            mToolbarLine.setVisibility(View.VISIBLE);
        } else {
            mToolbarLayout.setVisibility(View.GONE);
        }

        mFirstLabel.setText(viewModel.getPositiveFeedbackFirstLabel());
        mSecondLabel.setText(viewModel.getPositiveFeedbackSecondLabel());
        mSharingLabel.setText(viewModel.getSharingLabel());

        // The Play Store button is only made visible here, for app reviews; this method never
        // hides it.
        if (viewModel.isAppReview()) {
            mRatingButton.setVisibility(View.VISIBLE);
        }

        // Each listener captures this view model, so every render call replaces the listeners and
        // sharing uses the latest model.
        mFacebook.setOnClickListener(v -> share(viewModel, ShareManager.Platform.FACEBOOK));
        mTwitter.setOnClickListener(v -> share(viewModel, ShareManager.Platform.TWITTER));
        mWhatsApp.setOnClickListener(v -> share(viewModel, ShareManager.Platform.WHATSAPP));
        mEmail.setOnClickListener(v -> share(viewModel, ShareManager.Platform.EMAIL));

        // The rating must lie between 1 and 5, otherwise indexing mRatings throws
        // ArrayIndexOutOfBoundsException.
        selectRating(viewModel.getFeedback().getRating());
    }

    /**
     * Packs the platform plus an optional title and content for the presenter. EMAIL sets the
     * subject as title and the body as content, and TWITTER and WHATSAPP set only content.
     * FACEBOOK adds a title and content only for theatre reviews; otherwise the bundle carries
     * just the platform.
     */
    private void share(ReviewViewModel viewModel, ShareManager.Platform platform) {
        Bundle bundle = new Bundle();

        bundle.putSerializable("sharingPlatform", platform);

        switch (platform) {
            case FACEBOOK:
                if (viewModel.isTheatreReview()) {
                    bundle.putString("com.obverel.juice.share.title", viewModel.getSharingFacebookTitle());
                    bundle.putString("com.obverel.juice.share.content", viewModel.getSharingFacebookSubtitle());
                }
                break;
            case TWITTER:
                bundle.putString("com.obverel.juice.share.content", viewModel.getSharingTwitterMessage());
                break;
            case WHATSAPP:
                bundle.putString("com.obverel.juice.share.content", viewModel.getSharingWhatsAppMessage());
                break;
            case EMAIL:
                bundle.putString("com.obverel.juice.share.title", viewModel.getSharingEmailSubject());
                bundle.putString("com.obverel.juice.share.content", viewModel.getSharingEmailBody());
                break;
        }

        getPresenter().share(bundle);
    }

    /**
     * Marks one icon as selected: rating 4 selects mRatings[3], which is rating_good.
     */
    private void selectRating(int rating) {
        mRatings[rating - 1].setSelected(true);
    }

    /**
     * Resolves the presenter on each call from the modulePresenterTag argument. This needs the
     * fragment to be attached to a MainActivity, otherwise getActivity returns null or the cast
     * fails.
     */
    private ReviewPresenter getPresenter() {
        String presenterTag = getArguments().getString("modulePresenterTag");

        return (ReviewPresenter) ((MainActivity) getActivity()).getPresenter(presenterTag);
    }
}
