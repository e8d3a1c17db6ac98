/*
 * Pairs fetched content with an optional error so that one object can carry either outcome back
 * from a fetch.
 */
package com.obverel.showtime.common.interactor;

/**
 * Outcome of an interactor's content fetch: the content, or the error that stopped it.
 *
 * @param <T> the type of the fetched content
 */
public class FetchContentResult<T> {

    private final T mContent;
    private final Exception mError;

    public FetchContentResult(T content, Exception error) {
        mContent = content;
        mError = error;
    }

    public T getContent() {
        return mContent;
    }

    public Exception getError() {
        return mError;
    }

    /**
     * Success is decided by the error alone; the content may be null in either case.
     */
    public boolean hasError() {
        return mError != null;
    }
}
