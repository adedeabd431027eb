/* Stand-in for Facebook's AppEventsLogger: keeps and prints each logged app event. */
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Events are only printed and kept in memory, never sent; getLoggedEvents has no counterpart in
 * the SDK.
 */
public class AppEventsLogger {
    private static final List<String> sEvents = new ArrayList<>();

    /** The events logged so far, in order: "<name>[ <valueToSum>][ {param=value, ...}]". */
    public static synchronized List<String> getLoggedEvents() {
        return new ArrayList<>(sEvents);
    }

    private static synchronized void record(String eventName, Double valueToSum, Bundle parameters) {
        StringBuilder event = new StringBuilder(eventName);
        if (valueToSum != null) {
            event.append(' ').append(valueToSum);
        }
        if (parameters != null) {
            Map<String, Object> sorted = new TreeMap<>();
            for (String key : parameters.keySet()) {
                sorted.put(key, parameters.get(key));
            }
            event.append(' ').append(sorted);
        }
        System.out.println("[facebook] event " + event);
        sEvents.add(event.toString());
    }

    public static void activateApp(Application application) {
        record("fb_mobile_activate_app", null, null);
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        record(eventName, null, null);
    }

    public void logEvent(String eventName, Bundle parameters) {
        record(eventName, null, parameters);
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        record(eventName, valueToSum, parameters);
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency, Bundle parameters) {
        Bundle purchase = parameters != null ? new Bundle(parameters) : new Bundle();
        purchase.putString("fb_currency", currency.getCurrencyCode());
        record("fb_mobile_purchase", purchaseAmount.doubleValue(), purchase);
    }
}
