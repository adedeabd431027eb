/* Stand-in for the Facebook Graph API request: answers "me" from the profile kept for the token that login issued. */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers only a GET of "me", copying the asked fields (id,name when none are given) from the
 * profile put for the token; the SDK sends each request to the Graph API.
 */
public class GraphRequest {
    /** The stand-in Graph API's users: the profile behind each token that login issued. */
    private static final Map<String, JSONObject> sProfiles = new ConcurrentHashMap<>();

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    private final AccessToken mAccessToken;
    private final String mGraphPath;
    private final Bundle mParameters;
    private final HttpMethod mHttpMethod;
    private final Callback mCallback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        mAccessToken = accessToken;
        mGraphPath = graphPath;
        mParameters = parameters;
        mHttpMethod = httpMethod;
        mCallback = callback;
    }

    public static void putProfile(String token, JSONObject profile) {
        sProfiles.put(token, profile);
    }

    /** Answers on the main thread, after the caller returns. */
    public void executeAsync() {
        // Returns nothing here; the SDK's executeAsync returns the task it started.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                GraphResponse response = execute();
                if (mCallback != null) {
                    mCallback.onCompleted(response);
                }
            }
        });
    }

    private GraphResponse execute() {
        JSONObject profile = mAccessToken == null ? null : sProfiles.get(mAccessToken.getToken());
        if (profile == null || mAccessToken.isExpired()) {
            return new GraphResponse(null, new FacebookException("invalid access token"));
        }
        if (!"me".equals(mGraphPath) || mHttpMethod != HttpMethod.GET) {
            return new GraphResponse(null, new FacebookException("unsupported request " + mHttpMethod + " " + mGraphPath));
        }
        String fields = mParameters != null ? mParameters.getString("fields") : null;
        JSONObject answer = new JSONObject();
        try {
            for (String field : (fields != null ? fields : "id,name").split(",")) {
                if (profile.has(field.trim())) {
                    answer.put(field.trim(), profile.get(field.trim()));
                }
            }
        } catch (JSONException e) {
            return new GraphResponse(null, new FacebookException(e.getMessage()));
        }
        return new GraphResponse(answer, null);
    }
}
