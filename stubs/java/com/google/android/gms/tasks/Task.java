// Stands in for Google Play services' com.google.android.gms.tasks.Task (the Play services
// library is an AAR served only with its device host): a finished operation that hands its result
// or failure to the listeners added to it, on the main thread as the real one does.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Task<TResult> {

    private final TResult mResult;
    private final Exception mException;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    Task(TResult result, Exception exception) {
        mResult = result;
        mException = exception;
    }

    public boolean isSuccessful() {
        return mException == null;
    }

    /**
     * Gives the result, or throws the failure if it is of the given type; any other failure is
     * wrapped in a RuntimeException.
     */
    public <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
        if (mException == null) {
            return mResult;
        }
        if (exceptionType.isInstance(mException)) {
            throw exceptionType.cast(mException);
        }
        throw new RuntimeException(mException);
    }

    public Task<TResult> addOnSuccessListener(final OnSuccessListener<? super TResult> listener) {
        mMainHandler.post(() -> {
            if (isSuccessful()) {
                listener.onSuccess(mResult);
            }
        });
        return this;
    }

    /**
     * The listener is dropped if the activity is finishing or destroyed by the time the result is
     * handed on.
     */
    public Task<TResult> addOnSuccessListener(final Activity activity, final OnSuccessListener<? super TResult> listener) {
        mMainHandler.post(() -> {
            // Play services drops this listener once the activity stops; here only a finishing or
            // destroyed activity drops it, so a stopped one still hears the result.
            if (isSuccessful() && !activity.isFinishing() && !activity.isDestroyed()) {
                listener.onSuccess(mResult);
            }
        });
        return this;
    }

    public Task<TResult> addOnFailureListener(final OnFailureListener listener) {
        mMainHandler.post(() -> {
            if (!isSuccessful()) {
                listener.onFailure(mException);
            }
        });
        return this;
    }

    public Task<TResult> addOnCompleteListener(final OnCompleteListener<TResult> listener) {
        mMainHandler.post(() -> listener.onComplete(this));
        return this;
    }
}
