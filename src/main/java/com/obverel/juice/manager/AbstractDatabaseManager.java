/*
 * Keeps one process-wide ORMLite helper in a static field. A subclass registers it with
 * setDatabaseHelper, ActiveRecord fetches it through getDatabaseHelper for every query, and
 * release drops it. All three synchronize on this class, so a query never sees a half-set field.
 * Because the database file comes complete, the schema callbacks only log and never touch tables.
 */
package com.obverel.juice.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.obverel.juice.util.Log;

/**
 * ORMLite open helper over the content database. The database arrives whole (bundled in the app
 * or downloaded), so nothing is created or migrated here: a new version is a new file.
 * <p>
 * The helper registered with {@link #setDatabaseHelper} is the one {@link ActiveRecord} queries.
 */
public abstract class AbstractDatabaseManager extends OrmLiteSqliteOpenHelper {

  private static final String TAG = AbstractDatabaseManager.class.getSimpleName();

  /**
   * Null before setDatabaseHelper and after release; getDatabaseHelper throws in both states.
   */
  private static OrmLiteSqliteOpenHelper databaseHelper;

  public AbstractDatabaseManager(Context context, String databaseName,
      SQLiteDatabase.CursorFactory factory, int databaseVersion) {
    super(context, databaseName, factory, databaseVersion);
  }

  /**
   * Registers the helper class with ORMLite and keeps the helper it builds, so that every record
   * reads from the same database file until {@link #release} is called.
   */
  protected static synchronized void setDatabaseHelper(Context context,
      Class<? extends OrmLiteSqliteOpenHelper> helperClass) {
    // OpenHelperManager counts each getHelper call, so every registration has to be matched by one
    // release.
    databaseHelper = OpenHelperManager.getHelper(context, helperClass);
  }

  /**
   * Releases the registered helper; ORMLite closes it once nobody else holds it.
   */
  protected static synchronized void release() {
    if (databaseHelper != null) {
      // Cleared before releasing, so a later getDatabaseHelper fails loudly instead of handing out
      // a helper that ORMLite may have closed. The null check keeps a second release from lowering
      // ORMLite's count again.
      databaseHelper = null;
      OpenHelperManager.releaseHelper();
    }
  }

  static synchronized OrmLiteSqliteOpenHelper getDatabaseHelper() {
    if (databaseHelper == null) {
      throw new IllegalStateException("The content database is not configured");
    }
    return databaseHelper;
  }

  @Override
  public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
    Log.d(TAG, "Content database %s arrives filled: nothing to create", getDatabaseName());
  }

  @Override
  public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion,
      int newVersion) {
    Log.d(TAG, "Content database %s kept as is (%d -> %d)", getDatabaseName(), oldVersion,
        newVersion);
  }
}
