/*
 * Router contract that shows or hides a timed action by type, with a do-nothing fallback.
 */
package com.obverel.showtime.vipercomponent.timedaction;

import com.obverel.juice.util.Log;

public interface TimedActionRouter {
    String TAG = TimedActionRouter.class.getSimpleName();
    TimedActionRouter DUMMY_ROUTER = new TimedActionRouter() {
        @Override
        public void showTargetAction(TimedAction.Type type) {
            Log.i(TAG, "called DUMMY showTargetAction method!");
        }

        @Override
        public void hideTimedAction(TimedAction.Type type, boolean disableAnimation) {
            Log.i(TAG, "called DUMMY hideTimedAction method!");
        }
    };

    void showTargetAction(TimedAction.Type type);

    void hideTimedAction(TimedAction.Type type, boolean disableAnimation);
}
