package com.obverel.juice.service.social;

import android.os.AsyncTask;
import android.os.Bundle;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obverel.juice.service.ws.WebServiceException;
import com.obverel.juice.util.Log;

import java.io.IOException;
import java.security.GeneralSecurityException;

/**
 * Juice SDK for Android
 * <p/>
 * An {@link AsyncTask} class used for uploading a picture on the Juice server.
 *
 */
class UploadSocialPictureTask extends AsyncTask<Bundle, Void, UploadSocialPictureTask.Result>
{

  private static final String TAG = UploadSocialPictureTask.class.getSimpleName();

  private SocialWebService webService;
  private ObjectMapper mapper;
  private UploadSocialPictureCallback callback;


  /**
   * Public constructor. Accepts a callback to receive the result of the task.
   *
   * @param webService The web service used to submit the picture to the server.
   * @param callback   The callback that will receive the result when the task completes.
   */
  UploadSocialPictureTask(SocialWebService webService, UploadSocialPictureCallback callback)
  {
    this.webService = webService;
    this.callback = callback;
    this.mapper = new ObjectMapper();
  }


  /**
   * {@inheritDoc}
   */
  @Override
  protected Result doInBackground(Bundle... params)
  {
    // The Bundle must hold an "imageData" byte array, and its other entries are sent as form
    // fields.
    Bundle data = params[0];
    try
    {
      String pictureId = uploadImage(data);
      if (pictureId != null)
      {
        // An errorCode of -1 marks success, because on success only pictureId is read.
        return new Result(pictureId, -1);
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
    // A null result covers network and JSON errors, a non-200 response, and an unexpected
    // exception body. The callback receives code 0 and a null message for all of these.
    if (result == null)
    {
      // An error occurred
      callback.onUploadSocialPictureFailed(0, null);
    }
    else
    {
      if (result.pictureId != null)
      {
        // Everything went fine
        callback.onUploadSocialPictureSuccessful(result.pictureId);
      }
      else
      {
        // A server-side exception has occurred
        callback.onUploadSocialPictureFailed(result.errorCode, result.errorMessage);
      }
    }
  }


  /**
   * Uploads the image data to the server and returns the picture id.
   *
   * @param data The image data to be uploaded.
   * @return A picture id, or null if an error occurred
   */
  private String uploadImage(Bundle data)
    throws WebServiceException
  {
    String response = null;
    try
    {
      response = webService.uploadSocialPicture(data);
      if (response == null)
      {
        return null;
      }

      // Parsing into a tree lets the code check for the "exception" key first, without mapping the
      // response twice.
      JsonNode node = mapper.readTree(response);
      if (node.has("exception"))
      {
        WebServiceException serverException = mapper.treeToValue(node, WebServiceException.class);
        if (serverException != null && serverException.getException() != null)
        {
          // A server-side exception has been returned; propagate it to the caller.
          throw serverException;
        }
        else
        {
          // An "exception" key without usable content is treated as a generic failure, not as a
          // server error.
          Log.d(TAG, "Unexpected updatePicture response: %s", response);
          return null;
        }
      }

      // A response with no "pictureId" key is treated as a generic failure. A JSON null value
      // gives the text "null".
      return node.has("pictureId") ? node.get("pictureId").asText() : null;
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
      // This logs the whole Bundle, including the image bytes.
      Log.e(TAG, e, "An error occurred while uploading social picture for customer %s", data);
    }
    catch (GeneralSecurityException e)
    {
      Log.e(TAG, e, "A security error occurred while uploading social picture for customer %s", data);
    }
    return null;
  }


  /**
   * The result of the asynchronous task. A successful result will include a picture id. If the result is null, it
   * indicates that an error occurred that prevented the request from completing successfully. If the request returns
   * something other than null, but the picture id is null, it indicates that a server-side exception occurred, causing
   * the error code and error message to be populated.
   */
  class Result
  {
    /**
     * This holds the text of the response's "pictureId" field.
     */
    String pictureId;
    int errorCode;
    String errorMessage;

    public Result(String pictureId, int errorCode)
    {
      this(pictureId, errorCode, null);
    }

    public Result(String pictureId, int errorCode, String errorMessage)
    {
      this.pictureId = pictureId;
      this.errorCode = errorCode;
      this.errorMessage = errorMessage;
    }
  }


  /**
   * An interface used to communicate events from the task (typically to the container Fragment).
   */
  interface UploadSocialPictureCallback
  {

    /**
     * A callback that will be called when the picture is uploaded successfully
     *
     * @param pictureId The id of the uploaded picture on the Juice server
     */
    public void onUploadSocialPictureSuccessful(String pictureId);


    /**
     * A callback that will be called when an error occurs during the transaction.
     *
     * @param errorCode    The error code
     * @param errorMessage The error message
     */
    public void onUploadSocialPictureFailed(int errorCode, String errorMessage);
  }

}
