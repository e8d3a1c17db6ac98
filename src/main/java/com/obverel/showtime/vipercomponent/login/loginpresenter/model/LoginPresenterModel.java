/*
 * Carries the fetched registration content to the login view model factory. That factory maps it
 * into a user presenter model so the registration form can reuse the profile form widget. There
 * are no setters and no checks, so a null passed in comes back out unchanged.
 */
package com.obverel.showtime.vipercomponent.login.loginpresenter.model;

import com.obverel.juice.model.Item;
import com.obverel.showtime.store.model.CustomerMetadataMapping;
import com.obverel.showtime.store.model.CustomerSignUpFields;

/**
 * Holds the content of the registration form, fixed at construction.
 */
public class LoginPresenterModel {
    /**
     * Forwarded as the campaign flag of the user presenter model.
     */
    private boolean addOnCampaignEnabled;
    private CustomerSignUpFields signUpFields;
    private CustomerMetadataMapping metadataMapping;
    private Item privacyPolicyItem;

    public LoginPresenterModel(boolean addOnCampaignEnabled, CustomerSignUpFields signUpFields,
                               CustomerMetadataMapping metadataMapping, Item privacyPolicyItem) {
        this.addOnCampaignEnabled = addOnCampaignEnabled;
        this.signUpFields = signUpFields;
        this.metadataMapping = metadataMapping;
        this.privacyPolicyItem = privacyPolicyItem;
    }

    /**
     * With the campaign add-on the form asks for consent to profiled pushes.
     */
    public boolean isAddOnCampaignEnabled() {
        return addOnCampaignEnabled;
    }

    public CustomerSignUpFields getSignUpFields() {
        return signUpFields;
    }

    public CustomerMetadataMapping getMetadataMapping() {
        return metadataMapping;
    }

    public Item getPrivacyPolicyItem() {
        return privacyPolicyItem;
    }
}
