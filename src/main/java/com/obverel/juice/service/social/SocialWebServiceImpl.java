/*
 * Sends social requests (ratings, reviews, comments and picture uploads) to a web service endpoint
 * over HTTP and hands the raw response body back as a string. Each public method resolves its
 * action name against the inherited getWebServiceEndpoint, opens an HttpURLConnection, applies the
 * inherited configure step, writes a body and reads the reply with the inherited stream helpers.
 * Most methods forward a caller-built payload string unchanged; getRatingList and rate build a
 * JSON object from their arguments, and uploadSocialPicture writes a multipart form. A status
 * other than 200 is logged and becomes a null return, while I/O and security exceptions propagate,
 * and any opened connection is disconnected in a finally block.
 */
package com.obverel.juice.service.social;

import android.os.Bundle;

import com.obverel.juice.service.ws.AbstractWebService;
import com.obverel.juice.store.ContentStore;
import com.obverel.juice.store.CustomerStore;
import com.obverel.juice.util.Log;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Juice SDK for Android
 * <p/>
 * The official implementation of the social web service.
 *
 */
public class SocialWebServiceImpl extends AbstractWebService implements SocialWebService
{

  /**
   * Tag passed to every Log.w call below, taken from the class's simple name.
   */
  private static final String TAG = SocialWebServiceImpl.class.getSimpleName();
  /**
   * Action names are relative URL specs: new URL(endpoint, action) resolves each against the
   * endpoint, so an endpoint ending in /social/ turns rate into .../social/rate, while an endpoint
   * without a trailing slash has its last path segment replaced by the action.
   */
  private static final String RATE_ACTION = "rate";
  private static final String GET_RATINGS_ACTION = "getRatings";
  private static final String GET_RATING_LIST_ACTION = "getRatingList";
  private static final String INSERT_RATING_ACTION = "insertRating";
  private static final String UPDATE_RATING_ACTION = "updateRating";
  private static final String GET_REVIEW_COUNTS_ACTION = "getReviewCounts";
  private static final String GET_REVIEWS_ACTION = "getReviews";
  private static final String UPDATE_REVIEW_ACTION = "updateReview";
  private static final String INSERT_REVIEW_ACTION = "insertReview";
  private static final String GET_COMMENTS_ACTION = "getComments";
  private static final String GET_COMMENT_COUNTS_ACTION = "getCommentCounts";
  private static final String INSERT_COMMENT_ACTION = "insertComment";
  private static final String UPLOAD_SOCIAL_PICTURE_ACTION = "uploadSocialPicture";


  /**
   * Public constructor.
   *
   * @param contentStore  The store used to hold content data.
   * @param customerStore The store used to hold customer data.
   */
  public SocialWebServiceImpl(ContentStore contentStore, CustomerStore customerStore)
  {
    // Both stores go to AbstractWebService; nothing in this class reads them directly.
    super(contentStore, customerStore);
  }


// SocialWebService interface

  /**
   * {@inheritDoc}
   */
  @Override
  public String getRatings(String payload)
    throws IOException, GeneralSecurityException
  {
    // Declared outside the try so the finally block can reach it; it stays null if building the
    // URL or opening the connection throws, which the null check in finally covers.
    HttpURLConnection connection = null;
    try
    {
      URL url = new URL(getWebServiceEndpoint(), GET_RATINGS_ACTION);
      connection = (HttpURLConnection) url.openConnection();
      // Whatever configure sets on the connection has to be applied before getOutputStream,
      // because request properties can no longer be changed once the connection is open for
      // writing.
      configure(connection);

      // The payload string is forwarded as given; this method neither builds nor checks it.
      writeStream(connection.getOutputStream(), payload);

      // getResponseCode waits for the server's reply to the body written above, so the write has
      // to come first.
      int statusCode = connection.getResponseCode();
      // Only exactly 200 counts as success; any other status, including other 2xx codes such as
      // 201 or 204, yields null rather than an exception, so callers must treat null as failure.
      if (statusCode != HttpURLConnection.HTTP_OK)
      {
        Log.w(TAG, "HTTP %d error occurred while getting ratings for %s", statusCode, payload);
        return null;
      }

      // The success path returns the body text unparsed; decoding is left to the caller, such as
      // the update tasks in this package, which map it with Jackson.
      return readStream(connection.getInputStream());
    }
    finally
    {
      // disconnect runs on success, on the null return and when an exception propagates.
      if (connection != null)
      {
        connection.disconnect();
      }
    }
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public String getRatingList(int applicationPk, boolean isLike)
    throws IOException, GeneralSecurityException
  {
    // The arguments are boxed into a map and turned into a JSON object, so the server receives a
    // body like {"applicationPk":42,"isLike":true}; key order follows the HashMap and is not
    // fixed.
    Map<String, Object> payload = new HashMap<String, Object>();
    payload.put("applicationPk", applicationPk);
    payload.put("isLike", isLike);

    JSONObject jsonObject = new JSONObject(payload);

    HttpURLConnection connection = null;
    try
    {
      URL url = new URL(getWebServiceEndpoint(), GET_RATING_LIST_ACTION);
      connection = (HttpURLConnection) url.openConnection();
      configure(connection);

      writeStream(connection.getOutputStream(), jsonObject.toString());

      int statusCode = connection.getResponseCode();
      if (statusCode != HttpURLConnection.HTTP_OK)
      {
        Log.w(TAG, "HTTP %d error occurred while getting ratings for application %d", statusCode, applicationPk);
        return null;
      }

      return readStream(connection.getInputStream());
    }
    finally
    {
      if (connection != null)
      {
        connection.disconnect();
      }
    }
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public String insertRating(String payload)
    throws IOException, GeneralSecurityException
  {
    HttpURLConnection connection = null;
    try
    {
      // Same request flow as getRatings; only the action name and the log text differ.
      URL url = new URL(getWebServiceEndpoint(), INSERT_RATING_ACTION);
      connection = (HttpURLConnection) url.openConnection();
      configure(connection);

      writeStream(connection.getOutputStream(), payload);

      int statusCode = connection.getResponseCode();
      if (statusCode != HttpURLConnection.HTTP_OK)
      {
        Log.w(TAG, "HTTP %d error occurred while inserting rating %s", statusCode, payload);
        return null;
      }

      return readStream(connection.getInputStream());
    }
    finally
    {
      if (connection != null)
      {
        connection.disconnect();
      }
    }
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public String rate(int applicationPk, String socialId, int rating, boolean isLike, String customerEmail)
    throws IOException, GeneralSecurityException
  {
    // Same map-to-JSON construction as getRatingList, with four keys always present.
    Map<String, Object> payload = new HashMap<String, Object>();
    payload.put("applicationPk", applicationPk);
    payload.put("socialId", socialId);
    payload.put("rating", rating);
    payload.put("isLike", isLike);

    // customerEmail is only added when non-null, so a call without one sends no customerEmail key,
    // e.g. {"applicationPk":7,"socialId":"abc","rating":4,"isLike":false}.
    if (customerEmail != null)
    {
      payload.put("customerEmail", customerEmail);
    }

    JSONObject jsonObject = new JSONObject(payload);

    HttpURLConnection connection = null;
    try
    {
      URL url = new URL(getWebServiceEndpoint(), RATE_ACTION);
      connection = (HttpURLConnection) url.openConnection();
      configure(connection);

      writeStream(connection.getOutputStream(), jsonObject.toString());

      int statusCode = connection.getResponseCode();
      if (statusCode != HttpURLConnection.HTTP_OK)
      {
        Log.w(TAG, "HTTP error occurred while rating %s for application %d", socialId, applicationPk);
        return null;
      }

      return readStream(connection.getInputStream());
    }
    finally
    {
      if (connection != null)
      {
        connection.disconnect();
      }
    }
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public String updateRating(String payload)
    throws IOException, GeneralSecurityException
  {
    HttpURLConnection connection = null;
    try
    {
      // UpdateRatingTask sends a Jackson-serialized Rating here and decodes the returned text
      // first as a WebServiceException, then as a Rating.
      URL url = new URL(getWebServiceEndpoint(), UPDATE_RATING_ACTION);
      connection = (HttpURLConnection) url.openConnection();
      configure(connection);

      writeStream(connection.getOutputStream(), payload);

      int statusCode = connection.getResponseCode();
      if (statusCode != HttpURLConnection.HTTP_OK)
      {
        Log.w(TAG, "HTTP error %d occurred while updating rating %s", statusCode, payload);
        return null;
      }

      return readStream(connection.getInputStream());
    }
    finally
    {
      if (connection != null)
      {
        connection.disconnect();
      }
    }
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public String getReviewCounts(String payload)
    throws IOException, GeneralSecurityException
  {
    HttpURLConnection connection = null;
    try
    {
      // Same flow as getRatings, posting the caller's payload to the review-count action.
      URL url = new URL(getWebServiceEndpoint(), GET_REVIEW_COUNTS_ACTION);
      connection = (HttpURLConnection) url.openConnection();
      configure(connection);

      writeStream(connection.getOutputStream(), payload);

      int statusCode = connection.getResponseCode();
      if (statusCode != HttpURLConnection.HTTP_OK)
      {
        Log.w(TAG, "HTTP error %d occurred while getting review counts for %s", statusCode, payload);
        return null;
      }

      return readStream(connection.getInputStream());
    }
    finally
    {
      if (connection != null)
      {
        connection.disconnect();
      }
    }
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public String getReviews(String payload)
    throws IOException, GeneralSecurityException
  {
    HttpURLConnection connection = null;
    try
    {
      URL url = new URL(getWebServiceEndpoint(), GET_REVIEWS_ACTION);
      connection = (HttpURLConnection) url.openConnection();
      configure(connection);

      writeStream(connection.getOutputStream(), payload);

      int statusCode = connection.getResponseCode();
      if (statusCode != HttpURLConnection.HTTP_OK)
      {
        Log.w(TAG, "HTTP error %d occurred while getting reviews for %s", statusCode, payload);
        return null;
      }

      return readStream(connection.getInputStream());
    }
    finally
    {
      if (connection != null)
      {
        connection.disconnect();
      }
    }
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public String insertReview(String payload)
    throws IOException, GeneralSecurityException
  {
    HttpURLConnection connection = null;
    try
    {
      URL url = new URL(getWebServiceEndpoint(), INSERT_REVIEW_ACTION);
      connection = (HttpURLConnection) url.openConnection();
      configure(connection);

      writeStream(connection.getOutputStream(), payload);

      int statusCode = connection.getResponseCode();
      if (statusCode != HttpURLConnection.HTTP_OK)
      {
        Log.w(TAG, "HTTP error %d occurred while inserting review %s", statusCode, payload);
        return null;
      }

      return readStream(connection.getInputStream());
    }
    finally
    {
      if (connection != null)
      {
        connection.disconnect();
      }
    }
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public String updateReview(String payload)
    throws IOException, GeneralSecurityException
  {
    HttpURLConnection connection = null;
    try
    {
      // UpdateReviewTask sends a serialized Review here; a null return from this method reaches
      // its callback as a failure with code 0 and no message.
      URL url = new URL(getWebServiceEndpoint(), UPDATE_REVIEW_ACTION);
      connection = (HttpURLConnection) url.openConnection();
      configure(connection);

      writeStream(connection.getOutputStream(), payload);

      int statusCode = connection.getResponseCode();
      if (statusCode != HttpURLConnection.HTTP_OK)
      {
        Log.w(TAG, "HTTP error %d occurred while updating review %s", statusCode, payload);
        return null;
      }

      return readStream(connection.getInputStream());
    }
    finally
    {
      if (connection != null)
      {
        connection.disconnect();
      }
    }
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public String getComments(String payload)
    throws IOException, GeneralSecurityException
  {
    HttpURLConnection connection = null;
    try
    {
      URL url = new URL(getWebServiceEndpoint(), GET_COMMENTS_ACTION);
      connection = (HttpURLConnection) url.openConnection();
      configure(connection);

      writeStream(connection.getOutputStream(), payload);

      int statusCode = connection.getResponseCode();
      if (statusCode != HttpURLConnection.HTTP_OK)
      {
        Log.w(TAG, "HTTP error %d occurred while getting comments for %s", statusCode, payload);
        return null;
      }

      return readStream(connection.getInputStream());
    }
    finally
    {
      if (connection != null)
      {
        connection.disconnect();
      }
    }
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public String getCommentCounts(String payload)
    throws IOException, GeneralSecurityException
  {
    HttpURLConnection connection = null;
    try
    {
      URL url = new URL(getWebServiceEndpoint(), GET_COMMENT_COUNTS_ACTION);
      connection = (HttpURLConnection) url.openConnection();
      configure(connection);

      writeStream(connection.getOutputStream(), payload);

      int statusCode = connection.getResponseCode();
      if (statusCode != HttpURLConnection.HTTP_OK)
      {
        Log.w(TAG, "HTTP error %d occurred while getting comment counts for %s", statusCode, payload);
        return null;
      }

      return readStream(connection.getInputStream());
    }
    finally
    {
      if (connection != null)
      {
        connection.disconnect();
      }
    }
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public String insertComment(String payload)
    throws IOException, GeneralSecurityException
  {
    HttpURLConnection connection = null;
    try
    {
      URL url = new URL(getWebServiceEndpoint(), INSERT_COMMENT_ACTION);
      connection = (HttpURLConnection) url.openConnection();
      configure(connection);

      writeStream(connection.getOutputStream(), payload);

      int statusCode = connection.getResponseCode();
      if (statusCode != HttpURLConnection.HTTP_OK)
      {
        Log.w(TAG, "HTTP error %d occurred while inserting comment %s", statusCode, payload);
        return null;
      }

      return readStream(connection.getInputStream());
    }
    finally
    {
      if (connection != null)
      {
        connection.disconnect();
      }
    }
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public String uploadSocialPicture(Bundle payload)
    throws IOException, GeneralSecurityException
  {
    // A copy of the caller's bundle is taken so removing imageData does not alter the bundle
    // passed in; the copy then holds only the text fields written after the image part.
    Bundle formData = new Bundle();
    formData.putAll(payload);
    formData.remove("imageData");

    // The boundary is the current time in milliseconds as decimal digits; every part delimiter
    // written below must repeat this same string.
    String boundary = String.valueOf(System.currentTimeMillis());
    String contentType = "multipart/form-data; boundary=" + boundary;

    HttpURLConnection connection = null;
    try
    {
      URL url = new URL(getWebServiceEndpoint(), UPLOAD_SOCIAL_PICTURE_ACTION);
      connection = (HttpURLConnection) url.openConnection();
      configure(connection);

      // setRequestProperty replaces any Content-Type that configure may have set, and it runs
      // before getOutputStream opens the connection.
      connection.setRequestProperty("Content-Type", contentType);

      DataOutputStream outputStream = new DataOutputStream(connection.getOutputStream());

      // The image goes first as its own part; writeImage receives the raw bytes from the original
      // payload, since the copy no longer holds them, and the CRLF after it ends that part before
      // the next delimiter.
      outputStream.writeBytes("--" + boundary + "\r\n");
      writeImage(outputStream, payload.getByteArray("imageData"));
      outputStream.writeBytes("\r\n");

      // Each remaining bundle key becomes one form field: a key title with value Sunset produces
      // the delimiter line, Content-Disposition: form-data; name="title", a blank line, then
      // Sunset, each line ending in CRLF. Values go through toString, so numbers and booleans
      // arrive as their text.
      for (String key : formData.keySet())
      {
        outputStream.writeBytes("--" + boundary + "\r\n");
        outputStream.writeBytes(String.format("Content-Disposition: form-data; name=\"%s\"\r\n\r\n", key));
        outputStream.writeBytes(formData.get(key).toString() + "\r\n");
      }

      // The closing delimiter carries two trailing dashes and marks the end of the multipart body.
      outputStream.writeBytes("--" + boundary + "--\r\n");

      // The body must be fully written and closed before getResponseCode, which waits for the
      // server's reply.
      outputStream.close();

      // As in the other methods, anything but 200 returns null; UploadSocialPictureTask turns that
      // null into a failure callback with code 0.
      int statusCode = connection.getResponseCode();
      if (statusCode != HttpURLConnection.HTTP_OK)
      {
        Log.w(TAG, "HTTP error occurred during image upload: %d", statusCode);
        return null;
      }

      // The reply text is returned unparsed; UploadSocialPictureTask looks for an exception or
      // pictureId key in it.
      return readStream(connection.getInputStream());
    }
    finally
    {
      // Disconnect also runs when writing the image or a field throws an IOException partway
      // through the body.
      if (connection != null)
      {
        connection.disconnect();
      }
    }
  }
}
