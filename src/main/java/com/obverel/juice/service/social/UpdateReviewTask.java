package com.obverel.juice.service.social;

import android.os.AsyncTask;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obverel.juice.model.Application;
import com.obverel.juice.model.Review;
import com.obverel.juice.service.ws.WebServiceException;
import com.obverel.juice.util.Log;

import java.io.IOException;
import java.security.GeneralSecurityException;

/**
 * Juice SDK for Android
 * <p/>
 * An {@link AsyncTask} class used for updating a review on the Juice server.
 *
 */
class UpdateReviewTask extends AsyncTask<Review, Void, UpdateReviewTask.Result>
{

  private static final String TAG = UpdateReviewTask.class.getSimpleName();

  private Application application;
  private SocialWebService webService;
  private ObjectMapper mapper;
  private UpdateReviewCallback callback;


  /**
   * Public constructor. Accepts a callback to receive the result of the task.
   *
   * @param application The application the review is for
   * @param webService  The web service used to update the review on the server.
   * @param callback    The callback that will receive the result when the task completes.
   */
  public UpdateReviewTask(Application application, SocialWebService webService, UpdateReviewCallback callback)
  {
    this.application = application;
    this.webService = webService;
    this.callback = callback;
    this.mapper = new ObjectMapper();
  }


// role: AsyncTask

  /**
   * {@inheritDoc}
   */
  @Override
  protected Result doInBackground(Review... params)
  {
    // Only the first parameter is used, and calling execute with no arguments throws
    // ArrayIndexOutOfBoundsException.
    Review review = params[0];
    try
    {
      Review result = updateReview(review);
      if (result != null)
      {
        // An errorCode of -1 marks success, because on success only the review field is read.
        return new Result(result, -1);
      }
      else
      {
        return null;
      }
    }
    catch (WebServiceException e)
    {
      // A server-side exception has occurred
      String errorMessage = e.getException().getMessage();
      // A WebServiceException reaches this catch only after updateReview has checked that
      // getException() is not null.
      int errorCode = e.getException().getStatus();

      Log.e(TAG, "Server-side exception: %s (%d)", errorMessage, errorCode);

      return new Result(null, errorCode, errorMessage);
    }
  }


  /**
   * {@inheritDoc}
   */
  @Override
  protected void onPostExecute(Result result)
  {
    // A null result covers encoding, network and JSON errors, as well as a non-200 response. The
    // callback receives code 0 and a null message for all of these.
    if (result == null)
    {
      // An error occurred
      callback.onUpdateReviewFailed(0, null);
    }
    else
    {
      if (result.review != null)
      {
        // Everything went fine
        callback.onUpdateReviewSuccessful(result.review);
      }
      else
      {
        // A server-side exception has occurred
        callback.onUpdateReviewFailed(result.errorCode, result.errorMessage);
      }
    }
  }


  /**
   * Updates a review on the server.
   *
   * @param review The review to update
   * @return A review object, or null if the review could not be updated
   */
  private Review updateReview(Review review)
    throws WebServiceException
  {
    // This changes the caller's Review object in place before it is serialised.
    review.setApplication(application);

    String payload = getPayload(review);
    if (payload == null)
    {
      return null;
    }

    String response = null;
    try
    {
      response = webService.updateReview(payload);
      if (response == null)
      {
        return null;
      }

      // The response is parsed twice, first as an exception wrapper and then as a Review. This
      // only works if the mapper does not fail on unknown properties.
      WebServiceException serverException = mapper.readValue(response, WebServiceException.class);
      if (serverException != null && serverException.getException() != null)
      {
        // A server-side exception has been returned; propagate it to the caller.
        throw serverException;
      }

      return mapper.readValue(response, Review.class);
    }
    catch (JsonParseException e)
    {
      // Jackson parse and mapping errors are subtypes of IOException, so these catches must come
      // before the IOException catch.
      Log.e(TAG, e, "JSON error occurred while decoding response %s", response);
    }
    catch (JsonMappingException e)
    {
      Log.e(TAG, e, "JSON error occurred while decoding response %s", response);
    }
    catch (IOException e)
    {
      Log.e(TAG, e, "An error occurred while updating review %s", payload);
    }
    catch (GeneralSecurityException e)
    {
      Log.e(TAG, e, "A security error occurred while updating review %s", payload);
    }

    return null;
  }


  /**
   * Creates a payload string for the specified review object.
   *
   * @param review The review to be converted to a payload string.
   * @return A payload string, or null if the payload creation failed with an error.
   */
  private String getPayload(Review review)
  {
    try
    {
      return mapper.writeValueAsString(review);
    }
    catch (JsonProcessingException e)
    {
      Log.e(TAG, e, "An error occurred while encoding object: %s", review);
      return null;
    }
  }


  /**
   * The result of the asynchronous task. A successful result will include a {@link Review} object. If the result is
   * null, it indicates that an error occurred that prevented the request from completing successfully. If the request
   * returns something other than null, but the review is null, it indicates that a server-side exception occurred,
   * causing the error code and error message to be populated.
   */
  class Result
  {
    /**
     * On success, errorCode is -1 and errorMessage is null.
     */
    Review review;
    int errorCode;
    String errorMessage;

    public Result(Review review, int errorCode)
    {
      this(review, errorCode, null);
    }

    public Result(Review review, int errorCode, String errorMessage)
    {
      this.review = review;
      this.errorCode = errorCode;
      this.errorMessage = errorMessage;
    }
  }


  /**
   * An interface used to communicate events from the task (typically to the container Fragment).
   */
  public interface UpdateReviewCallback
  {

    /**
     * A callback that will be called when the review is updated successfully
     *
     * @param review The review that was updated
     */
    public void onUpdateReviewSuccessful(Review review);


    /**
     * A callback that will be called when an error occurs during the transaction.
     *
     * @param errorCode    The error code
     * @param errorMessage The error message
     */
    public void onUpdateReviewFailed(int errorCode, String errorMessage);
  }

}
