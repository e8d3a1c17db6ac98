/*
 * Adds the menu's navigation actions (entries, credits, login and social links) to the inherited
 * calls that refresh content and profile.
 */
package com.obverel.showtime.module.moremenu.presenter;

import com.obverel.showtime.common.misc.ContentSupplier;
import com.obverel.showtime.common.misc.ProfileUpdateProvider;

/**
 * Presenter of the more menu: the entries of the "more" main menu item, the social links of the
 * application and the profile of the toolbar.
 */
public interface MoreMenuPresenter extends ContentSupplier, ProfileUpdateProvider {

    /**
     * Evaluates to "MoreMenuPresenter", the simple name of this interface.
     */
    String TAG = MoreMenuPresenter.class.getSimpleName();

    /**
     * Opens the entry with this id; what opens depends on the entry type.
     */
    void showMenuItem(int id, int type);

    void showCredits();

    /**
     * Opens the login, or the user area once the customer is logged in.
     */
    void showLogin();

    /**
     * @param key the setting name of the link, e.g. "fbSocialUrl"
     */
    void openSocialUrl(String key);
}
