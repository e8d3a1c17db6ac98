/*
 * Keeps configuration in one map of strings that is filled in layers, with each later load
 * overwriting entries that share a key. The constructor copies the manifest meta-data.
 * initializeFromConfiguration adds the plist's Settings. initializeFromDatabase adds the database
 * settings once for each recorded database version, and updateFromDatabase adds them again and
 * records the local database version. getValue converts a string to the requested class on every
 * read. initializeFromDatabase needs the manifest load to have succeeded first.
 */
package com.obverel.juice.service.metadata;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.dd.plist.NSDictionary;
import com.dd.plist.PropertyListParser;
import com.obverel.juice.manager.DatabaseVersion;
import com.obverel.juice.manager.ManagerFactory;
import com.obverel.juice.model.Settings;
import com.obverel.juice.store.ContentStore;
import com.obverel.juice.store.StoreLoadingException;
import com.obverel.juice.util.Color;
import com.obverel.juice.util.Log;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MetaDataImpl implements MetaData {

    /**
     * The plist is looked up inside the folder that the confFolderName key names, under the app's
     * files directory.
     */
    private static final String CONFIGURATION_FILENAME = "Configuration.plist";
    private static final String TAG = MetaData.class.getSimpleName();

    /**
     * Manifest keys are stored exactly as they appear. Plist and database setting names get
     * META_DATA_PREFIX first.
     */
    private Map<String, String> data = new HashMap<>();
    private Context mContext;
    private ContentStore mContentStore;
    /**
     * Stays 0 until the manifest has been read. initializeFromDatabase uses 0 as the sign that it
     * must not run.
     */
    private int applicationVersion;
    /**
     * Null means the database settings have not yet been merged for the current manifest data.
     */
    private String databaseVersion;

    public MetaDataImpl(Context context, ContentStore contentStore) {
        mContext = context;
        mContentStore = contentStore;
        // Runs in the constructor so that manifest values, including the folder name used by the
        // plist load, exist before any other load.
        initializeFromManifest();
    }

    private void initializeFromManifest() {
        PackageManager pm = mContext.getPackageManager();
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(
                    mContext.getPackageName(),
                    PackageManager.GET_META_DATA);

            int versionCode = pm.getPackageInfo(mContext.getPackageName(), 0).versionCode;
            // A new instance starts at 0, so any positive versionCode copies the whole manifest.
            if (versionCode > applicationVersion) {
                for (String key : appInfo.metaData.keySet()) {
                    // Values are turned into strings with toString. For example, an integer
                    // meta-data value 8080 is stored as "8080", and getValue later parses it back.
                    data.put(key, appInfo.metaData.get(key).toString());
                }
                applicationVersion = versionCode;
                // Clearing the version makes the next initializeFromDatabase merge the database
                // settings again over the new manifest values.
                if (databaseVersion != null) {
                    // new app data requires the database to be reloaded
                    databaseVersion = null;
                }
                Log.d(TAG, "Configuration values extracted from manifest");
            }
        } catch (PackageManager.NameNotFoundException e) {
            // After this failure applicationVersion stays 0, so initializeFromDatabase will later
            // return early.
            Log.e(TAG, e, "Error initializing configuration values from manifest!");
        }
    }

    @Override
    public void initializeFromConfiguration() {
        final String confDir = mContext.getFilesDir().getAbsolutePath() + File.separator
                + getValue(META_DATA_PREFIX + "confFolderName", String.class);
        final File file = new File(confDir, CONFIGURATION_FILENAME);
        try {
            // Any exception here, such as a missing file, a parse error or a failed cast, is
            // caught below and only logged. Entries put before the failure stay in the map.
            NSDictionary plist = (NSDictionary) PropertyListParser.parse(file);
            NSDictionary settings = (NSDictionary) plist.objectForKey("Settings");
            for(String key : settings.allKeys()) {
                String mapKey = META_DATA_PREFIX + key;
                data.put(mapKey, settings.objectForKey(key).toString());
            }
        } catch (Exception e) {
            Log.e(TAG, e, "Error initializing configuration values from configuration file!");
        }
    }

    /**
     * Initialize all the settings from what's in the database, overwriting what is already
     * taken from the manifest.
     * Failures are logged and otherwise ignored.
     */
    @Override
    public void initializeFromDatabase() {
        PackageManager pm = mContext.getPackageManager();

        // initializeFromManifest() must have run before calling this method
        if (applicationVersion == 0) {
            Log.w(TAG, "Calling initializeFromDatabase() before initializeFromManifest()!?");
            return;
        }

        // then, once you are done with the settings, update the database version to the one the
        // app holds, read explicitly from the manifest
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(
                    mContext.getPackageName(),
                    PackageManager.GET_META_DATA);
            String appContainedDbVersion = appInfo.metaData.getString(Keys.BUNDLE_DB_VERSION);

            // After one successful merge, databaseVersion is set and later calls do nothing until
            // a manifest reload clears it. If the manifest lacks the key, getString returns null,
            // so every later call merges again.
            if (databaseVersion == null) {
                // normal case: update data from the current app database version
                for (Settings setting : mContentStore.loadSettingsList()) {
                    String key = META_DATA_PREFIX + setting.getKey();
                    data.put(key, setting.getValue());
                }
                databaseVersion = appContainedDbVersion;
                Log.d(TAG, "Configuration values extracted from database");
            }
        } catch (PackageManager.NameNotFoundException | StoreLoadingException e) {
            Log.e(TAG, e, "Error initializing configuration values from database!");
        }
    }

    @Override
    public void updateFromDatabase() {
        try {
            ManagerFactory managerFactory = ManagerFactory.getInstance();
            for (Settings setting : mContentStore.loadSettingsList()) {
                String key = META_DATA_PREFIX + setting.getKey();
                data.put(key, setting.getValue());
            }
            // Unlike initializeFromDatabase, the version recorded here comes from the local
            // database through the ManagerFactory singleton and not from the manifest.
            databaseVersion = DatabaseVersion.local(managerFactory).getVersion();
            Log.d(TAG, "Configuration values updated from database");
        } catch (StoreLoadingException e) {
            Log.e(TAG, e, "Error updating configuration values from database!");
        }
    }

    @Override
    public <T> T getValue(String key, Class<T> type) {
        String value = data.get(key);

        // default for the deep link path when it is not configured
        if (value == null) {
            // Only this key has a built-in fallback: a path template with three numbered
            // placeholders.
            if (Keys.DEEP_LINK_PATH.equals(key)) {
                value = "/juicews/socialCardByPk?item_pk={1}&default_media_url={2}&image_url={3}";
            } else {
                Log.e(TAG, "Error getting a configuration value with key: " + key);
                // Every other missing key is logged as an error and returns null, whatever type
                // was asked for.
                return null;
            }
        }

        T castedValue;
        if (String.class.equals(type)) {
            castedValue = (T) value;
        } else if (Integer.class.equals(type)) {
            // A value that is not numeric makes Integer.valueOf throw a NumberFormatException, and
            // this method does not catch it.
            castedValue = (T) Integer.valueOf(value);
        } else if (Float.class.equals(type)) {
            castedValue = (T) Float.valueOf(value);
        } else if (Boolean.class.equals(type)) {
            // Boolean.valueOf returns true only for "true", ignoring case, so a stored "1" or
            // "yes" reads as false.
            castedValue = (T) Boolean.valueOf(value);
        } else if (Color.class.equals(type)) {
            castedValue = (T) Color.parse(value);
        } else {
            // Any class not listed above, such as Long.class, is rejected, even when the key
            // exists.
            throw new IllegalArgumentException();
        }
        return castedValue;
    }

}
