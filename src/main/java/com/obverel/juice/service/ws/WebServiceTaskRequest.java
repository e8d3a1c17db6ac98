/*
 * Immutable bundle of what one call needs, built by the caller and read by the task. The type
 * parameters tie the command family, the request body type and the response type together at
 * compile time.
 */
package com.obverel.juice.service.ws;

/**
 * One web service call: the command to run, the object sent as its JSON body and the class the
 * response body is read into.
 */
public class WebServiceTaskRequest<COM extends WebServiceCommand, REQ, RES> {

    private final COM command;
    private final REQ requestData;
    /**
     * Class token, needed because RES is erased at run time and the body must be read into a
     * concrete class.
     */
    private final Class<RES> responseClass;

    public WebServiceTaskRequest(COM command, REQ requestData, Class<RES> responseClass) {
        this.command = command;
        this.requestData = requestData;
        this.responseClass = responseClass;
    }

    public COM getCommand() {
        return command;
    }

    public REQ getRequestData() {
        return requestData;
    }

    public Class<RES> getResponseClass() {
        return responseClass;
    }
}
