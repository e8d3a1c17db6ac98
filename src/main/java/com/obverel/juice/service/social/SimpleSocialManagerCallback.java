/*
 * Serves as a base class for SocialManagerCallback listeners: each result method here only writes
 * a verbose log line naming the event, so a subclass overrides just the results it needs. None of
 * these methods read the data, ResultCode or message they receive. An override that skips super
 * loses only that log line.
 */
package com.obverel.juice.service.social;

import com.obverel.juice.model.Comment;
import com.obverel.juice.model.Rating;
import com.obverel.juice.model.Review;
import com.obverel.juice.model.custom.CommentCount;
import com.obverel.juice.model.custom.ReviewCount;
import com.obverel.juice.util.Log;

public abstract class SimpleSocialManagerCallback implements SocialManagerCallback {
    /**
     * TAG is this class's name even when a subclass runs the method, giving lines such as
     * "SimpleSocialManagerCallback.onGetReviewsFinished called".
     */
    private static final String TAG = SimpleSocialManagerCallback.class.getSimpleName();
    
    /**
     * The arguments are ignored here, so a subclass that needs the inserted rating or its
     * ResultCode must override this method.
     */
    @Override
    public void onInsertRatingFinished(Rating rating,
            SocialManager.ResultCode resultCode, String message) {
        Log.v(TAG, TAG + ".onInsertRatingFinished called");
    }

    @Override
    public void onGetRatingsFinished(Rating[] ratings,
            SocialManager.ResultCode resultCode, String message) {
        Log.v(TAG, TAG + ".onGetRatingsFinished called");
    }

    @Override
    public void onUpdateRatingFinished(Rating rating,
            SocialManager.ResultCode resultCode, String message) {
        Log.v(TAG, TAG + ".onUpdateRatingFinished called");
    }

    /**
     * Count results arrive as arrays, but a null or empty array is never inspected here.
     */
    @Override
    public void onGetReviewCountsFinished(ReviewCount[] reviewCounts,
            SocialManager.ResultCode resultCode, String message) {
        Log.v(TAG, TAG + ".onGetReviewCountsFinished called");
    }
    
    @Override
    public void onGetReviewsFinished(Review[] reviews, SocialManager.ResultCode resultCode,
            String message) {
        Log.v(TAG, TAG + ".onGetReviewsFinished called");
    }

    @Override
    public void onInsertReviewFinished(Review review, SocialManager.ResultCode resultCode,
            String message) {
        Log.v(TAG, TAG + ".onInsertReviewFinished called");
    }

    @Override
    public void onUpdateReviewFinished(Review review, SocialManager.ResultCode resultCode,
            String message) {
        Log.v(TAG, TAG + ".onUpdateReviewFinished called");
    }
    
    /**
     * The comment results below follow the same pattern: they log only and leave every argument
     * unused.
     */
    @Override
    public void onGetCommentsFinished(Comment[] comments, SocialManager.ResultCode resultCode,
            String message) {
        Log.v(TAG, TAG + ".onGetCommentsFinished called");
    }
    
    @Override
    public void onGetCommentCountsFinished(CommentCount[] commentCounts,
            SocialManager.ResultCode resultCode, String message) {
        Log.v(TAG, TAG + ".onGetCommentCountsFinished called");
    }
    
    @Override
    public void onInsertCommentFinished(Comment comment, SocialManager.ResultCode resultCode,
            String message) {
        Log.v(TAG, TAG + ".onInsertCommentFinished called");
    }
    
    @Override
    public void onInsertCommentPictureFinished(Comment comment, SocialManager.ResultCode resultCode, String message) {
        Log.v(TAG, TAG + ".onInsertCommentPictureFinished called");
    }
}
