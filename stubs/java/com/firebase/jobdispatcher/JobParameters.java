// Stands in for Firebase JobDispatcher's com.firebase.jobdispatcher.JobParameters: what a running
// JobService is told about its job.
package com.firebase.jobdispatcher;

import android.os.Bundle;

public interface JobParameters {

    /** The class name of the JobService that runs the job. */
    String getService();

    String getTag();

    Bundle getExtras();
}
