package com.obverel.juice.service.ws;

/**
 * Receives the outcome of an AbstractWebServiceTask on the main thread.
 */
public interface WebServiceTaskCallback<RES> {

    /**
     * The result may be null when the server answered with an empty body.
     */
    void onTaskSuccessful(RES result);

    /**
     * The error code is WebServiceResultCode.GENERIC_ERROR for local failures, otherwise the status
     * the server sent; the message may be null.
     */
    void onTaskFailed(int errorCode, String errorMessage);
}
