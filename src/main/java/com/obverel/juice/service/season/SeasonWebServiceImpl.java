/*
 * Sends one season command to the server as JSON over HTTP and returns the response body as a
 * string. AbstractWebService supplies the endpoint, the connection configuration and the stream
 * helpers.
 */
package com.obverel.juice.service.season;

import com.obverel.juice.service.ws.AbstractWebService;
import com.obverel.juice.store.ContentStore;
import com.obverel.juice.store.CustomerStore;
import com.obverel.juice.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;

public class SeasonWebServiceImpl extends AbstractWebService implements SeasonWebService {

    private static final String TAG = SeasonWebServiceImpl.class.getSimpleName();

    public SeasonWebServiceImpl(ContentStore contentStore, CustomerStore customerStore) {
        super(contentStore, customerStore);
    }

    @Override
    public String executeCommand(Command command, String json) throws IOException,
            GeneralSecurityException {

        HttpURLConnection conn = null;
        try {
            // Initialise URL connection
            String commandName = command.getName();
            // Standard URL resolution applies: an endpoint ending in "/api/" with a command "x"
            // gives "/api/x", while an endpoint lacking the trailing slash has its last segment
            // replaced.
            URL commandUrl = new URL(getWebServiceEndpoint(), commandName);
            conn = (HttpURLConnection) commandUrl.openConnection();
            configure(conn);

            // Write to output stream
            OutputStream out = conn.getOutputStream();
            writeStream(out, json);

            // Read response
            int responseCode = conn.getResponseCode();
            // Only status 200 returns a body. Other statuses are logged and yield null, and I/O or
            // security exceptions propagate to the caller.
            if (responseCode == HttpURLConnection.HTTP_OK) { // OK status
                InputStream in = conn.getInputStream();
                return readStream(in);
            } else { // Error status
                Log.w(TAG, "HTTP error %d occurred while performing %s: %s", responseCode,
                        commandName, json);
                return null;
            }
        } finally {
            if (conn != null) {
                conn.disconnect(); // Close connection
            }
        }
    }
}
