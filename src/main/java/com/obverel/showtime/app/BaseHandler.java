/*
 * Gates message handling on a pause flag. handleMessage either keeps a copy of each message or,
 * once resumed, passes the message with the live callback to the subclass hook.
 */
package com.obverel.showtime.app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Main-thread handler that holds back its messages while paused. Messages that arrive while
 * paused are queued and delivered in order on the next {@link #resume()}, so UI work (fragment
 * transactions, dialogs) is never done while the activity is not in front. A new handler starts
 * paused. The callback is held weakly, so a queued message never keeps a destroyed activity alive.
 *
 * @param <T> the callback that performs the operations
 */
abstract class BaseHandler<T> extends Handler {

    private final WeakReference<T> mCallback;
    private final List<Message> mPendingMessages = new ArrayList<>();
    private boolean mPaused = true;

    BaseHandler(T callback) {
        // Bound to the main looper, so handleMessage and the subclass hook always run on the main
        // thread, whatever thread created the handler.
        super(Looper.getMainLooper());
        mCallback = new WeakReference<>(callback);
    }

    /**
     * Delivers the queued messages, oldest first, and lets later messages through.
     */
    final void resume() {
        // Cleared before the queue drains, so the resent messages pass straight through
        // handleMessage when the looper delivers them. If pause() runs again before then, they are
        // simply queued again.
        mPaused = false;
        while (!mPendingMessages.isEmpty()) {
            sendMessage(mPendingMessages.remove(0));
        }
    }

    /**
     * Queues every message from now until the next resume.
     */
    final void pause() {
        mPaused = true;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (mPaused) {
            // The looper recycles msg after this call, so a copy is kept.
            mPendingMessages.add(Message.obtain(msg));
            return;
        }
        T callback = mCallback.get();
        // If the callback has been collected, the message is dropped and not queued.
        if (callback != null) {
            handleMessage(msg, callback);
        }
    }

    /**
     * Performs the operation the message describes through the callback.
     */
    abstract void handleMessage(Message msg, T callback);
}
