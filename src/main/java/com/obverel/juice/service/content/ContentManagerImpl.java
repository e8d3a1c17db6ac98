/*
 * Keeps the app's local content database in step with the bundled copy and a remote server, and
 * broadcasts each outcome to registered observers as a StatusCode. Construction first extracts the
 * bundled database when the local one is missing or older, then configures the database, locale
 * and metadata layers in that order. checkForUpdate runs CheckForUpdateTask and, when an update is
 * needed, stores the remote version. update relies on that stored version: it downloads and
 * extracts through UpdateTask, saves the version on success and refreshes the dependent managers.
 */
package com.obverel.juice.service.content;

import android.content.Context;
import android.os.AsyncTask;

import com.obverel.juice.manager.DatabaseManager;
import com.obverel.juice.manager.DatabaseVersion;
import com.obverel.juice.manager.LocaleManager;
import com.obverel.juice.service.metadata.MetaData;
import com.obverel.juice.store.ContentStore;
import com.obverel.juice.util.Connectivity;
import com.obverel.juice.util.FileUtils;
import com.obverel.juice.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Observable;

/**
 * Default implementation of {@link ContentManager}
 */
public class ContentManagerImpl implements ContentManager {

    private static final String TAG = ContentManagerImpl.class.getSimpleName();

    private Context mContext;
    private ContentStore mContentStore;
    private MetaData mMetaData;
    /**
     * Set only by checkForUpdate when the server reports UPDATE_NEEDED. update passes it to
     * UpdateTask, whose constructor reads its version, so update must follow such a check.
     */
    private DatabaseVersion mDatabaseVersion;
    private ContentObservable mContentObservable;

    public ContentManagerImpl(Context context, ContentStore contentStore, MetaData metaData) {
        this.mContext = context;
        this.mContentStore = contentStore;
        this.mMetaData = metaData;

        // configure runs first so the database file is in place before DatabaseManager, the locale
        // setup and the metadata read from it.
        configure();
        DatabaseManager.configure(context, metaData);
        LocaleManager.setMultiLanguageSupport(mContentStore);
        mMetaData.initializeFromDatabase();
        Log.d(TAG, "Initialized metadata from database");
        // Created last, so observers can only be registered, and notified, after construction has
        // finished.
        mContentObservable = new ContentObservable();
    }

    /**
     * During the configure step it is checked if a database exists in the app's private storage and
     * if it's older than the bundled one. In that case the bundled database is unzipped
     */
    private void configure() {
        boolean shouldUnzip = false;
        DatabaseVersion localDatabaseVersion = DatabaseVersion.local(mContext);
        // Extraction happens when no local version was saved or when the local version compares
        // below the bundled one. It also happens with an equal or newer local version if that
        // version's database file is gone.
        DatabaseVersion bundledDatabaseVersion = DatabaseVersion.applicationPackage(mContext, mMetaData);

        //test if we should unzip the bundled database
        shouldUnzip = localDatabaseVersion == null
                || localDatabaseVersion.compareTo(bundledDatabaseVersion) < 0;

        //if the database doesn't exist or we should overwrite the database
        if (!databaseExists(localDatabaseVersion) || shouldUnzip) {
            String bundledDbFilename = mMetaData.getValue("com.obverel.juice.remoteDbFileName",
                    String.class);
            String dbFileName = mMetaData.getValue("com.obverel.juice.dbFileName",
                    String.class);

            try {
                // The asset named by remoteDbFileName is the bundled archive, and the target
                // directory is the parent of the dbFileName database path. The bundled version
                // string goes to unzip, and databaseExists later looks up a file named from the
                // version through getDatabaseVersionedFilename.
                InputStream bundledDbStream = mContext.getAssets().open(bundledDbFilename);
                String destinationPath = mContext.getDatabasePath(dbFileName).getParent();
                //unzip the database in the database directory
                FileUtils.unzip(bundledDbStream,
                        destinationPath,
                        bundledDatabaseVersion.getVersion());
            }
            catch (IOException e) {
                // An extraction failure is only logged, and construction carries on.
                Log.e(TAG, e, "Error extracting bundled database");
            }
            // Records the bundled version as the local one. This sits after the try, so it also
            // runs when extraction threw.
            bundledDatabaseVersion.save();
        }
    }

    /**
     * Checks is a database exists in the app's private storage
     *
     * @param databaseVersion - the version of the database to check
     * @return true if there is a database file, false otherwise
     */
    private boolean databaseExists(DatabaseVersion databaseVersion) {
        // A null version means none was ever saved, so no file lookup is attempted.
        if (databaseVersion == null) {
            return false;
        }

        String dbFilename = mMetaData.getValue("com.obverel.juice.dbFileName",
                String.class);
        String versionedDbFilename = FileUtils.getDatabaseVersionedFilename(databaseVersion.getVersion(),
                dbFilename);

        return mContext.getDatabasePath(versionedDbFilename).exists();
    }

    @Override
    public void checkForUpdate() {
        // Without connectivity no task is started, and observers get NETWORK_UNAVAILABLE_ERROR
        // synchronously.
        if (!Connectivity.isConnectivityAvailable(mContext)) {
            mContentObservable.notifyUpdate(ContentManager.StatusCode.NETWORK_UNAVAILABLE_ERROR);
            return;
        }

        // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of queuing
        // behind them on the default serial executor.
        new CheckForUpdateTask(mContext, mMetaData, new CheckForUpdateTask.CheckForUpdateCallback() {
            @Override
            public void onCheckForUpdateFinished(DatabaseVersion remoteDatabaseVersion,
                                                 ContentManager.StatusCode code) {
                // Read on every result, so a change to this flag takes effect on the next check.
                boolean automaticDbUpdate = mMetaData.getValue("com.obverel.juice.automaticDbUpdate",
                        Boolean.class);
                if (code == ContentManager.StatusCode.UPDATE_NEEDED) {
                    mDatabaseVersion = remoteDatabaseVersion;
                    //update the database content automatically if this option is enabled
                    if (automaticDbUpdate) {
                        // With automatic updates on, observers see UPDATE_STARTED from update
                        // rather than UPDATE_NEEDED.
                        ContentManagerImpl.this.update();
                    }
                    else {
                        ContentManagerImpl.this.mContentObservable.notifyUpdate(code);
                    }
                }
                else {
                    ContentManagerImpl.this.mContentObservable.notifyUpdate(code);
                }
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void update() {
        if (!Connectivity.isConnectivityAvailable(mContext)) {
            mContentObservable.notifyUpdate(ContentManager.StatusCode.NETWORK_UNAVAILABLE_ERROR);
            return;
        }

        mContentObservable.notifyUpdate(ContentManager.StatusCode.UPDATE_STARTED);
        new UpdateTask(mContext, mMetaData, mDatabaseVersion, new UpdateTask.UpdateCallback() {
            @Override
            public void onUpdateFinished(ContentManager.StatusCode code) {
                if (code == ContentManager.StatusCode.UPDATE_FINISHED) {
                    // The version is saved only after a successful extraction, so a failed
                    // download or unzip leaves the saved local version unchanged.
                    mDatabaseVersion.save();
                }

                // The refresh happens for every outcome, and it comes before the corruption check
                // reads the database through the content store.
                DatabaseManager.refresh(mContext, mMetaData);
                // if the database is corrupted, then delete the database, reset the database version
                // to match the zip that is bundled in the app, and check for an update again
                if (DatabaseManager.isDbCorrupted(mContentStore)) {
                    // On corruption the database file is deleted and the saved version reset to
                    // the bundled one, then a new check starts. In this path observers never
                    // receive the task's own status code.
                    mContentObservable.notifyUpdate(StatusCode.DB_CORRUPTED);
                    mContext.deleteDatabase(DatabaseManager.getDbName(mContext));
                    DatabaseVersion.resetToBundleVersion(mContext);
                    DatabaseManager.refresh(mContext, mMetaData);
                    ContentManagerImpl.this.checkForUpdate();
                    return;
                }

                // Locale support and metadata are reloaded from the new database before observers
                // learn the final status, so they read updated values.
                LocaleManager.setMultiLanguageSupport(mContentStore);
                mMetaData.updateFromDatabase();
                mContentObservable.notifyUpdate(code);
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void registerContentObserver(ContentObserver observer) {
        mContentObservable.addObserver(observer);
    }

    @Override
    public void unregisterContentObserver(ContentObserver observer) {
        mContentObservable.deleteObserver(observer);
    }

    private static class ContentObservable extends Observable {

        void notifyUpdate(ContentManager.StatusCode code) {
            // notifyObservers does nothing unless the changed flag is set, so each status is
            // marked changed first, and observers receive the StatusCode as the argument.
            this.setChanged();
            this.notifyObservers(code);
        }
    }
}
