/*
 * Immutable value passed between threads. A non-null wrapper marks success, and a null one marks
 * failure, where the error code and message match the two arguments of
 * WebServiceTaskCallback.onTaskFailed.
 */
package com.obverel.juice.service.ws;

/**
 * What a web service task hands from its background thread to onPostExecute: the wrapped response
 * on success, or no wrapper with the server's error code and message.
 */
public class WebServiceTaskResult<RES> {

    private final WebServiceResultWrapper<RES> resultWrapper;
    private final int errorCode;
    private final String errorMessage;

    /**
     * Leaves the message null, for results that have no text.
     */
    public WebServiceTaskResult(WebServiceResultWrapper<RES> resultWrapper, int errorCode) {
        this(resultWrapper, errorCode, null);
    }

    public WebServiceTaskResult(WebServiceResultWrapper<RES> resultWrapper, int errorCode,
            String errorMessage) {
        this.resultWrapper = resultWrapper;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public WebServiceResultWrapper<RES> getResultWrapper() {
        return resultWrapper;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
