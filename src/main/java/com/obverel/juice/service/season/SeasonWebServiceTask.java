/*
 * Binds the generic web-service task to the season service. The base class drives the run and the
 * callback, and this subclass only supplies the call that sends a command.
 */
package com.obverel.juice.service.season;

import com.obverel.juice.service.ws.AbstractWebServiceTask;
import com.obverel.juice.service.ws.WebServiceTaskCallback;

import java.io.IOException;
import java.security.GeneralSecurityException;

/**
 * Runs one season command off the main thread through the season web service.
 */
class SeasonWebServiceTask<RES> extends AbstractWebServiceTask<SeasonWebService.Command, Object, RES> {

    private final SeasonWebService webService;

    SeasonWebServiceTask(SeasonWebService webService, WebServiceTaskCallback<RES> callback) {
        super(callback);
        this.webService = webService;
    }

    @Override
    protected String executeCommand(SeasonWebService.Command command, String payLoad)
            throws GeneralSecurityException, IOException {
        // The service's answer, including null on an HTTP error status, goes back to the base
        // class unchanged.
        return webService.executeCommand(command, payLoad);
    }
}
