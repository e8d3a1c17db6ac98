/*
 * Sends customer-related requests to the web service over HTTP and returns each response body as a
 * string. Every action method builds a URL from the shared endpoint and an action name, and then
 * calls configure on the connection. It then writes the request and checks the status code. It
 * reads the body only on HTTP 200 and returns null for any other status. The picture upload builds
 * its own multipart body instead of a plain request string. Each connection is disconnected in a
 * finally block, so IO and security exceptions reach the caller only after cleanup.
 */
package com.obverel.juice.service.customer;

import android.os.Bundle;

import com.obverel.juice.service.ws.AbstractWebService;
import com.obverel.juice.store.ContentStore;
import com.obverel.juice.store.CustomerStore;
import com.obverel.juice.util.Log;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.util.Set;

/**
 * Implementation of the web service for customer-related actions.
 *
 */
public class CustomerWebServiceImpl extends AbstractWebService implements CustomerWebService {
    /**
     * Log tag used by the warnings below.
     */
    private static final String TAG = CustomerWebServiceImpl.class.getSimpleName();

    /**
     * Each action name is resolved as a relative URL against the web service endpoint. With
     * java.net.URL, a base path that ends in a slash gets the name appended, while a base without
     * the slash has its last path segment replaced by the name.
     */
    private static final String REGISTER_CUSTOMER_DEVICE_ACTION = "registerCustomerDevice";
    private static final String LOGIN_ACTION = "loginCustomer";
    private static final String REGISTER_ACTION = "registerCustomer";
    private static final String VALIDATE_ACTION = "validateCustomer";
    private static final String CONFIRM_EMAIL_ACTION = "renewCustomerPassword";
    private static final String CHANGE_PASSWORD_ACTION = "updateCustomerPassword";
    private static final String UPDATE_CUSTOMER_ACTION = "updateCustomer";
    private static final String UPLOAD_CUSTOMER_PICTURE_ACTION = "uploadCustomerPicture";
    private static final String INSERT_FEEDBACK_ACTION = "insertFeedback";
    private static final String UPDATE_FEEDBACK_ACTION = "updateFeedback";

    /**
     * The stores are only handed to the superclass; this class keeps no state of its own.
     */
    public CustomerWebServiceImpl(ContentStore contentStore, CustomerStore customerStore) {
        super(contentStore, customerStore);
    }

    /**
     * Posts the request content to the device registration action. It returns the response body on
     * 200, or null for any other status. Exceptions from opening, writing or reading propagate
     * after the connection is disconnected.
     */
    @Override
    public String registerCustomerDevice(String requestContent) throws IOException, GeneralSecurityException {
        String response = null;
        HttpURLConnection connection = null;

        try {
            connection = (HttpURLConnection) new URL(getWebServiceEndpoint(), REGISTER_CUSTOMER_DEVICE_ACTION).openConnection();
            // configure must run before getOutputStream, because HttpURLConnection refuses request
            // settings once the connection has been made.
            configure(connection);

            writeStream(connection.getOutputStream(), requestContent);
            // getResponseCode waits for the server's status line after the body has been written.
            int statusCode = connection.getResponseCode();

            // Only exactly 200 counts as success, so a 201 or 204 also makes this method return
            // null without reading the body.
            if (statusCode != HttpURLConnection.HTTP_OK){
                Log.w(TAG, "HTTP %d error occurred while registering device %s", statusCode, requestContent);

            } else {
                InputStream inputStream = connection.getInputStream();
                response = readStream(inputStream);
            }
        } finally {
            // The connection is still null when building the URL or openConnection threw, so there
            // is nothing to disconnect.
            if (connection != null) {
                connection.disconnect();
            }
        }

        return response;
    }

    /**
     * Same request cycle as the device registration, aimed at the login action. The log line here
     * leaves out the request content and records only the status.
     */
    @Override
    public String login(String requestContent) throws IOException, GeneralSecurityException {
        String response = null;
        HttpURLConnection connection = null;

        try {
            connection = (HttpURLConnection) new URL(getWebServiceEndpoint(), LOGIN_ACTION).openConnection();
            configure(connection);

            writeStream(connection.getOutputStream(), requestContent);
            int statusCode = connection.getResponseCode();

            if (statusCode != HttpURLConnection.HTTP_OK){
                Log.w(TAG, "HTTP error %d occurred while logging in customer", statusCode);

            } else {
                InputStream inputStream = connection.getInputStream();
                response = readStream(inputStream);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        return response;
    }

    /**
     * Same request cycle, aimed at the register action; a non-200 status yields null.
     */
    @Override
    public String register(String requestContent) throws IOException, GeneralSecurityException {
        String response = null;
        HttpURLConnection connection = null;

        try {
            connection = (HttpURLConnection) new URL(getWebServiceEndpoint(), REGISTER_ACTION).openConnection();
            configure(connection);

            writeStream(connection.getOutputStream(), requestContent);
            int statusCode = connection.getResponseCode();

            if (statusCode != HttpURLConnection.HTTP_OK){
                Log.w(TAG, "HTTP error %d occurred while registering customer", statusCode);

            } else {
                InputStream inputStream = connection.getInputStream();
                response = readStream(inputStream);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        return response;
    }

    /**
     * Same request cycle, aimed at the validate action; a non-200 status yields null.
     */
    @Override
    public String validate(String requestContent) throws IOException, GeneralSecurityException {
        String response = null;
        HttpURLConnection connection = null;

        try {
            connection = (HttpURLConnection) new URL(getWebServiceEndpoint(), VALIDATE_ACTION).openConnection();
            configure(connection);

            writeStream(connection.getOutputStream(), requestContent);
            int statusCode = connection.getResponseCode();

            if (statusCode != HttpURLConnection.HTTP_OK){
                Log.w(TAG, "HTTP error %d occurred while validating customer %s", statusCode, requestContent);

            } else {
                InputStream inputStream = connection.getInputStream();
                response = readStream(inputStream);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        return response;
    }

    /**
     * Same request cycle, but the action it calls is named renewCustomerPassword, not one with an
     * email name.
     */
    @Override
    public String confirmEmail(String requestContent) throws IOException, GeneralSecurityException {
        String response = null;
        HttpURLConnection connection = null;

        try {
            connection = (HttpURLConnection) new URL(getWebServiceEndpoint(), CONFIRM_EMAIL_ACTION).openConnection();
            configure(connection);

            writeStream(connection.getOutputStream(), requestContent);
            int statusCode = connection.getResponseCode();

            if (statusCode != HttpURLConnection.HTTP_OK){
                Log.w(TAG, "HTTP error %d occurred while confirming email %s", statusCode, requestContent);

            } else {
                InputStream inputStream = connection.getInputStream();
                response = readStream(inputStream);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        return response;
    }

    /**
     * Same request cycle, aimed at the password update action. As with login, only the status is
     * logged on failure.
     */
    @Override
    public String changePassword(String requestContent) throws IOException, GeneralSecurityException {
        String response = null;
        HttpURLConnection connection = null;

        try {
            connection = (HttpURLConnection) new URL(getWebServiceEndpoint(), CHANGE_PASSWORD_ACTION).openConnection();
            configure(connection);

            writeStream(connection.getOutputStream(), requestContent);
            int statusCode = connection.getResponseCode();

            if (statusCode != HttpURLConnection.HTTP_OK){
                Log.w(TAG, "HTTP error %d occurred while changing password for customer", statusCode);

            } else {
                InputStream inputStream = connection.getInputStream();
                response = readStream(inputStream);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        return response;
    }

    /**
     * Same request cycle, aimed at the customer update action; a non-200 status yields null.
     */
    @Override
    public String updateCustomer(String requestContent) throws IOException, GeneralSecurityException {
        String response = null;
        HttpURLConnection connection = null;

        try {
            connection = (HttpURLConnection) new URL(getWebServiceEndpoint(), UPDATE_CUSTOMER_ACTION).openConnection();
            configure(connection);

            writeStream(connection.getOutputStream(), requestContent);
            int statusCode = connection.getResponseCode();

            if (statusCode != HttpURLConnection.HTTP_OK){
                Log.w(TAG, "HTTP error %d occurred while updating customer %s", statusCode, requestContent);

            } else {
                InputStream inputStream = connection.getInputStream();
                response = readStream(inputStream);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        return response;
    }

    /**
     * Sends the picture in the "imageData" byte array as the first part of a multipart form. Every
     * other entry of the bundle follows as its own text field. The return value follows the same
     * rule as the other actions: the body on 200, otherwise null.
     */
    @Override
    public String uploadCustomerPicture(Bundle data) throws IOException, GeneralSecurityException {
        // Extract the image data and all auxiliary information
        Bundle requestData = new Bundle();
        // The copy keeps the caller's bundle untouched while "imageData" is removed, so the image
        // bytes are not sent a second time as a text field.
        requestData.putAll(data);
        requestData.remove("imageData");

        // Prepare the request
        String response = null;
        // The boundary is the current time in milliseconds; for example, 12345 gives parts
        // separated by "--12345" and a body closed by "--12345--".
        String boundary = String.valueOf(System.currentTimeMillis());
        String contentType = "multipart/form-data; boundary=" + boundary;
        HttpURLConnection connection = null;

        try {
            connection = (HttpURLConnection) new URL(getWebServiceEndpoint(), UPLOAD_CUSTOMER_PICTURE_ACTION).openConnection();
            configure(connection);
            // This overrides any Content-Type that configure may have set, so the server parses
            // the body as multipart with this boundary.
            connection.setRequestProperty("Content-Type", contentType);

            // Write the multi-part request
            DataOutputStream output = new DataOutputStream(connection.getOutputStream());

            // Write the boundary
            output.writeBytes("--" + boundary + "\r\n");

            // Write the image
            byte[] imageData = data.getByteArray("imageData");
            // The image part goes straight after the first boundary line, and the CRLF that
            // follows ends it before the next boundary.
            writeImage(output, imageData);
            output.writeBytes("\r\n");

            // Write all auxiliary data fields
            Set<String> keys = requestData.keySet();

            // Each remaining key becomes one form-data part named after the key, with a blank line
            // between its header and its value.
            for (String key : keys) {
                output.writeBytes("--" + boundary + "\r\n");
                output.writeBytes(String.format("Content-Disposition: form-data; name=\"%s\"\r\n\r\n", key));
                // Values are written through toString, so every entry left in the bundle must be
                // non-null.
                output.writeBytes(requestData.get(key).toString() + "\r\n");
            }

            // End the request
            output.writeBytes("--" + boundary + "--\r\n");
            // Closing the stream ends the request body before the status is read.
            output.close();

            int statusCode = connection.getResponseCode();

            // Only 200 is read as success; any other status is logged and null is returned.
            if(statusCode != HttpURLConnection.HTTP_OK){
                Log.w(TAG,"HTTP error occurred during image upload: %d", statusCode);

            } else {
                InputStream inputStream = connection.getInputStream();
                response = readStream(inputStream);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        return response;
    }

    /**
     * Same request cycle, aimed at the insert feedback action; a non-200 status yields null.
     */
    @Override
    public String insertFeedback(String requestContent) throws IOException, GeneralSecurityException {
        String response = null;
        HttpURLConnection connection = null;

        try {
            connection = (HttpURLConnection) new URL(getWebServiceEndpoint(), INSERT_FEEDBACK_ACTION).openConnection();
            configure(connection);

            writeStream(connection.getOutputStream(), requestContent);
            int statusCode = connection.getResponseCode();

            if (statusCode != HttpURLConnection.HTTP_OK){
                Log.w(TAG, "HTTP error %d occurred while inserting feedback %s", statusCode, requestContent);

            } else {
                InputStream inputStream = connection.getInputStream();
                response = readStream(inputStream);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        return response;
    }

    /**
     * Same request cycle, aimed at the update feedback action; a non-200 status yields null.
     */
    @Override
    public String updateFeedback(String requestContent) throws IOException, GeneralSecurityException {
        String response = null;
        HttpURLConnection connection = null;

        try {
            connection = (HttpURLConnection) new URL(getWebServiceEndpoint(), UPDATE_FEEDBACK_ACTION).openConnection();
            configure(connection);

            writeStream(connection.getOutputStream(), requestContent);
            int statusCode = connection.getResponseCode();

            if (statusCode != HttpURLConnection.HTTP_OK){
                Log.w(TAG, "HTTP error %d occurred while updating feedback %s", statusCode, requestContent);

            } else {
                InputStream inputStream = connection.getInputStream();
                response = readStream(inputStream);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        return response;
    }
}
