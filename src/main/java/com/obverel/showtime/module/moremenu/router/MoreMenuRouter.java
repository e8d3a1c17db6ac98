/*
 * Declares the navigation actions the more-menu screen can ask for (opening a menu item by id and
 * type, opening a URL, showing credits) on top of those inherited from LoginProvider and
 * SocialUrlOpener. DUMMY_ROUTER is a ready implementation whose every method only writes an info
 * log line under TAG.
 */
package com.obverel.showtime.module.moremenu.router;

import com.obverel.juice.util.Log;
import com.obverel.showtime.common.misc.LoginProvider;
import com.obverel.showtime.common.misc.SocialUrlOpener;

public interface MoreMenuRouter extends LoginProvider, SocialUrlOpener {

    /**
     * Base TAG for the module that this Router operates
     */
    public static final String TAG = MoreMenuRouter.class.getSimpleName();

    public void showMenuItem(int id, int type);

    public void openUrl(String url);

    public void showCredits();

    /**
     * Dummy Implementation of {@link MoreMenuRouter}. It logs out some messages.
     */
    public static MoreMenuRouter DUMMY_ROUTER = new MoreMenuRouter() {
        @Override
        public void showMenuItem(int id, int type) {
            Log.i(TAG, "called DUMMY showMenuItem method!");
        }

        @Override
        public void openUrl(String urlID) {
            Log.i(TAG, "called DUMMY openUrl method!");
        }

        // openEmail, showLogin and showUserArea are not declared in this interface, so they come
        // from the extended interfaces and must be implemented here too.
        @Override
        public void openEmail(String emailID) {
            Log.i(TAG, "called DUMMY openEmail method!");
        }

        @Override
        public void showCredits() {
            Log.i(TAG, "called DUMMY showCredits method!");
        }

        @Override
        public void showLogin() {
            Log.i(TAG, "called DUMMY showLogin method!");
        }

        @Override
        public void showUserArea(boolean customerLogged) {
            Log.i(TAG, "called DUMMY showUserArea method!");
        }

    };
}
