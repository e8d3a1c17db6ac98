/*
 * Two no-argument entry points that send the user to login or the user area.
 */
package com.obverel.showtime.common.misc;

/**
 * Opens the login screen, or the user area once the customer is logged in.
 */
public interface LoginProvider {

    void showLogin();

    void showUserArea(boolean flag);
}
