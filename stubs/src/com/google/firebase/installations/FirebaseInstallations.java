/*
 * Stand-in for Firebase Installations: this app install's id and its auth token, both generated
 * here (random) when first asked for; delete drops them, so the next call makes new ones.
 */
package com.google.firebase.installations;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;

public final class FirebaseInstallations {
    private static FirebaseInstallations sInstance = null;
    private final SecureRandom mRandom = new SecureRandom();
    private String mId = null;
    private String mToken = null;

    public static synchronized FirebaseInstallations getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseInstallations();
        }
        return sInstance;
    }

    private String random(int bytes) {
        byte[] data = new byte[bytes];
        mRandom.nextBytes(data);
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    public synchronized Task<String> getId() {
        if (mId == null) {
            mId = random(16);
            mToken = null;
        }
        return Tasks.forResult(mId);
    }

    public synchronized Task<InstallationTokenResult> getToken(boolean forceRefresh) {
        getId();
        if (mToken == null || forceRefresh) {
            mToken = random(48);
        }
        return Tasks.forResult(new InstallationTokenResult(mToken));
    }

    public synchronized Task<Void> delete() {
        mId = null;
        mToken = null;
        return Tasks.forResult(null);
    }

    /** The current id, or null after delete and before it is asked for again. */
    public synchronized String getCurrentId() {
        return mId;
    }
}
