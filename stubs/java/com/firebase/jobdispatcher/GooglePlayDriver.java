// Stands in for Firebase JobDispatcher's com.firebase.jobdispatcher.GooglePlayDriver, which hands
// jobs to Google Play services to run; Play services is not here, so this driver runs each job
// itself in a new instance of its JobService, on the main thread, right after scheduling.
package com.firebase.jobdispatcher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class GooglePlayDriver {

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public GooglePlayDriver(Context context) {
        mContext = context.getApplicationContext();
    }

    void schedule(final Job job) {
        mMainHandler.post(() -> JobService.run(mContext, job, mMainHandler));
    }
}
