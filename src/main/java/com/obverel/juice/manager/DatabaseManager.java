/*
 * Opens the app database under a file name made from the local database version and a base name
 * read from metadata. configure must run before any DatabaseManager is constructed, because
 * getDbName reads the static dbFilename that configure sets. refresh repeats that setup after
 * releasing the previous one.
 */
package com.obverel.juice.manager;

import android.content.Context;

import com.obverel.juice.service.metadata.MetaData;
import com.obverel.juice.store.ContentStore;
import com.obverel.juice.util.FileUtils;
import com.obverel.juice.util.Log;

public class DatabaseManager extends AbstractDatabaseManager {

  private static final int DATABASE_VERSION = 1;
  /**
   * Static and null until configure runs, so every DatabaseManager in the process shares one base
   * name.
   */
  private static String dbFilename;

  public DatabaseManager(Context context) throws Exception {
    super(context,
        getDbName(context),
        null,
        DATABASE_VERSION);
  }

  public static String getDbName(Context context) {
    DatabaseVersion databaseVersion = DatabaseVersion.local(context);
    String version = databaseVersion.getVersion();
    return FileUtils.getDatabaseVersionedFilename(version, dbFilename);
  }

  public static void configure(Context context, MetaData metaData) {
    dbFilename = metaData.getValue("com.obverel.juice.dbFileName", String.class);

    setDatabaseHelper(context, DatabaseManager.class);
  }

  public static void refresh(Context context, MetaData metaData) {
    release();
    configure(context, metaData);
  }

  /**
   * Any exception while loading the application from the store counts as corruption; it is logged
   * and reported as true, and never rethrown.
   */
  public static boolean isDbCorrupted(ContentStore contentStore) {
    try {
      contentStore.loadApplication();
      return false;
    } catch (Exception e) {
      Log.e(DatabaseManager.class.getSimpleName(), e, "Error: the db is corrupted");
      return true;
    }
  }
}
