package com.obverel.showtime.store;

import com.obverel.showtime.store.model.CustomerMetadataMapping;
import com.obverel.showtime.store.model.CustomerSignUpFields;

/**
 * An interface to abstract storage away from setting retrieval.
 */
public interface SettingStore {

    enum Key {

        ADD_ON_BEACON_ENABLED("addOnBeaconEnabled"),
        ADD_ON_BEACON_EVENTS_ENABLED("addOnBeaconEventsEnabled"),
        ADD_ON_CAMPAIGN_ENABLED("addOnCampaignEnabled"),
        ADD_ON_CHAT_ENABLED("addOnChatEnabled"),
        ADD_ON_SEASON_ENABLED("addOnSeasonEnabled"),
        ADVERTISING_ENABLED("advertisingEnabled"),
        ADVERTISING_TICK_SECS("advertisingTickSecs"),
        BOOKING_EMAIL_RECIPIENT("bookingEmailRecipient"),
        CAMPAIGN_CUSTOMER_METADATA_MAPPING("campaignCustomerMetadataMapping"),
        COMPLETE_ORDER_LOADED_URL("completeOrderLoadedUrl"),
        COMPLETE_ORDER_LOADED_SCRAPING_CONTENT("completeOrderScrapingContent"),
        CUSTOMER_METADATA_MAPPING("customerMetadataMapping"),
        CUSTOMER_SIGNUP_FIELDS("customerSignUpFields"),
        EMAIL_SOCIAL_URL("emailSocialUrl"),
        FACEBOOK_SOCIAL_URL("fbSocialUrl"),
        GOOGLE_PLAY_ID("googlePlayId"),
        INSTAGRAM_SOCIAL_URL("instagramSocialUrl"),
        NEW_ORDER_LOADED_URL("newOrderLoadedUrl"),
        NEW_ORDER_LOADED_SCRAPING_CONTENT("newOrderScrapingContent"),
        ORDER_PROVIDER("orderProvider"),
        PROVIDER_PRIVACY("providerPrivacyUrl"),
        PROVIDER_TERMS("providerTermsUrl"),
        SEASON_CONTACT_EMAIL("seasonContactEmail"),
        SEAT_STATUS_LEGEND("seatsStatusLegend"),
        SEATS_MAX_AVAILABLE_NOT_NUMBERED_TICKETS("seatsMaxAvailableNotNumberedTickets"),
        TOUR_CODE_INSERTION_ENABLED("tourCodeInsertionEnabled"),
        TWITTER_SOCIAL_URL("twitterSocialUrl"),
        WEB_SOCIAL_URL("webSiteSocialUrl"),
        YOUTUBE_SOCIAL_URL("youTubeSocialUrl");

        private String name;

        Key(String name) {
            this.name = name;
        }

        public String getName() {
            // Every setting name is stored under the "com.obverel.juice." prefix, so getName()
            // is the lookup key, not the bare name.
            return "com.obverel.juice." + name;
        }
    }

    /**
     * Retrieves the setting value based on {@code key}.
     *
     * @param key to query
     * @param classType is the desired class to return value as
     * @param <T> specifies the return type
     * @return the configuration value as a T type
     */
    <T> T getValue(String key, Class<T> classType);

    /**
     * Supports retrieval based on {@link SettingStore.Key}
     *
     * @param key to query
     * @param classType is the desired class to return value as
     * @param <T> specifies the return type
     * @return the configuration value as a T type
     */
    <T> T getValue(Key key, Class<T> classType);

    /**
     * Returns the customer metadata mapping settings
     *
     * @return {@code CustomerMetadataMapping} object
     */
    CustomerMetadataMapping getCustomerMetadataMapping();

    /**
     * Returns the customer metadata for the campaigns' mapping settings.
     *
     * @return {@code CustomerMetadataMapping} object
     */
    CustomerMetadataMapping getCampaignCustomerMetadataMapping();

    /**
     * Returns the customer sing up fields settings
     *
     * @return {@code CustomerSignUpFields} object
     */
    CustomerSignUpFields getCustomerSignUpFields();

}
