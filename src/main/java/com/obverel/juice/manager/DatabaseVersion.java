/*
 * Binds ContentVersion to the database. local reads the kept version, applicationPackage the
 * bundled one and load the published one; these are compared with isNew, and the chosen one is
 * stored with save. resetToBundleVersion writes the bundled version straight into the preferences.
 */
package com.obverel.juice.manager;

import android.content.Context;

import com.obverel.juice.service.metadata.MetaData;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Version of the content database. Its text is part of the database file name (see
 * FileUtils.getDatabaseVersionedFilename), so each version is its own file.
 */
public class DatabaseVersion extends ContentVersion {

  private static final String PREFERENCE_KEY = "databaseVersion";

  private DatabaseVersion(Context context, String version, int minApplicationVersion) {
    super(context, version, minApplicationVersion);
  }

  /**
   * The version of the database in the app's private storage, or null when none was kept.
   */
  public static DatabaseVersion local(Context context) {
    String version = localVersion(context, PREFERENCE_KEY);
    // Only the text is kept, so a local version carries minApplicationVersion 0.
    return version == null ? null : new DatabaseVersion(context, version, 0);
  }

  /**
   * The version of the database bundled in the app (meta-data bundleDbVersion).
   */
  public static DatabaseVersion applicationPackage(Context context, MetaData metaData) {
    return new DatabaseVersion(context,
        metaData.getValue(MetaData.Keys.BUNDLE_DB_VERSION, String.class), 0);
  }

  /**
   * Reads the version file published on the content host; null when it names no version.
   */
  public static DatabaseVersion load(Context context, InputStream inputStream) throws IOException {
    Properties properties = readVersionFile(inputStream);
    // versionOf and minApplicationVersionOf run only on a file that passed readVersionFile, so the
    // version key is present.
    return properties == null ? null : new DatabaseVersion(context, versionOf(properties),
        minApplicationVersionOf(properties));
  }

  /**
   * Makes the bundled database the local one again, e.g. after the local file was found corrupted
   * and deleted.
   */
  public static void resetToBundleVersion(Context context) {
    // If the manifest lacks the key, null is stored; SharedPreferences treats a null string as
    // removal, so local then returns null.
    new DatabaseVersion(context, manifestValue(context, MetaData.Keys.BUNDLE_DB_VERSION), 0).save();
  }

  @Override
  String getPreferenceKey() {
    return PREFERENCE_KEY;
  }

  @Override
  ContentVersion loadLocal(Context context) {
    return local(context);
  }
}
