/*
 * Sends a location command to the web service over HTTP and returns the response body, relying on
 * AbstractWebService for the endpoint, connection setup and stream reading and writing.
 */
package com.obverel.juice.service.location;

import com.obverel.juice.service.ws.AbstractWebService;
import com.obverel.juice.store.ContentStore;
import com.obverel.juice.store.CustomerStore;
import com.obverel.juice.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;

public class LocationWebServiceImpl extends AbstractWebService implements LocationWebService {

    private static final String TAG = LocationWebServiceImpl.class.getSimpleName();

    public LocationWebServiceImpl(ContentStore contentStore, CustomerStore customerStore) {
        super(contentStore, customerStore);
    }

    @Override
    public String executeCommand(Command command, String data) throws IOException, GeneralSecurityException {
        HttpURLConnection connection = null;
        String commandName = command.getName();
        try {
            // The command name is resolved against the endpoint as a relative reference: an
            // endpoint path ending in /ws/ with name x becomes /ws/x, while one ending in /ws
            // would become /x.
            connection = (HttpURLConnection) (new URL(getWebServiceEndpoint(), commandName)).openConnection();
            configure(connection);
            writeStream(connection.getOutputStream(), data);

            int responseStatusCode = connection.getResponseCode();
            // Only status 200 yields a body; any other status is logged with the command and its
            // data, and null is returned. IO and security exceptions propagate after the finally
            // block disconnects.
            if (responseStatusCode == HttpURLConnection.HTTP_OK) {
                return readStream(connection.getInputStream());
            }
            Log.w(TAG, "HTTP error %d occurred while performing %s: %s", responseStatusCode, commandName, data);

        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        return null;
    }
}
