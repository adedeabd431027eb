/*
 * Stand-in for Firebase Analytics: nothing is uploaded; the events, user properties and user id it
 * is given are kept (and printed) while collection is enabled.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics sInstance = null;
    private boolean mCollectionEnabled = true;
    private final List<Pair<String, Bundle>> mEvents = new ArrayList<>();
    private final Map<String, String> mUserProperties = new HashMap<>();
    private String mUserId = null;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FirebaseAnalytics();
        }
        return sInstance;
    }

    public synchronized void setAnalyticsCollectionEnabled(boolean enabled) {
        mCollectionEnabled = enabled;
    }

    public synchronized void logEvent(String name, Bundle params) {
        if (!mCollectionEnabled) {
            return;
        }
        System.out.println("[firebase] analytics event " + name + " " + params);
        mEvents.add(new Pair<>(name, params == null ? new Bundle() : new Bundle(params)));
    }

    /** A null value removes the property. */
    public synchronized void setUserProperty(String name, String value) {
        if (!mCollectionEnabled) {
            return;
        }
        if (value == null) {
            mUserProperties.remove(name);
        } else {
            mUserProperties.put(name, value);
        }
    }

    public synchronized void setUserId(String id) {
        if (mCollectionEnabled) {
            mUserId = id;
        }
    }

    /** The events logged so far, oldest first: (name, parameters). */
    public synchronized List<Pair<String, Bundle>> getEvents() {
        return new ArrayList<>(mEvents);
    }

    public synchronized Map<String, String> getUserProperties() {
        return new HashMap<>(mUserProperties);
    }

    public synchronized String getUserId() {
        return mUserId;
    }
}
