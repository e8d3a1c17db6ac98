/*
 * Declares the navigation the card list presenter hands off: four detail screens addressed by card
 * id and a wish-list alert, plus login, user area, URL, email and credits from the extended
 * interfaces.
 */
package com.obverel.showtime.vipercomponent.list;

import com.obverel.juice.util.Log;
import com.obverel.showtime.common.misc.LoginProvider;
import com.obverel.showtime.common.misc.SocialUrlOpener;

/**
 * Card list router responsible to handle routing between modules.
 */
public interface CardListRouter extends LoginProvider, SocialUrlOpener {

    /**
     * Log tag used by the messages DUMMY_ROUTER writes.
     */
    String TAG = CardListRouter.class.getSimpleName();

    /**
     * No-op router whose methods only write an info log; the presenter holds it before onAttach
     * and after onDetach, so routing calls made outside an attached activity are logged instead of
     * failing on null.
     */
    CardListRouter DUMMY_ROUTER = new CardListRouter() {
        @Override
        public void showCardDetail(String title) {
            Log.i(TAG, "called DUMMY showCardDetail method!");
        }

        @Override
        public void showTourDetail(String title) {
            Log.i(TAG, "called DUMMY showTourDetail method!");
        }

        @Override
        public void showPanelCalendarDetail(String title) {
            Log.i(TAG, "called DUMMY showPanelCalendarDetail method!");
        }

        @Override
        public void showMoreMenuDetail(String title) {
            Log.i(TAG, "called DUMMY showMoreMenuDetail method!");
        }

        @Override
        public void showWishlistAlertDialog(String message) {
            Log.i(TAG, "called DUMMY showWishlistAlertDialog method!");
        }

        @Override
        public void showLogin() {
            Log.i(TAG, "called DUMMY showLogin method!");
        }

        @Override
        public void showUserArea(boolean openChatPage) {
            Log.i(TAG, "called DUMMY showUserArea method!");
        }

        @Override
        public void openUrl(String url) {
            Log.i(TAG, "called DUMMY openUrl method!");
        }

        @Override
        public void openEmail(String url) {
            Log.i(TAG, "called DUMMY openEmail method!");
        }

        @Override
        public void showCredits() {
            Log.i(TAG, "called DUMMY showCredits method!");
        }
    };

    /**
     * Default detail route: the presenter sends every item type other than its three special codes
     * here.
     */
    void showCardDetail(String cardId);

    void showTourDetail(String cardId);

    void showPanelCalendarDetail(String cardId);

    void showMoreMenuDetail(String cardId);

    void showWishlistAlertDialog(String message);
}
