// Stands in for the Facebook SDK's com.facebook.login.LoginManager (Facebook's sign-in service is
// not here). Login signs in the account a run or test set with setSignInAccount, makes its token
// the current one and hands it to the last registered callback on the main thread; with no
// account set, login fails with an error.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import org.json.JSONObject;

import java.util.Collection;

public final class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    private FacebookCallback<LoginResult> mCallback;
    private AccessToken mSignInToken;
    private JSONObject mSignInProfile;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * The CallbackManager is ignored here. In the Facebook SDK the callback is registered with it,
     * and the login result arrives through onActivityResult.
     */
    public synchronized void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        mCallback = callback;
    }

    /**
     * The activity and permissions are ignored, so no login screen opens, unlike in the SDK.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        new Handler(Looper.getMainLooper()).post(() -> {
            FacebookCallback<LoginResult> callback;
            AccessToken token;
            synchronized (this) {
                callback = mCallback;
                token = mSignInToken;
            }
            if (callback == null) {
                return;
            }
            if (token == null) {
                callback.onError(new FacebookException("Log in attempt failed: no Facebook account to sign in with"));
                return;
            }
            AccessToken.setCurrentAccessToken(token);
            callback.onSuccess(new LoginResult(token));
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    /**
     * Sets the account that Facebook would sign this device in with: its token and its Graph
     * profile (fields such as "email", "first_name", "birthday"); null for none. Set by a run or
     * a test.
     */
    public synchronized void setSignInAccount(AccessToken token, JSONObject profile) {
        mSignInToken = token;
        mSignInProfile = profile;
    }

    /**
     * The Graph profile of the account the token belongs to, or null for another token.
     */
    public synchronized JSONObject getProfile(AccessToken token) {
        return token != null && token.equals(mSignInToken) ? mSignInProfile : null;
    }
}
