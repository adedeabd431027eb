/* Stand-in for Firebase Installations' token result. */
package com.google.firebase.installations;

public class InstallationTokenResult {
    private final String mToken;

    public InstallationTokenResult(String token) {
        mToken = token;
    }

    public String getToken() {
        return mToken;
    }
}
