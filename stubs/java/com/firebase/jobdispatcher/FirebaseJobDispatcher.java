// Stands in for Firebase JobDispatcher's com.firebase.jobdispatcher.FirebaseJobDispatcher (not on
// Maven Central): builds jobs and hands them to its driver to run.
package com.firebase.jobdispatcher;

public final class FirebaseJobDispatcher {

    public static final int SCHEDULE_RESULT_SUCCESS = 0;

    private final GooglePlayDriver mDriver;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        mDriver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    public int schedule(Job job) {
        mDriver.schedule(job);
        // This always reports success here. The library passes on the driver's result code.
        return SCHEDULE_RESULT_SUCCESS;
    }
}
