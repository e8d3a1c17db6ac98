/*
 * Declares the state behind the timed review: an opening counter, the set of chats the user has
 * commented in, a flag for sent negative feedback and an on/off switch. hasTimedReviewToBeShown
 * compares a counter with the threshold chosen by ThresholdType.
 */
package com.obverel.showtime.store;

/**
 * Application wide store of the "rate my app" counters and flags that decide when the timed
 * review is shown.
 */
public interface TimedReviewStore {

    /**
     * The metadata thresholds a timed review can be checked against.
     */
    enum ThresholdType {
        TIMED_REVIEW_OPENING_THRESHOLD,
        TIMED_REVIEW_CHATTING_THRESHOLD,
        TIMED_REVIEW_NEGATIVE_OPENING_THRESHOLD
    }

    boolean hasNegativeFeedbackBeenSent();

    void setNegativeFeedbackBeenSent(boolean negativeFeedbackBeenSent);

    /**
     * @return false once the timed review has been disabled
     */
    boolean canShowTimedReview();

    void setShowTimedAction(boolean showTimedReview);

    int getTimedReviewOpeningCounter();

    void incrementTimedReviewOpeningCounter();

    void resetTimedReviewOpeningCounter();

    /**
     * @return how many distinct chats the user has written in
     */
    int getChatCommentSocialIdCount();

    /**
     * Since the count is of distinct chats, storing a social id a second time leaves
     * getChatCommentSocialIdCount unchanged.
     */
    void storeChatCommentSocialId(String socialId);

    void resetChatCommentsSocialIds();

    /**
     * @return whether the counter of the threshold type has reached its threshold and the timed
     * review may be shown
     */
    boolean hasTimedReviewToBeShown(ThresholdType thresholdType);
}
