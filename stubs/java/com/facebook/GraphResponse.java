// Stands in for the Facebook SDK's com.facebook.GraphResponse: the outcome of a Graph request.
package com.facebook;

public final class GraphResponse {

    private final FacebookRequestError mError;

    GraphResponse(FacebookRequestError error) {
        mError = error;
    }

    /**
     * Null when the request succeeded.
     */
    public FacebookRequestError getError() {
        return mError;
    }
}
