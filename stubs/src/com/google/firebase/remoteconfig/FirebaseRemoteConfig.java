/*
 * Stand-in for Firebase Remote Config: the backend is this class's store of published values
 * (publish, by a run or a test; none published means the backend cannot be reached and a fetch
 * fails); fetchAndActivate copies the published values into the active ones the getters read.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig sInstance = null;
    private static Map<String, String> sPublished = null;
    private final Map<String, String> mActive = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseRemoteConfig();
        }
        return sInstance;
    }

    /** Publishes these values on the backend; null takes the backend away. */
    public static synchronized void publish(Map<String, String> values) {
        sPublished = values == null ? null : new HashMap<>(values);
    }

    /** Completes with true when the activated values differ from the ones active before. */
    public Task<Boolean> fetchAndActivate() {
        synchronized (FirebaseRemoteConfig.class) {
            if (sPublished == null) {
                return Tasks.forException(new IOException("Remote Config backend not reachable"));
            }
            boolean changed = !mActive.equals(sPublished);
            mActive.clear();
            mActive.putAll(sPublished);
            return Tasks.forResult(changed);
        }
    }

    public Map<String, FirebaseRemoteConfigValue> getAll() {
        synchronized (FirebaseRemoteConfig.class) {
            Map<String, FirebaseRemoteConfigValue> all = new HashMap<>();
            for (Map.Entry<String, String> entry : mActive.entrySet()) {
                all.put(entry.getKey(), new FirebaseRemoteConfigValue(entry.getValue()));
            }
            return all;
        }
    }

    /** "" for a key that has no active value. */
    public String getString(String key) {
        synchronized (FirebaseRemoteConfig.class) {
            String value = mActive.get(key);
            return value == null ? "" : value;
        }
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key));
    }

    /** 0 when the value is missing or no whole number. */
    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public double getDouble(String key) {
        try {
            return Double.parseDouble(getString(key));
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }
}
