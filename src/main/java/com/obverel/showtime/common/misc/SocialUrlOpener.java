/*
 * Three calls: open a web link, write to an email address, show the credits.
 */
package com.obverel.showtime.common.misc;

/**
 * Opens the social and contact links of the application and its credits.
 */
public interface SocialUrlOpener {

    void openUrl(String url);

    void openEmail(String email);

    void showCredits();
}
