/*
 * Interactor contract for the user screen. It loads profile and chat data, updates the customer
 * and the picture, and clears wish list, season and survey state. Results of the customer updates
 * arrive through the callbacks passed in.
 */
package com.obverel.showtime.vipercomponent.user;

import com.obverel.juice.model.Customer;
import com.obverel.juice.service.customer.CustomerManagerCallback;
import com.obverel.showtime.service.chat.ChatManager;

public interface UserInteractor {

    void fetchContent(UserInteractorCallback userInteractorCallback);

    void fetchChatContent(ChatManager.Callback callback);

    void fetchAndCacheSeasonContent();

    void updateCustomer(Customer customer, CustomerManagerCallback customerManagerCallback);

    void updatePicture(byte[] imageData, CustomerManagerCallback customerManagerCallback);

    void logout();

    boolean isWishListEmpty();

    void clearWishList();

    boolean isAddOnSeasonEnabled();

    void clearSeason();

    void resetSurveySettings();
}
