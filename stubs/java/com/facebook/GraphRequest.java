// Stands in for the Facebook SDK's com.facebook.GraphRequest: the Graph API "me" request. No
// request leaves the device: the profile is the one a run or test set with the sign-in account
// in LoginManager, cut down to the requested "fields" as the Graph API does (plus the id). A
// missing, expired or unknown token gets an error response.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.login.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;

public final class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken mAccessToken;
    private final GraphJSONObjectCallback mCallback;
    private Bundle mParameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        mAccessToken = accessToken;
        mCallback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        mParameters = parameters;
    }

    /**
     * The callback hears the answer on the main thread.
     */
    public void executeAsync() {
        // Returns nothing here; the SDK's executeAsync returns the GraphRequestAsyncTask it
        // starts.
        new Handler(Looper.getMainLooper()).post(this::execute);
    }

    private void execute() {
        JSONObject profile = mAccessToken == null || mAccessToken.isExpired()
                ? null : LoginManager.getInstance().getProfile(mAccessToken);
        if (profile == null) {
            mCallback.onCompleted(null, new GraphResponse(new FacebookRequestError("Error validating access token")));
            return;
        }
        String fields = mParameters.getString("fields");
        JSONObject answer;
        try {
            if (fields == null) {
                answer = new JSONObject(profile.toString());
            } else {
                answer = new JSONObject();
                answer.putOpt("id", profile.opt("id"));
                for (String field : fields.split(",")) {
                    answer.putOpt(field.trim(), profile.opt(field.trim()));
                }
            }
        } catch (JSONException e) {
            mCallback.onCompleted(null, new GraphResponse(new FacebookRequestError(e.getMessage())));
            return;
        }
        mCallback.onCompleted(answer, new GraphResponse(null));
    }
}
