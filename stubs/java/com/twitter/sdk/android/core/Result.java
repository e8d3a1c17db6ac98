// Stands in for Twitter Kit's com.twitter.sdk.android.core.Result: the data a successful Twitter
// call gives.
package com.twitter.sdk.android.core;

public class Result<T> {

    public final T data;

    public Result(T data) {
        this.data = data;
    }
}
