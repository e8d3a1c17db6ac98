// Stands in for Firebase JobDispatcher's com.firebase.jobdispatcher.JobService: a Service that
// runs scheduled jobs. GooglePlayDriver makes a new instance on the application context for each
// job, calls onCreate and onStartJob, and onDestroy once no job of the instance is left running
// (getApplicationContext works in it, getApplication does not). A job that asks to be
// rescheduled runs again after 30 seconds.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public abstract class JobService extends Service {

    private static final String TAG = "JobService";
    private static final long RESCHEDULE_DELAY_MILLIS = 30_000;

    private final Set<JobParameters> mRunningJobs = new HashSet<>();
    private Handler mHandler;

    /**
     * @return true if the job goes on in the background; jobFinished must then be called.
     */
    public abstract boolean onStartJob(JobParameters job);

    /**
     * @return true if the job should be run again.
     */
    public abstract boolean onStopJob(JobParameters job);

    public final void jobFinished(final JobParameters job, boolean needsReschedule) {
        boolean last;
        synchronized (mRunningJobs) {
            if (!mRunningJobs.remove(job)) {
                return;
            }
            last = mRunningJobs.isEmpty();
        }
        if (needsReschedule) {
            final Context context = getBaseContext();
            final Handler handler = mHandler;
            handler.postDelayed(() -> run(context, (Job) job, handler), RESCHEDULE_DELAY_MILLIS);
        }
        if (last) {
            mHandler.post(this::onDestroy);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // This is null in this stub. The library's JobService returns the binder that its driver
        // starts jobs through.
        return null;
    }

    static void run(Context context, Job job, Handler handler) {
        JobService service;
        try {
            service = job.serviceClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "Can't make " + job.getService() + " for job " + job.getTag(), e);
            return;
        }
        service.attachBaseContext(context);
        service.mHandler = handler;
        service.onCreate();
        synchronized (service.mRunningJobs) {
            service.mRunningJobs.add(job);
        }
        // Nothing here ever calls onStopJob. The library calls it when a running job must stop
        // early.
        if (!service.onStartJob(job)) {
            service.jobFinished(job, false);
        }
    }
}
