/*
 * Immutable-by-construction data holder for the user screen: four add-on flags, the customer, its
 * metadata mapping, sign-up fields and a privacy-policy item are fixed in the constructor and
 * exposed only through getters, while the unread chat count is the single value that can change
 * after creation.
 */
package com.obverel.showtime.vipercomponent.user.userpresenter.model;

import com.obverel.juice.model.Customer;
import com.obverel.juice.model.Item;
import com.obverel.showtime.store.model.CustomerMetadataMapping;
import com.obverel.showtime.store.model.CustomerSignUpFields;

public class UserPresenterModel {
    private boolean addOnBeaconEnabled;
    private boolean addOnCampaignEnabled;
    private boolean addOnChatEnabled;
    private boolean addOnSeasonEnabled;
    /**
     * Not set by the constructor, so it reads 0 until setUnreadChats is called.
     */
    private int unreadChats;
    private Customer customer;
    private CustomerMetadataMapping mapping;
    private CustomerSignUpFields signUpFields;
    private Item privacyPolicyItem;

    /**
     * Stores every reference exactly as given, with no null checks, so a null customer, mapping,
     * sign-up fields or privacy item is handed back unchanged by the matching getter.
     */
    public UserPresenterModel(boolean addOnBeaconEnabled, boolean addOnCampaignEnabled,
                              boolean addOnChatEnabled, boolean addOnSeasonEnabled, Customer customer,
                              CustomerMetadataMapping mapping, CustomerSignUpFields signUpFields, Item privacyPolicyItem) {
        this.addOnBeaconEnabled = addOnBeaconEnabled;
        this.addOnCampaignEnabled = addOnCampaignEnabled;
        this.addOnChatEnabled = addOnChatEnabled;
        this.addOnSeasonEnabled = addOnSeasonEnabled;

        this.customer = customer;
        this.mapping = mapping;
        this.signUpFields = signUpFields;
        this.privacyPolicyItem = privacyPolicyItem;
    }

    public boolean isAddOnBeaconEnabled() {
        return addOnBeaconEnabled;
    }

    public boolean isAddOnCampaignEnabled() {
        return addOnCampaignEnabled;
    }

    public boolean isAddOnChatEnabled() {
        return addOnChatEnabled;
    }

    public boolean isAddOnSeasonEnabled() {
        return addOnSeasonEnabled;
    }

    public int getUnreadChats() {
        return unreadChats;
    }

    /**
     * Accepts any int without checks, including zero or negative counts.
     */
    public void setUnreadChats(int unreadChats) {
        this.unreadChats = unreadChats;
    }

    public Customer getCustomer() {
        return customer;
    }

    public CustomerMetadataMapping getMapping() {
        return mapping;
    }

    public CustomerSignUpFields getSignUpFields() {
        return signUpFields;
    }

    public Item getPrivacyPolicyItem() {
        return privacyPolicyItem;
    }
}
