// Stands in for the Facebook SDK's com.facebook.FacebookRequestError: why a Graph request failed.
package com.facebook;

/**
 * Message only; the SDK's error also has codes.
 */
public final class FacebookRequestError {

    private final String mErrorMessage;

    FacebookRequestError(String errorMessage) {
        mErrorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }
}
