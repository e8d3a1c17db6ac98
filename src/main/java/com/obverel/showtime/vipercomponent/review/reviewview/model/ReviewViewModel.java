/*
 * Plain model with Lombok-made getters and setters for every field, filled by the factory and read
 * by the review pages. The toolbar flag also has a canShowToolbar accessor, and an error model is
 * told apart by a non-empty errorField through hasError.
 */
package com.obverel.showtime.vipercomponent.review.reviewview.model;

import android.text.TextUtils;

import com.obverel.juice.model.Feedback;

import lombok.Getter;
import lombok.Setter;

/**
 * Texts of the review pages, the rating given, and after a failed check of the feedback form the
 * field at fault ("Email" or "Message") with its message.
 */
@Getter
@Setter
public class ReviewViewModel {

    private String title;
    private String ratingLabel;
    private boolean showToolbar;
    private boolean fromTimedReview;
    private boolean appReview;
    private boolean theatreReview;
    private Feedback feedback;

    private String positiveFeedbackFirstLabel;
    private String positiveFeedbackSecondLabel;
    private String sharingLabel;
    private String sharingFacebookTitle;
    private String sharingFacebookSubtitle;
    private String sharingTwitterMessage;
    private String sharingWhatsAppMessage;
    private String sharingEmailSubject;
    private String sharingEmailBody;

    private String negativeFeedbackFirstLabel;
    private String negativeFeedbackSecondLabel;

    private String errorField;
    private String errorMessage;

    /**
     * Answers the same value as Lombok's isShowToolbar, under the name the view calls.
     */
    public boolean canShowToolbar() {
        return showToolbar;
    }

    /**
     * A null or empty errorField means no error, whatever errorMessage holds.
     */
    public boolean hasError() {
        return !TextUtils.isEmpty(errorField);
    }
}
