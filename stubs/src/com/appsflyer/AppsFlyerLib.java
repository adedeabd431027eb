/* Stand-in for the AppsFlyer attribution SDK: keeps and prints what it is given (init, start, customer id, events). */
package com.appsflyer;

import android.content.Context;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class AppsFlyerLib {
    private static final AppsFlyerLib sInstance = new AppsFlyerLib();
    private final List<String> mRecords = new ArrayList<>();

    public static AppsFlyerLib getInstance() {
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
}
