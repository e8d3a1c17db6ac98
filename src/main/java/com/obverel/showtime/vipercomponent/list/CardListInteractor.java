/*
 * Declares the data side of the card list: fetchContent and search report back through a
 * CardListInteractorCallback, while wish-list checks and toggles, login state, customer, social
 * URL and add-on flags are returned directly.
 */
package com.obverel.showtime.vipercomponent.list;

import com.obverel.juice.model.Customer;
import com.obverel.showtime.service.chat.ChatManager;
import com.obverel.showtime.vipercomponent.list.cardlistpresenter.model.CardListPresenterModel;

/**
 * Card list interactor responsible to fetch and process content.
 */
public interface CardListInteractor {

    String TAG = CardListInteractor.class.getSimpleName();

    void fetchContent(int itemId, CardListInteractorCallback callback);

    void search(
            CardListPresenterModel content,
            int groupId,
            int filterId,
            String searchKey,
            int searchFilter,
            CardListInteractorCallback callback);

    boolean isCustomerLogged();

    boolean isInWishList(String objectId, String tag);

    boolean toggle(String objectId, String tag);

    /**
     * Called by the presenter from onDetach, when it leaves its activity.
     */
    void cancelPendingTask();

    String fetchSocialUrl(String type);

    boolean isTourCodeInsertionEnabled();

    void fetchChatContent(ChatManager.Callback callback);

    boolean isAddOnChatEnabled();

    Customer fetchCustomer();

}
