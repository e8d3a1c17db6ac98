/*
 * Receives results for ratings and reviews as well as comments, so an implementer must provide all
 * eleven methods even when only comment results are expected.
 */
package com.obverel.juice.service.social;

import com.obverel.juice.model.Comment;
import com.obverel.juice.model.Rating;
import com.obverel.juice.model.Review;
import com.obverel.juice.model.custom.CommentCount;
import com.obverel.juice.model.custom.ReviewCount;

/**
 * Receives the outcome of each SocialManager operation with an error message that may be null.
 * The results are null on failure.
 */
public interface SocialManagerCallback {

    void onInsertRatingFinished(Rating rating, SocialManager.ResultCode resultCode, String message);

    void onGetRatingsFinished(Rating[] ratings, SocialManager.ResultCode resultCode, String message);

    void onUpdateRatingFinished(Rating rating, SocialManager.ResultCode resultCode, String message);

    void onGetReviewCountsFinished(ReviewCount[] reviewCounts, SocialManager.ResultCode resultCode,
            String message);

    void onGetReviewsFinished(Review[] reviews, SocialManager.ResultCode resultCode, String message);

    void onInsertReviewFinished(Review review, SocialManager.ResultCode resultCode, String message);

    void onUpdateReviewFinished(Review review, SocialManager.ResultCode resultCode, String message);

    /**
     * The comments are mapped from the web-service comment type before this method is called.
     */
    void onGetCommentsFinished(Comment[] comments, SocialManager.ResultCode resultCode, String message);

    /**
     * The counts arrive as the task parsed them, with no further mapping.
     */
    void onGetCommentCountsFinished(CommentCount[] commentCounts, SocialManager.ResultCode resultCode,
            String message);

    void onInsertCommentFinished(Comment comment, SocialManager.ResultCode resultCode, String message);

    /**
     * Called once per picture comment, after the upload and the comment insert, with the error of
     * whichever step failed first.
     */
    void onInsertCommentPictureFinished(Comment comment, SocialManager.ResultCode resultCode,
            String message);
}
