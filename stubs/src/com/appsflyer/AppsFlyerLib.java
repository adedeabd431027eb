/*
 * Stand-in for the AppsFlyer attribution SDK's entry point: keeps and prints what it is given (init,
 * start, the customer id, events) and keeps the push token it is given for uninstall measurement.
 */
package com.appsflyer;

import android.content.Context;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class AppsFlyerLib {
    private static AppsFlyerLib sInstance = null;
    private final List<String> mRecords = new ArrayList<>();
    private String mUninstallToken = null;

    public static synchronized AppsFlyerLib getInstance() {
        if (sInstance == null) {
            sInstance = new AppsFlyerLib();
        }
        return sInstance;
    }

    private synchronized void record(String record) {
        System.out.println("[appsflyer] " + record);
        mRecords.add(record);
    }

    /** What reached AppsFlyer so far, in order, e.g. "init <key>", "start", "session <id>", "event <name> {k=v}". */
    public synchronized List<String> getRecords() {
        return new ArrayList<>(mRecords);
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener conversionListener, Context context) {
        record("init " + devKey);
        return this;
    }

    public void start(Context context) {
        record("start");
    }

    public void setCustomerIdAndLogSession(String customerUserId, Context context) {
        record("session " + customerUserId);
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Map<String, Object> sorted = new TreeMap<>(Comparator.nullsFirst(Comparator.<String>naturalOrder()));
        if (eventValues != null) {
            sorted.putAll(eventValues);
        }
        record("event " + eventName + " " + sorted);
    }

    public synchronized void updateServerUninstallToken(Context context, String token) {
        mUninstallToken = token;
    }

    public synchronized String getUninstallToken() {
        return mUninstallToken;
    }
}
