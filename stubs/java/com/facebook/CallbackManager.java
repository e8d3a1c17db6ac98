// Stands in for the Facebook SDK's com.facebook.CallbackManager, through which the SDK's screens
// hand their results back. This stand-in opens no screen of Facebook's: login and share results
// reach their callbacks directly, so there is never an activity result for it to take.
package com.facebook;

import android.content.Intent;

public final class CallbackManager {

    private CallbackManager() {
    }

    /**
     * @return whether the result was one of Facebook's.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Always false; the SDK's manager claims results of its own request codes.
        return false;
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
