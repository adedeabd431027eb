/*
 * Stand-in for Facebook Login's LoginManager: login opens the login screen for result; an OK result
 * naming the user (extras "user_id", "name", "email") issues the current access token, a cancelled one
 * cancels, anything else is an error (extra "error").
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login opens an activity for the "com.facebook.LOGIN" action instead of the SDK's login flow, and
 * on success builds the access token locally from a random string with fixed 60- and 90-day dates.
 */
public class LoginManager {
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    public static final int REQUEST_CODE = 0xface;
    private static final long DAY_MS = 24L * 60 * 60 * 1000;
    private static final LoginManager sInstance = new LoginManager();

    public static LoginManager getInstance() {
        return sInstance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerHandler(REQUEST_CODE, new CallbackManager.ResultHandler() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                onLoginResult(callback, resultCode, data);
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN).putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    private static void onLoginResult(FacebookCallback<LoginResult> callback, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
            return;
        }
        String userId = data != null ? data.getStringExtra("user_id") : null;
        if (resultCode != Activity.RESULT_OK || TextUtils.isEmpty(userId)) {
            callback.onError(new FacebookException(data != null ? data.getStringExtra("error") : "no login result"));
            return;
        }
        long now = System.currentTimeMillis();
        AccessToken token = new AccessToken(UUID.randomUUID().toString(), null, userId, new Date(now + 60 * DAY_MS),
                new Date(now), new Date(now + 90 * DAY_MS), "facebook");
        try {
            JSONObject profile = new JSONObject().put("id", userId).put("name", data.getStringExtra("name"))
                    .put("email", data.getStringExtra("email"));
            GraphRequest.putProfile(token.getToken(), profile);
        } catch (JSONException e) {
            callback.onError(new FacebookException(e.getMessage()));
            return;
        }
        AccessToken.setCurrentAccessToken(token);
        callback.onSuccess(new LoginResult(token));
    }
}
