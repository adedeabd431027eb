// Stand-in for Play services' GoogleSignIn: the sign-in screen's result Intent decides the account or the failure; the last signed-in account is kept in the app's preferences.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

public final class GoogleSignIn {
    /** In the screen's result: the account's JSON (id, idToken, email, ..., expirationTimeSecs). */
    public static final String EXTRA_ACCOUNT = "googleSignInAccount";
    /** In the screen's result without an account: the failure's status code. */
    public static final String EXTRA_STATUS = "googleSignInStatus";
    static final int SIGN_IN_REQUIRED = 4;
    static final int INTERNAL_ERROR = 8;
    static final int SIGN_IN_CANCELLED = 12501;
    private static final String PREFS = "com.google.android.gms.signin";
    private static final String KEY_LAST_ACCOUNT = "lastAccount";
    private static Context sContext;

    private GoogleSignIn() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        sContext = activity.getApplicationContext();
        return new GoogleSignInClient(activity, options);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        String json = prefs(context).getString(KEY_LAST_ACCOUNT, null);
        try {
            return json == null ? null : new GoogleSignInAccount(new JSONObject(json));
        } catch (Exception e) {
            return null;
        }
    }

    static void forgetLastSignedInAccount(Context context) {
        prefs(context).edit().remove(KEY_LAST_ACCOUNT).apply();
    }

    /** A fresh sign-in's ID token lasts an hour unless the result says otherwise. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String json = data == null ? null : data.getStringExtra(EXTRA_ACCOUNT);
        if (json == null) {
            int status = data == null ? INTERNAL_ERROR : data.getIntExtra(EXTRA_STATUS, SIGN_IN_CANCELLED);
            return Tasks.forException(new ApiException(status, "sign-in failed"));
        }
        try {
            JSONObject account = new JSONObject(json);
            if (!account.has("expirationTimeSecs")) {
                account.put("expirationTimeSecs", System.currentTimeMillis() / 1000 + 3600);
            }
            if (sContext != null) {
                prefs(sContext).edit().putString(KEY_LAST_ACCOUNT, account.toString()).apply();
            }
            return Tasks.forResult(new GoogleSignInAccount(account));
        } catch (Exception e) {
            return Tasks.forException(new ApiException(INTERNAL_ERROR, e.toString()));
        }
    }
}
