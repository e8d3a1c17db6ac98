// Stands in for Firebase JobDispatcher's com.firebase.jobdispatcher.Job: a job to run in a
// JobService, with its tag and extras.
package com.firebase.jobdispatcher;

import android.os.Bundle;

public final class Job implements JobParameters {

    final Class<? extends JobService> serviceClass;
    private final String mTag;
    private final Bundle mExtras;

    private Job(Builder builder) {
        serviceClass = builder.mServiceClass;
        mTag = builder.mTag;
        mExtras = builder.mExtras;
    }

    @Override
    public String getService() {
        return serviceClass.getName();
    }

    @Override
    public String getTag() {
        return mTag;
    }

    @Override
    public Bundle getExtras() {
        return mExtras;
    }

    public static final class Builder {
        private Class<? extends JobService> mServiceClass;
        private String mTag;
        private Bundle mExtras;

        Builder() {
        }

        public Builder setService(Class<? extends JobService> serviceClass) {
            mServiceClass = serviceClass;
            return this;
        }

        public Builder setTag(String tag) {
            mTag = tag;
            return this;
        }

        public Builder setExtras(Bundle extras) {
            mExtras = extras;
            return this;
        }

        /**
         * As in JobDispatcher, a job needs a service and a tag of at most 100 characters.
         */
        public Job build() {
            if (mServiceClass == null) {
                throw new IllegalArgumentException("Service can't be empty");
            }
            if (mTag == null || mTag.length() > 100) {
                throw new IllegalArgumentException("Tag must be given and at most 100 characters long");
            }
            return new Job(this);
        }
    }
}
