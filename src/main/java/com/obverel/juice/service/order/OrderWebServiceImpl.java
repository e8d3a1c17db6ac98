/*
 * Posts order JSON payloads to fixed action paths under the configured web service endpoint and
 * returns the raw response body. insertOrder and updateOrder differ only in the action they pass
 * to post. post opens, configures, writes to and reads from a single HttpURLConnection, and it
 * disconnects that connection in every case.
 */
package com.obverel.juice.service.order;

import com.obverel.juice.service.ws.AbstractWebService;
import com.obverel.juice.store.ContentStore;
import com.obverel.juice.store.CustomerStore;
import com.obverel.juice.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;

public class OrderWebServiceImpl extends AbstractWebService implements OrderWebService
{
    private static final String TAG = OrderWebServiceImpl.class.getSimpleName();

    private static final String INSERT_ORDER_ACTION = "v2/insertOrder";
    private static final String UPDATE_ORDER_ACTION = "v2/updateOrder";

    public OrderWebServiceImpl(ContentStore contentStore, CustomerStore customerStore)
    {
        super(contentStore, customerStore);
    }

    @Override
    public String insertOrder(String payload) throws IOException, GeneralSecurityException
    {
        return post(INSERT_ORDER_ACTION, payload);
    }

    @Override
    public String updateOrder(String payload) throws IOException, GeneralSecurityException
    {
        return post(UPDATE_ORDER_ACTION, payload);
    }

    private String post(String action, String payload) throws IOException, GeneralSecurityException
    {
        HttpURLConnection conn = null;
        // The action string is resolved against the endpoint as a relative URL, so an endpoint
        // path without a trailing slash has its last segment replaced by the action.
        try
        {
            // Create request & write data to it
            URL url = new URL(getWebServiceEndpoint(), action);
            conn = (HttpURLConnection) url.openConnection();
            configure(conn);

            writeStream(conn.getOutputStream(), payload);

            // Get response
            int responseCode = conn.getResponseCode();
            // Any status other than 200, including other 2xx codes, gives null, which the order
            // tasks treat as a failure.
            if (responseCode != HttpURLConnection.HTTP_OK)
            {
                Log.w(TAG, "HTTP error %d occurred while performing %s: %s", responseCode, action, payload);
                return null;
            }
            return readStream(conn.getInputStream());
        }
        finally
        {
            // conn is still null if building the URL or opening the connection throws, so it is
            // checked before disconnecting.
            if (conn != null)
            {
                conn.disconnect();
            }
        }
    }
}
