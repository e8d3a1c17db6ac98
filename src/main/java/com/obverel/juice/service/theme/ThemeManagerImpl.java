/*
 * Keeps the app's theme graphics current and reports progress to registered observers.
 * Construction first makes sure a local copy exists by extracting the bundled archive when needed,
 * then loads metadata from that configuration. update checks connectivity and runs
 * CheckForUpdateTask; on UPDATE_NEEDED it chains into performUpdate, which runs UpdateTask, saves
 * the new version and reloads metadata. Every final status reaches observers through one
 * Observable.
 */
package com.obverel.juice.service.theme;

import android.content.Context;
import android.os.AsyncTask;

import com.obverel.juice.manager.GraphicsVersion;
import com.obverel.juice.service.metadata.MetaData;
import com.obverel.juice.util.Connectivity;
import com.obverel.juice.util.FileUtils;
import com.obverel.juice.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Observable;

public class ThemeManagerImpl implements ThemeManager {

    private static final String TAG = ThemeManagerImpl.class.getSimpleName();

    /**
     * Observable.setChanged is protected, so this subclass exists to set the changed flag; without
     * it notifyObservers would deliver nothing.
     */
    private static class ThemeObservable extends Observable {
        void notifyUpdate(StatusCode status) {
            setChanged();
            notifyObservers(status);
        }
    }

    private Context mContext;
    private MetaData mMetaData;
    /**
     * Holds the remote version from the last check that needed an update; it is saved only after
     * its download and extraction succeed.
     */
    private GraphicsVersion mGraphicsVersion;
    private ThemeObservable mThemeObservable;

    public ThemeManagerImpl(Context context, MetaData metaData) {
        mContext = context;
        mMetaData = metaData;

        // Runs before initializeFromConfiguration so metadata is read from freshly extracted files
        // on first launch or after an app upgrade that bundles newer graphics.
        configure();
        this.mMetaData.initializeFromConfiguration();
        Log.d(TAG, "Initialized metadata from configuration");

        mThemeObservable = new ThemeObservable();
    }

    private void configure() {
        GraphicsVersion localGraphicsVersion = GraphicsVersion.local(mContext);
        GraphicsVersion bundleGraphicsVersion = GraphicsVersion.applicationPackage(mContext);

        boolean extractBundledGraphicsNeeded = true;

        // A missing local version keeps extraction on. Otherwise extraction is skipped only when
        // the local version equals or exceeds the bundled one; local 3 against bundle 2 gives a
        // compare above zero.
        if (localGraphicsVersion != null) {
            int compare = localGraphicsVersion.compareTo(bundleGraphicsVersion);
            if (compare >= 0) {
                extractBundledGraphicsNeeded = false;
            }
        }

        // extract the bundled graphics if there are no local graphics or the bundled ones are newer
        if (!graphicsExists() || extractBundledGraphicsNeeded) {
            // extract bundled graphics
            String confVersionFolderName =
                    (String)mMetaData.getValue("com.obverel.juice.confFolderName", String.class) +
                            File.separator +
                            (String)mMetaData.getValue("com.obverel.juice.remoteConfFileName", String.class);
            // The archive is opened from assets at confFolderName/remoteConfFileName and unpacked
            // into the private files directory, the same place graphicsExists and UpdateTask use.
            String destDir = mContext.getFilesDir().getAbsolutePath();

            try {
                InputStream is = mContext.getAssets().open(confVersionFolderName);
                FileUtils.unzip(is, destDir);
            } catch (IOException e) {
                Log.e(TAG, e, "Error extracting bundled graphics");
            }

            bundleGraphicsVersion.save();
        }
    }

    /**
     * Only tests that the configuration folder exists in the files directory; its contents are not
     * inspected.
     */
    private boolean graphicsExists() {
        String confFileName = (String)mMetaData.getValue("com.obverel.juice.confFolderName", String.class);
        String filesDir = mContext.getFilesDir().getAbsolutePath();
        return new File(filesDir, confFileName).exists();
    }

    public void update() {
        if (!Connectivity.isConnectivityAvailable(mContext)) {
            mThemeObservable.notifyUpdate(StatusCode.NETWORK_UNAVAILABLE_ERROR);
            return;
        }

        new CheckForUpdateTask(mContext, mMetaData, new CheckForUpdateTask.CheckForUpdateCallback() {
            @Override
            public void onCheckForUpdateFinished(GraphicsVersion graphicsVersion, ThemeManager.StatusCode statusCode) {
                // On UPDATE_NEEDED observers hear nothing yet, because performUpdate reports
                // UPDATE_STARTED and then the final status. All other codes, including UP_TO_DATE,
                // go straight to observers.
                if (statusCode == StatusCode.UPDATE_NEEDED) {
                    mGraphicsVersion = graphicsVersion;
                    performUpdate();
                } else {
                    mThemeObservable.notifyUpdate(statusCode);
                }
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    private void performUpdate() {
        // Connectivity is checked again right before the download, so a loss after the version
        // check ends here with NETWORK_UNAVAILABLE_ERROR.
        if (!Connectivity.isConnectivityAvailable(mContext)) {
            mThemeObservable.notifyUpdate(StatusCode.NETWORK_UNAVAILABLE_ERROR);
            return;
        }

        mThemeObservable.notifyUpdate(StatusCode.UPDATE_STARTED);

        new UpdateTask(mContext, mMetaData, new UpdateTask.UpdateCallback() {
            @Override
            public void onUpdateFinished(StatusCode status) {
                if (status == StatusCode.UPDATE_FINISHED) {
                    // The version is saved only on success, so a failed download or unzip leaves
                    // the previously saved version in place.
                    mGraphicsVersion.save();
                }
                // initialize the metadata from the new configuration
                mMetaData.initializeFromConfiguration();

                // Metadata is reloaded before observers are told, whatever the status, so they
                // read configuration matching what is on disk.
                mThemeObservable.notifyUpdate(status);
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    @Override
    public void registerThemeObserver(ThemeObserver observer) {
        // Observable ignores an observer that is already registered, so registering twice still
        // delivers each notification once.
        mThemeObservable.addObserver(observer);
    }

    @Override
    public void unregisterThemeObserver(ThemeObserver observer) {
        mThemeObservable.deleteObserver(observer);
    }

}
