package com.obverel.juice.service.social;

import android.os.AsyncTask;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obverel.juice.model.Application;
import com.obverel.juice.model.Rating;
import com.obverel.juice.service.ws.WebServiceException;
import com.obverel.juice.util.Log;

import java.io.IOException;
import java.security.GeneralSecurityException;

/**
 * Juice SDK for Android
 * <p/>
 * An {@link AsyncTask} class used for updating a rating on the Juice server.
 *
 */
class UpdateRatingTask extends AsyncTask<Rating, Void, UpdateRatingTask.Result>
{

  private static final String TAG = UpdateRatingTask.class.getSimpleName();

  private Application application;
  private SocialWebService webService;
  private ObjectMapper mapper;
  private UpdateRatingCallback callback;


  /**
   * Public constructor. Accepts a callback to receive the result of the task.
   *
   * @param application The application the rating is for
   * @param webService  The web service used to update the rating on the server.
   * @param callback    The callback that will receive the result when the task completes.
   */
  public UpdateRatingTask(Application application, SocialWebService webService, UpdateRatingCallback callback)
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
  protected Result doInBackground(Rating... params)
  {
    // Only the first parameter is used, and calling execute with no arguments throws
    // ArrayIndexOutOfBoundsException.
    Rating rating = params[0];
    try
    {
      Rating result = updateRating(rating);
      if (result != null)
      {
        // An errorCode of -1 marks success, because on success only the rating field is read.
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
      // A WebServiceException reaches this catch only after updateRating has checked that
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
      callback.onUpdateRatingFailed(0, null);
    }
    else
    {
      if (result.rating != null)
      {
        // Everything went fine
        callback.onUpdateRatingSuccessful(result.rating);
      }
      else
      {
        // A server-side exception has occurred
        callback.onUpdateRatingFailed(result.errorCode, result.errorMessage);
      }
    }
  }


  /**
   * Updates a rating on the server.
   *
   * @param rating The rating to update
   * @return A rating object, or null if the rating could not be updated
   */
  private Rating updateRating(Rating rating)
    throws WebServiceException
  {
    // This changes the caller's Rating object in place before it is serialised.
    rating.setApplication(application);

    String payload = getPayload(rating);
    if (payload == null)
    {
      return null;
    }

    String response = null;
    try
    {
      response = webService.updateRating(payload);
      if (response == null)
      {
        return null;
      }

      // The response is parsed twice, first as an exception wrapper and then as a Rating. This
      // only works if the mapper does not fail on unknown properties.
      WebServiceException serverException = mapper.readValue(response, WebServiceException.class);
      if (serverException != null && serverException.getException() != null)
      {
        // A server-side exception has been returned; propagate it to the caller.
        throw serverException;
      }

      return mapper.readValue(response, Rating.class);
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
      Log.e(TAG, e, "An error occurred while updating rating %s", payload);
    }
    catch (GeneralSecurityException e)
    {
      Log.e(TAG, e, "A security error occurred while updating rating %s", payload);
    }

    return null;
  }


  /**
   * Creates a payload string for the specified rating object.
   *
   * @param rating The rating to be converted to a payload string.
   * @return A payload string, or null if the payload creation failed with an error.
   */
  private String getPayload(Rating rating)
  {
    try
    {
      return mapper.writeValueAsString(rating);
    }
    catch (JsonProcessingException e)
    {
      Log.e(TAG, e, "An error occurred while encoding object: %s", rating);
      return null;
    }
  }


  /**
   * The result of the asynchronous task. A successful result will include a {@link Rating} object. If the result is
   * null, it indicates that an error occurred that prevented the request from completing successfully. If the request
   * returns something other than null, but the rating is null, it indicates that a server-side exception occurred,
   * causing the error code and error message to be populated.
   */
  class Result
  {
    /**
     * On success, errorCode is -1 and errorMessage is null.
     */
    Rating rating;
    int errorCode;
    String errorMessage;

    public Result(Rating rating, int errorCode)
    {
      this(rating, errorCode, null);
    }

    public Result(Rating rating, int errorCode, String errorMessage)
    {
      this.rating = rating;
      this.errorCode = errorCode;
      this.errorMessage = errorMessage;
    }
  }


  /**
   * An interface used to communicate events from the task (typically to the container Fragment).
   */
  public interface UpdateRatingCallback
  {

    /**
     * A callback that will be called when the rating is updated successfully
     *
     * @param rating The rating that was updated
     */
    public void onUpdateRatingSuccessful(Rating rating);


    /**
     * A callback that will be called when an error occurs during the transaction.
     *
     * @param errorCode    The error code
     * @param errorMessage The error message
     */
    public void onUpdateRatingFailed(int errorCode, String errorMessage);
  }

}
