// Stands in for Firebase's com.google.firebase.iid.FirebaseInstanceId, a client of Google's push
// service, which is not here. The push token is one made up at random for this process, or the
// one a run or test gives with setToken.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private String mToken = UUID.randomUUID().toString();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized Task<InstanceIdResult> getInstanceId() {
        return Tasks.forResult(new InstanceIdResult(mToken));
    }

    /**
     * Sets the token the push service would have issued to this app instance.
     */
    public synchronized void setToken(String token) {
        mToken = token;
    }
}
