/*
 * Defines how the app reads its configuration: every value is stored as a string under a string
 * key and converted to the caller's class when read through getValue. The nested Keys interface
 * lists every key name known here. All but one of them are built by putting a shared prefix before
 * a short setting name. The three lifecycle methods load values from a configuration file or from
 * database settings. An implementation is expected to call them at the right points so that
 * getValue sees current values.
 */
package com.obverel.juice.service.metadata;

/**
 * Holds only constants and method signatures. MetaDataImpl is the implementation in this document,
 * and it keeps all values in one map of strings.
 */
public interface MetaData {

    /**
     * Interface fields are implicitly public, static and final. MetaDataImpl puts this prefix
     * before every setting name it reads from the plist or the database, so a stored setting such
     * as "serviceHost" becomes a match for Keys.SERVICE_HOST.
     */
    final String META_DATA_PREFIX = "com.obverel.juice.";

    /**
     * Public constants for retrieving keys from the metadata.
     */
    public interface Keys {
        /**
         * Each key is the prefix followed by the name the setting has in its source. The
         * constant's name does not always match that setting name, so use the constant and never
         * build the string by hand.
         */
        String ADVERTISING_GENERAL_HIDDEN_TICKS = META_DATA_PREFIX + "advertisingGeneralHiddenTicks";
        String ADVERTISING_IAD = META_DATA_PREFIX + "advertisingIAd";
        String ADVERTISING_SPECIFIC_HIDDEN_TICKS = META_DATA_PREFIX + "advertisingSpecificHiddenTicks";
        String ADVERTISING_TICK_SECS = META_DATA_PREFIX + "advertisingTickSecs";
        String ADVERTISING_TYPE = META_DATA_PREFIX + "advertisingType";
        /**
         * The settings from here down hold styling values. Card and cell text colors are strings
         * that a caller can read with Color.class, which getValue turns into a Color through
         * Color.parse.
         */
        String APPLICATION_CODE = META_DATA_PREFIX + "applicationCode";
        String AUTOMATIC_DB_UPDATE = META_DATA_PREFIX + "automaticDbUpdate";
        String BITLY_API_KEY = META_DATA_PREFIX + "bitlyAPIKey";
        String BITLY_USERNAME = META_DATA_PREFIX + "bitlyAPIUsername";
        String CARD_TEXT1_COLOR = META_DATA_PREFIX + "cardText1Color";
        String CARD_TEXT1_FONT = META_DATA_PREFIX + "cardText1Font";
        String CARD_TEXT1_SHADOW = META_DATA_PREFIX + "cardText1Shadow";
        String CARD_TEXT1_SHADOW_COLOR = META_DATA_PREFIX + "cardText1ShadowColor";
        String CARD_TEXT1_SIZE = META_DATA_PREFIX + "cardText1Size";
        String CARD_TEXT2_COLOR = META_DATA_PREFIX + "cardText2Color";
        String CARD_TEXT2_FONT = META_DATA_PREFIX + "cardText2Font";
        String CARD_TEXT2_SHADOW = META_DATA_PREFIX + "cardText2Shadow";
        String CARD_TEXT2_SHADOW_COLOR = META_DATA_PREFIX + "cardText2ShadowColor";
        String CARD_TEXT2_SIZE = META_DATA_PREFIX + "cardText2Size";
        String CELL_HIGHLIGHT_COLOR = META_DATA_PREFIX + "cellHighlightColor";
        String CELL_TEXT1_COLOR = META_DATA_PREFIX + "cellText1Color";
        String CELL_TEXT1_FONT = META_DATA_PREFIX + "cellText1Font";
        String CELL_TEXT1_SIZE = META_DATA_PREFIX + "cellText1Size";
        String CELL_TEXT2_COLOR = META_DATA_PREFIX + "cellText2Color";
        String CELL_TEXT2_FONT = META_DATA_PREFIX + "cellText2Font";
        String CELL_TEXT2_SIZE = META_DATA_PREFIX + "cellText2Size";
        String CONTENT_BACKGROUND_COLOR = META_DATA_PREFIX + "contentBackgroundColor";
        String CREDITS = META_DATA_PREFIX + "credits";
        /**
         * Names of the database file and of the deep link path. DEEP_LINK_PATH is the only key
         * that getValue falls back on when no value is stored.
         */
        String DB_FILE = META_DATA_PREFIX + "dbFileName";
        String DEEP_LINK_PATH = META_DATA_PREFIX + "deepLinkPath";
        String GCM_SENDER_ID = META_DATA_PREFIX + "gcmSenderId";
        /**
         * The GRAPHICS_* constants map to "conf" setting names. For example, GRAPHICS_FILE
         * resolves to the prefix plus "remoteConfFileName". GRAPHICS_FOLDER_NAME names the folder
         * that initializeFromConfiguration reads Configuration.plist from.
         */
        String GRAPHICS_VERSION_FILE = META_DATA_PREFIX + "remoteConfVersionFileName";
        String GRAPHICS_FILE = META_DATA_PREFIX + "remoteConfFileName";
        String GRAPHICS_FOLDER_NAME = META_DATA_PREFIX + "confFolderName";
        String IMAGE_RESIZING_SERVICE = META_DATA_PREFIX + "imageResizingService";
        String INTRO_IMAGES = META_DATA_PREFIX + "introImages";
        String INTRO_MIN_DURATION_SECS = META_DATA_PREFIX + "introMinDurationSecs";
        String LOCAL_NOTIFICATION_ENABLED = META_DATA_PREFIX + "localNotificationEnabled";
        String LOCAL_NOTIFICATION_IN_ADVANCE_MINS = META_DATA_PREFIX + "localNotificationInAdvanceMins";
        String SEASON_LOCAL_NOTIFICATION_IN_ADVANCE_MINS = META_DATA_PREFIX + "seasonLocalNotificationInAdvanceMins";
        String LOGGING_LEVEL = META_DATA_PREFIX + "loggingLevel";
        String PUSH_ENABLED = META_DATA_PREFIX + "pushEnabled";
        String REGION_MONITORING_MODE = META_DATA_PREFIX + "regionMonitoringMode";
        String REMOTE_AUDIO_PATH = META_DATA_PREFIX + "remoteAudioPath";
        String REMOTE_DB_FILE = META_DATA_PREFIX + "remoteDbFileName";
        /**
         * The constant is named DB_VERSION_FILE, but its setting name is
         * "remoteDbVersionFileName".
         */
        String DB_VERSION_FILE = META_DATA_PREFIX + "remoteDbVersionFileName";
        String REMOTE_DB_PATH = META_DATA_PREFIX + "remoteDbPath";
        String REMOTE_GRAPHICS_PATH = META_DATA_PREFIX + "remoteConfPath";
        /**
         * Host and port keys are read as strings. Ports can be read with Integer.class, which
         * parses them with Integer.valueOf.
         */
        String REMOTE_HOST = META_DATA_PREFIX + "remoteHost";
        String REMOTE_IMAGE_PATH = META_DATA_PREFIX + "remoteImagePath";
        String REMOTE_PORT = META_DATA_PREFIX + "remotePort";
        String SERVICE_HOST = META_DATA_PREFIX + "serviceHost";
        String SERVICE_PATH = META_DATA_PREFIX + "servicePath";
        String SERVICE_PORT = META_DATA_PREFIX + "servicePort";
        String SERVICE_SCHEME = META_DATA_PREFIX + "serviceScheme";
        String SHARE_APP_URL = META_DATA_PREFIX + "sharingAppUrl";
        String SHARE_EXTRA = META_DATA_PREFIX + "shareExtra";
        /**
         * This key has no prefix, so no plist or database setting can produce it, because both of
         * those loaders add the prefix. Only a manifest meta-data entry with exactly this name
         * supplies it.
         */
        String SHARE_FACEBOOK_APP_ID = "com.facebook.sdk.ApplicationId";
        String SHARING_HOST = META_DATA_PREFIX + "sharingHost";
        String SHARING_PORT = META_DATA_PREFIX + "sharingPort";
        String SOCIAL_RATINGS_ANONYMOUS = META_DATA_PREFIX + "socialRatingsAnonymous";
        String SOCIAL_RATINGS_AS_LIKE = META_DATA_PREFIX + "socialRatingsAsLike";
        String SOCIAL_RATINGS_ENABLED = META_DATA_PREFIX + "socialRatingsEnabled";
        String SOCIAL_REVIEWS_ENABLED = META_DATA_PREFIX + "socialReviewsEnabled";
        String STATUS_BAR_LIGHT = META_DATA_PREFIX + "statusBarLight";
        String STORE_ID = META_DATA_PREFIX + "storeId";
        String TAB_BAR_MAIN_COLOR = META_DATA_PREFIX + "tabBarMainColor";
        String TAB_BAR_SECONDARY_COLOR = META_DATA_PREFIX + "tabBarSecondaryColor";
        String TEST_REMOTE_DB_PATH = META_DATA_PREFIX + "testRemoteDbPath";
        String TEST_REMOTE_GRAPHICS_PATH = META_DATA_PREFIX + "testRemoteConfPath";
        String TEST_URLS = META_DATA_PREFIX + "testUrls";
        String TOOL_BAR_COLOR = META_DATA_PREFIX + "toolBarColor";
        String TOOL_BAR_SECONDARY_COLOR = META_DATA_PREFIX + "toolBarSecondaryColor";
        /**
         * The constant TWITTER_HANDLE maps to the setting name "contentTwitterUser".
         */
        String TWITTER_HANDLE = META_DATA_PREFIX + "contentTwitterUser";
        String ZIPPED_DB = META_DATA_PREFIX + "zippedDb";
        String ZOOM_ON_POI_CLICK = META_DATA_PREFIX + "zoomOnPoiClick";

        /**
         * MetaDataImpl.initializeFromDatabase reads BUNDLE_DB_VERSION directly from the manifest
         * meta-data, not from the stored map, and records it as the database version once the
         * settings have been merged.
         */
        String BUNDLE_DB_VERSION = META_DATA_PREFIX + "bundleDbVersion";
        String BUNDLE_GRAPHICS_VERSION = META_DATA_PREFIX + "bundleConfVersion";
    }

    /**
     * In MetaDataImpl, this parses Configuration.plist from the configured folder under the app's
     * files directory. It merges that file's Settings dictionary into the stored values and
     * overwrites any entries that have the same key.
     */
    abstract void initializeFromConfiguration();
    
    /**
     * Initialize the MetaData from the settings stored in the database.
     */
    abstract void initializeFromDatabase();

    /**
     * Reload keys from the settings stored in the database and record the local
     * database version.
     */
    abstract void updateFromDatabase();

    /**
     * Convenience method that can be used to retrieve configuration information via a key.  If a
     * configuration key does not exist then a null value will be returned.
     *
     * @param key The unique name of the configuration value to retrieve.
     * @param type The Class type of the value being retrieved (e.g. String.class)
     *
     * @return The value associated with the key, or null if one does not exist.
     */
    abstract public <T> T getValue(String key, Class<T> type);

}
