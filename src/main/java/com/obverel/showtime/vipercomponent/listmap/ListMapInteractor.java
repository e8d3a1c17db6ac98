package com.obverel.showtime.vipercomponent.listmap;

import com.obverel.juice.model.Customer;
import com.obverel.showtime.service.chat.ChatManager;

/**
 * The contract for the interactor of the list map component. Results come back through callbacks,
 * not return values.
 */
public interface ListMapInteractor {

    /**
     * Call it to fetch the required raw content and transform it into presentation data.
     *
     * @param callback it contains the data fetched from the persistence layer or an error, if something happens during
     *                 the fetching process
     */
    void fetchContent(ListMapInteractorCallback callback);

    /**
     * Call it to fetch the required raw content and transform it into presentation data relative to the customer location.
     *
     * @param callback it contains the data fetched from the persistence layer or an error, if something happens during
     *                 the fetching process
     */
    void fetchContent(int marketId, ListMapInteractorCallback callback);

    /**
     * Gets the authenticated customer object from the session.
     *
     * @return the customer object for the authenticated.
     */
    Customer fetchCustomer();

    /**
     * Checks if the chat feature is enabled for this application
     *
     * @return true if the chat feature is enabled, false otherwise
     */
    boolean isAddOnChatEnabled();

    /**
     * Fetches the last content of all chat rooms.
     *
     * @param callback to populate the view.
     */
    void fetchChatContent(ChatManager.Callback callback);

}
