/*
 * Declares the data side of the card detail screen. Fetching content reports back through
 * CardDetailInteractorCallback and sharing through CardDetailInteractorShareCallback, while the
 * login, wish-list, recent-item and item-key queries return their answer directly.
 */
package com.obverel.showtime.vipercomponent.detail;

import android.os.Bundle;

import com.obverel.juice.service.wishlist.WishListManager;
import com.obverel.showtime.vipercomponent.detail.carddetailpresenter.model.CardDetailPresenterModel;

public interface CardDetailInteractor {

    /**
     * The fetched model is handed to the callback rather than returned.
     */
    void fetchContent(final Bundle args, CardDetailInteractorCallback callback);

    void share(final CardDetailPresenterModel presenterModel, final Bundle shareButtonsExtraParams, CardDetailInteractorShareCallback callback);

    boolean isCustomerLogged();

    boolean toggle(String modelId, String favouriteId);

    void registerFavouriteObserver(WishListManager.WishListObserver favouriteObserver);

    void unregisterFavouriteObserver(WishListManager.WishListObserver favouriteObserver);

    boolean isInWishList(String itemType, String id);

    void pushRecent(String params);

    int fetchItemPk(String id);
}
