/*
 * Declares every blocking social call. Most take a serialized request body, while getRatingList
 * and rate take plain values and uploadSocialPicture takes a Bundle for a multipart body.
 */
package com.obverel.juice.service.social;

import android.os.Bundle;

import java.io.IOException;
import java.security.GeneralSecurityException;

/**
 * Low-level calls to the social actions of the web service: ratings, reviews and comments. Each
 * returns the raw response body, or null on an HTTP error status. They block, so they must not run
 * on the main thread.
 */
public interface SocialWebService {

    String getRatings(String payload) throws IOException, GeneralSecurityException;

    String getRatingList(int applicationPk, boolean isLike) throws IOException, GeneralSecurityException;

    String insertRating(String payload) throws IOException, GeneralSecurityException;

    /**
     * The rating, the like flag and the customer's email go as separate values, so no customer
     * object is sent with this call.
     */
    String rate(int applicationPk, String socialId, int rating, boolean isLike, String customerEmail)
            throws IOException, GeneralSecurityException;

    String updateRating(String payload) throws IOException, GeneralSecurityException;

    String getReviewCounts(String payload) throws IOException, GeneralSecurityException;

    String getReviews(String payload) throws IOException, GeneralSecurityException;

    String insertReview(String payload) throws IOException, GeneralSecurityException;

    String updateReview(String payload) throws IOException, GeneralSecurityException;

    String getComments(String payload) throws IOException, GeneralSecurityException;

    String getCommentCounts(String payload) throws IOException, GeneralSecurityException;

    /**
     * SocialManagerImpl sends both text and picture comments through InsertCommentTask. A picture
     * comment carries the id returned by uploadSocialPicture instead of text.
     */
    String insertComment(String payload) throws IOException, GeneralSecurityException;

    /**
     * Posts the "imageData" bytes of the bundle as a multipart upload, with its other entries as
     * form fields.
     */
    String uploadSocialPicture(Bundle payload) throws IOException, GeneralSecurityException;
}
