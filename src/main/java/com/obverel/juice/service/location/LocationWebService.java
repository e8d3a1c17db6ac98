/*
 * Declares the location commands and the one blocking call that sends a payload for any of them.
 */
package com.obverel.juice.service.location;

import com.obverel.juice.service.ws.WebServiceCommand;

import java.io.IOException;
import java.security.GeneralSecurityException;

/**
 * Low-level access to the location actions of the web service. The call blocks, so it must not run
 * on the main thread.
 */
public interface LocationWebService {

    /**
     * Each constant carries the action name the request is posted to, and getName exposes it for
     * the shared WebServiceCommand handling.
     */
    enum Command implements WebServiceCommand {
        CHECK_IN("checkIn"),
        GET_REGION_MESSAGE("getRegionMessage");

        /**
         * Final and set once by the constructor, so a constant always maps to the same action.
         */
        private final String name;

        Command(String name) {
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }
    }

    /**
     * Posts the data to the command's action and returns the response body, or null on an HTTP
     * error status.
     */
    String executeCommand(Command command, String data) throws IOException, GeneralSecurityException;
}
