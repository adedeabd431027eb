/*
 * Stand-in for Firebase Crashlytics: keeps the log, user id and custom keys it is given; a
 * recorded exception is sent at once while collection is enabled, else kept unsent until
 * sendUnsentReports. Collection starts disabled until the app enables it.
 */
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseCrashlytics {
    private static FirebaseCrashlytics sInstance = null;
    private boolean mCollectionEnabled = false;
    private final List<String> mLogs = new ArrayList<>();
    private final Map<String, Object> mCustomKeys = new HashMap<>();
    private String mUserId = "";
    private final List<Throwable> mUnsentReports = new ArrayList<>();
    private final List<Throwable> mSentReports = new ArrayList<>();

    public static synchronized FirebaseCrashlytics getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseCrashlytics();
        }
        return sInstance;
    }

    public synchronized void setCrashlyticsCollectionEnabled(boolean enabled) {
        mCollectionEnabled = enabled;
    }

    public synchronized void log(String message) {
        // Every message is kept here with no size limit, whereas Crashlytics keeps only the most
        // recent 64 kB of log.
        mLogs.add(message);
    }

    public synchronized void setUserId(String id) {
        mUserId = id;
    }

    public void setCustomKey(String key, String value) {
        putKey(key, value);
    }

    public void setCustomKey(String key, boolean value) {
        putKey(key, value);
    }

    public void setCustomKey(String key, int value) {
        putKey(key, value);
    }

    public void setCustomKey(String key, long value) {
        putKey(key, value);
    }

    /**
     * No double overload exists here, unlike Crashlytics, which also has setCustomKey(String,
     * double).
     */
    public void setCustomKey(String key, float value) {
        putKey(key, value);
    }

    private synchronized void putKey(String key, Object value) {
        mCustomKeys.put(key, value);
    }

    public synchronized void recordException(Throwable throwable) {
        if (mCollectionEnabled) {
            send(throwable);
        } else {
            mUnsentReports.add(throwable);
        }
    }

    public synchronized void sendUnsentReports() {
        for (Throwable throwable : mUnsentReports) {
            send(throwable);
        }
        mUnsentReports.clear();
    }

    private void send(Throwable throwable) {
        System.out.println("[firebase] crashlytics report " + throwable + ", user " + mUserId
                + ", keys " + mCustomKeys + ", log " + mLogs);
        mSentReports.add(throwable);
    }

    public synchronized boolean isCrashlyticsCollectionEnabled() {
        return mCollectionEnabled;
    }

    public synchronized List<String> getLogs() {
        return new ArrayList<>(mLogs);
    }

    public synchronized Map<String, Object> getCustomKeys() {
        return new HashMap<>(mCustomKeys);
    }

    public synchronized String getUserId() {
        return mUserId;
    }

    public synchronized List<Throwable> getUnsentReports() {
        return new ArrayList<>(mUnsentReports);
    }

    public synchronized List<Throwable> getSentReports() {
        return new ArrayList<>(mSentReports);
    }
}
