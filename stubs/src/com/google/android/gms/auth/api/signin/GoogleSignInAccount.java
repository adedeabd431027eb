// Stand-in for Play services' GoogleSignInAccount: the signed-in account as the sign-in screen returned it (JSON).
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

import org.json.JSONObject;

public class GoogleSignInAccount {
    final JSONObject json;

    GoogleSignInAccount(JSONObject json) {
        this.json = json;
    }

    private String get(String key) {
        return json.optString(key, null);
    }

    public String getId() {
        return get("id");
    }

    public String getIdToken() {
        return get("idToken");
    }

    public String getEmail() {
        return get("email");
    }

    public String getDisplayName() {
        return get("displayName");
    }

    public String getGivenName() {
        return get("givenName");
    }

    public String getFamilyName() {
        return get("familyName");
    }

    public Uri getPhotoUrl() {
        String url = get("photoUrl");
        return url == null ? null : Uri.parse(url);
    }

    public String getServerAuthCode() {
        return get("serverAuthCode");
    }

    /** Expired once its ID token's time (expirationTimeSecs, epoch seconds) has come. */
    public boolean isExpired() {
        return System.currentTimeMillis() / 1000 >= json.optLong("expirationTimeSecs");
    }
}
