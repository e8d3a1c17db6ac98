/*
 * Declares the customer web calls handed to CustomerManagerImpl's tasks: login, registration,
 * validation, password change, profile and picture updates, device registration, email
 * confirmation and feedback. Each returns a String and may throw IOException or
 * GeneralSecurityException.
 */
package com.obverel.juice.service.customer;

import android.os.Bundle;

import java.io.IOException;
import java.security.GeneralSecurityException;

public interface CustomerWebService {

    String login(String applicationKey)
            throws IOException, GeneralSecurityException;

    String register(String applicationKey)
            throws IOException, GeneralSecurityException;

    String validate(String applicationKey)
            throws IOException, GeneralSecurityException;

    String changePassword(String applicationKey)
            throws IOException, GeneralSecurityException;

    String updateCustomer(String applicationKey)
            throws IOException, GeneralSecurityException;

    /**
     * The only call taking a Bundle instead of an application key; CustomerManagerImpl passes the
     * caller's Bundle through unchanged.
     */
    String uploadCustomerPicture(Bundle bundle)
            throws IOException, GeneralSecurityException;

    String registerCustomerDevice(String applicationKey)
            throws IOException, GeneralSecurityException;

    String confirmEmail(String applicationKey)
            throws IOException, GeneralSecurityException;

    String insertFeedback(String applicationKey)
            throws IOException, GeneralSecurityException;

    String updateFeedback(String applicationKey)
            throws IOException, GeneralSecurityException;
}
