/*
 * Declares the two blocking order calls. Each takes a serialized request and returns the unparsed
 * response.
 */
package com.obverel.juice.service.order;

import java.io.IOException;
import java.security.GeneralSecurityException;

/**
 * Low-level calls to the order actions of the web service. Each takes the JSON request and returns
 * the raw response body, or null on an HTTP error status. They block, so they must not run on the
 * main thread.
 */
public interface OrderWebService
{
    String insertOrder(String payload) throws IOException, GeneralSecurityException;

    String updateOrder(String payload) throws IOException, GeneralSecurityException;
}
