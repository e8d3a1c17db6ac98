/*
 * Binds the generic web-service task to the location service. The base class drives the run and
 * the callback, and this subclass only supplies the call that sends a command.
 */
package com.obverel.juice.service.location;

import com.obverel.juice.service.ws.AbstractWebServiceTask;
import com.obverel.juice.service.ws.WebServiceTaskCallback;

import java.io.IOException;
import java.security.GeneralSecurityException;

/**
 * Runs one location command off the main thread through the location web service.
 */
class LocationWebServiceTask<RES> extends AbstractWebServiceTask<LocationWebService.Command, Object, RES> {

    private final LocationWebService webService;

    LocationWebServiceTask(LocationWebService webService, WebServiceTaskCallback<RES> callback) {
        super(callback);
        this.webService = webService;
    }

    @Override
    protected String executeCommand(LocationWebService.Command command, String payLoad)
            throws GeneralSecurityException, IOException {
        // Whatever the service returns, including null on an HTTP error status, goes back to the
        // base class unchanged.
        return webService.executeCommand(command, payLoad);
    }
}
