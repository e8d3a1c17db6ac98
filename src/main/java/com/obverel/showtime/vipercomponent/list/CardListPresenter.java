/*
 * Declares the calls the list view makes on its presenter: selection changes, search, detail
 * navigation, wish-list checks and toggles, social links and credits; the extended interfaces add
 * content loading, profile updates and login.
 */
package com.obverel.showtime.vipercomponent.list;

import com.obverel.showtime.common.misc.ContentSupplier;
import com.obverel.showtime.common.misc.LoginProvider;
import com.obverel.showtime.common.misc.ProfileUpdateProvider;

/**
 * Card list presenter responsible to handle incoming calls and requests and
 * update UI.
 */
public interface CardListPresenter extends ContentSupplier, ProfileUpdateProvider, LoginProvider {
    /**
     * The implementation keeps the current group when groupId is -1.
     */
    void showCardList(int groupId, int filterId);

    void showCardDetail(String cardId, int itemType);

    void showSearchResults(int groupId, int filterId, String searchKeyWord, int searchFilterId);

    boolean isInWishList(String objectId, String tag);

    boolean toggle(String objectId, String tag);

    void showWishlistAlertDialog();

    void hideWishList();

    void openSocialUrl(String itemType);

    void showCredits();
}
