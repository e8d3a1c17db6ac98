/*
 * Builds the review screen's view model from an item, its type, the app name and any earlier
 * feedback. Every text is looked up by a resource name made of a prefix and a fixed suffix.
 * createViewModel chooses the prefix and the name to insert once at its top, and all lookups share
 * them. Only the title, rating and feedback labels take that name as an argument; the sharing
 * texts are read without one. createErrorViewModel builds a separate model that carries only the
 * failing field and its message.
 */
package com.obverel.showtime.vipercomponent.review.reviewviewmodelfactory;

import android.text.TextUtils;

import com.obverel.juice.model.Feedback;
import com.obverel.juice.model.Item;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.vipercomponent.review.ReviewViewModelFactory;
import com.obverel.showtime.vipercomponent.review.reviewview.model.ReviewViewModel;

/**
 * Texts come from the "review_..." string resources; the sharing texts are templates that the
 * interactor fills with the app name and the link. The app review (type 1025) has its own texts,
 * named "review_app_..."; a show's review takes the show's title.
 */
public class ReviewViewModelFactoryImpl implements ReviewViewModelFactory {

    /**
     * Any other value counts as a show's review, so the app flag and the theatre flag set below
     * always come out opposite.
     */
    private static final int APP_REVIEW_TYPE = 1025;

    private final ResourceManager mResourceManager;
    private final ThemeManager mThemeManager;

    public ReviewViewModelFactoryImpl(ResourceManager resourceManager, ThemeManager themeManager) {
        mResourceManager = resourceManager;
        mThemeManager = themeManager;
    }

    @Override
    public ReviewViewModel createViewModel(Item item, int itemType, String appName, Feedback feedback,
                                           boolean fromTimedReview) {
        boolean appReview = itemType == APP_REVIEW_TYPE;
        String prefix = appReview ? "review_app_" : "review_";
        // The show's translated title is used only for a show review with a non-null item and a
        // non-empty title; otherwise appName is used. Example: type 1025 always gets appName even
        // when the item has a title, and a show item whose title is empty also falls back to
        // appName.
        String reviewed = item != null && !appReview && !TextUtils.isEmpty(item.getTranslatedTitle())
                ? item.getTranslatedTitle() : appName;

        ReviewViewModel viewModel = new ReviewViewModel();
        viewModel.setAppReview(appReview);
        viewModel.setTheatreReview(!appReview);
        viewModel.setFromTimedReview(fromTimedReview);
        // Always true here; the error model built further down never sets it.
        viewModel.setShowToolbar(true);
        // Passed through as given, null included.
        viewModel.setFeedback(feedback);

        // Example: for a show review with title X, the title is the "review_title" string looked
        // up with X as its argument; for the app review it is "review_app_title" looked up with
        // appName.
        viewModel.setTitle(mResourceManager.getString(prefix + "title", reviewed));
        viewModel.setRatingLabel(mResourceManager.getString(prefix + "rating_message", reviewed));

        viewModel.setPositiveFeedbackFirstLabel(mResourceManager.getString(prefix + "positive_firstLabel", reviewed));
        viewModel.setPositiveFeedbackSecondLabel(mResourceManager.getString(prefix + "positive_secondLabel", reviewed));
        // These sharing texts take no argument, unlike the labels above and below.
        viewModel.setSharingLabel(mResourceManager.getString(prefix + "positive_sharing_title"));
        viewModel.setSharingFacebookTitle(mResourceManager.getString(prefix + "sharing_facebook_title"));
        viewModel.setSharingFacebookSubtitle(mResourceManager.getString(prefix + "sharing_facebook_subtitle"));
        viewModel.setSharingTwitterMessage(mResourceManager.getString(prefix + "sharing_twitter_message"));
        viewModel.setSharingWhatsAppMessage(mResourceManager.getString(prefix + "sharing_whatsapp_message"));
        viewModel.setSharingEmailSubject(mResourceManager.getString(prefix + "sharing_email_subject"));
        viewModel.setSharingEmailBody(mResourceManager.getString(prefix + "sharing_email_body"));

        viewModel.setNegativeFeedbackFirstLabel(mResourceManager.getString(prefix + "negative_firstLabel", reviewed));
        viewModel.setNegativeFeedbackSecondLabel(mResourceManager.getString(prefix + "negative_secondLabel", reviewed));
        return viewModel;
    }

    @Override
    public ReviewViewModel createErrorViewModel(String errorField, String errorMessage) {
        // Only the error field and message are set, so every flag and text that createViewModel
        // sets keeps whatever a new ReviewViewModel starts with.
        ReviewViewModel viewModel = new ReviewViewModel();
        viewModel.setErrorField(errorField);
        viewModel.setErrorMessage(errorMessage);
        return viewModel;
    }
}
