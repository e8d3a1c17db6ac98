/*
 * Supplies the parts of ListMapInteractor that do not depend on the map content: the chat add-on
 * flag read from metadata, chat room fetching, and loading the current customer. Each works by
 * delegating to a collaborator passed in at construction. Subclasses still have to provide both
 * fetchContent methods.
 */
package com.obverel.showtime.vipercomponent.listmap.baselistmapinteractor;

import com.obverel.juice.model.Customer;
import com.obverel.juice.service.customer.CustomerManager;
import com.obverel.juice.service.metadata.MetaData;
import com.obverel.showtime.service.chat.ChatManager;
import com.obverel.showtime.vipercomponent.listmap.ListMapInteractor;

public abstract class BaseListMapInteractor implements ListMapInteractor {

    private MetaData mMetaData;
    private CustomerManager mCustomerManager;
    private ChatManager mChatManager;

    public BaseListMapInteractor(MetaData metaData, CustomerManager customerManager, ChatManager chatManager) {
        mMetaData = metaData;
        mCustomerManager = customerManager;
        mChatManager = chatManager;
    }

    @Override
    public boolean isAddOnChatEnabled() {
        // A missing metadata entry yields null, which is read as disabled, just like an explicit
        // false.
        Boolean addOnChatEnabled = mMetaData.getValue("com.obverel.juice.addOnChatEnabled", Boolean.class);
        return (addOnChatEnabled != null && addOnChatEnabled);
    }

    @Override
    public void fetchChatContent(ChatManager.Callback callback) {
        mChatManager.fetchAndStoreChatRooms(callback);
    }

    @Override
    public Customer fetchCustomer() {
        return mCustomerManager.loadCustomer();
    }

}
