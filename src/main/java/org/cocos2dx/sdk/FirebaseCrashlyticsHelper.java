/*
 * Wraps the FirebaseCrashlytics singleton in static methods for breadcrumb logs, the user id,
 * custom keys, recorded exceptions and sending pending reports. The instance is fetched lazily and
 * cached in a static field. Every method except testForceCrash checks the instance for null and
 * catches any Throwable, so a missing Crashlytics setup leaves those calls doing nothing beyond
 * the debug log. Init turns collection on, and the other methods do not depend on it having run.
 * testForceCrash throws on purpose, outside any catch.
 */
package org.cocos2dx.sdk;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.cocos2dx.lib.Cocos2dxHelper;

public class FirebaseCrashlyticsHelper {
    private static final String TAG = FirebaseCrashlyticsHelper.class.getSimpleName();

    /**
     * Cached result of FirebaseCrashlytics.getInstance. It stays null after a failed lookup, so
     * getFirebaseCrashlytics retries on the next call.
     */
    private static FirebaseCrashlytics _firebaseCrashlytics = null;

    public static void Init()
    {
        Log.d(TAG, "Init");

        try {
            if (FirebaseCrashlyticsHelper.getFirebaseCrashlytics() != null) {
                // Collection is enabled explicitly on the obtained instance.
                FirebaseCrashlyticsHelper.getFirebaseCrashlytics().setCrashlyticsCollectionEnabled(true);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private static FirebaseCrashlytics getFirebaseCrashlytics() {
        if (_firebaseCrashlytics == null) {
            try {
                _firebaseCrashlytics = FirebaseCrashlytics.getInstance();

            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return _firebaseCrashlytics;
    }

    // public functions
    public static void addLog(String _log)
    {
        Log.d(TAG, "addLog: " + (_log != null ? _log : ""));

        try {
            // Null or empty messages are dropped, although the debug log above still records the
            // call.
            if (TextUtils.isEmpty(_log)) {
                return;
            }
            if (FirebaseCrashlyticsHelper.getFirebaseCrashlytics() != null) {
                FirebaseCrashlyticsHelper.getFirebaseCrashlytics().log(_log);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static void setUserId(String _userId)
    {
        Log.d(TAG, "setUserId: " + (_userId != null ? _userId : ""));

        try {
            if (_userId != null) {
                if (FirebaseCrashlyticsHelper.getFirebaseCrashlytics() != null) {
                    FirebaseCrashlyticsHelper.getFirebaseCrashlytics().setUserId(_userId);
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static void clearUserId()
    {
        Log.d(TAG, "clearUserId");

        try {
            if (FirebaseCrashlyticsHelper.getFirebaseCrashlytics() != null) {
                // The id is cleared by setting an empty string, because setUserId above ignores
                // null.
                FirebaseCrashlyticsHelper.getFirebaseCrashlytics().setUserId("");
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static void setCustomStringValue(String key, String value)
    {
        Log.d(TAG, "setCustomStringValue: key = " + (key != null ? key : "") + ", value = " + (value != null ? value : ""));

        try {
            if (TextUtils.isEmpty(key)) {
                return;
            }
            // A null value is skipped rather than stored, while an empty string is stored as it
            // is.
            if (value != null) {
                if (FirebaseCrashlyticsHelper.getFirebaseCrashlytics() != null) {
                    FirebaseCrashlyticsHelper.getFirebaseCrashlytics().setCustomKey(key, value);
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static void setCustomBoolValue(String key, boolean value)
    {
        Log.d(TAG, "setCustomBoolValue: key = " + (key != null ? key : "") + ", value = " + value);

        try {
            if (TextUtils.isEmpty(key)) {
                return;
            }
            if (FirebaseCrashlyticsHelper.getFirebaseCrashlytics() != null) {
                // The boolean, int and float setters each reach the setCustomKey overload that
                // matches their value type.
                FirebaseCrashlyticsHelper.getFirebaseCrashlytics().setCustomKey(key, value);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static void setCustomIntValue(String key, int value)
    {
        Log.d(TAG, "setCustomIntValue: key = " + (key != null ? key : "") + ", value = " + value);

        try {
            if (TextUtils.isEmpty(key)) {
                return;
            }
            if (FirebaseCrashlyticsHelper.getFirebaseCrashlytics() != null) {
                FirebaseCrashlyticsHelper.getFirebaseCrashlytics().setCustomKey(key, value);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * The long arrives as a decimal string and is parsed here. Non-numeric or out-of-range text
     * makes Long.parseLong throw NumberFormatException, which the catch swallows, so the key is
     * not set. Example: "9007199254740993" is stored as that exact long value.
     */
    public static void setCustomLongValue(String key, String value)
    {
        Log.d(TAG, "setCustomLongValue: key = " + (key != null ? key : "") + ", value = " + (value != null ? value : ""));

        try {
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                return;
            }
            if (FirebaseCrashlyticsHelper.getFirebaseCrashlytics() != null) {
                long longValue = Long.parseLong(value);
                FirebaseCrashlyticsHelper.getFirebaseCrashlytics().setCustomKey(key, longValue);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static void setCustomNumberValue(String key, float value)
    {
        Log.d(TAG, "setCustomNumberValue: key = " + (key != null ? key : "") + ", value = " + value);

        try {
            if (TextUtils.isEmpty(key)) {
                return;
            }
            if (FirebaseCrashlyticsHelper.getFirebaseCrashlytics() != null) {
                FirebaseCrashlyticsHelper.getFirebaseCrashlytics().setCustomKey(key, value);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static void sendUnsentReports()
    {
        Log.d(TAG, "sendUnsentReports");
        try {
            if (FirebaseCrashlyticsHelper.getFirebaseCrashlytics() != null) {
                FirebaseCrashlyticsHelper.getFirebaseCrashlytics().sendUnsentReports();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static void logException(Throwable exception)
    {
        Log.d(TAG, "logException");
        try {
            // A null exception is ignored. Otherwise it is recorded as a non-fatal report without
            // stopping the app.
            if (exception != null) {
                if (FirebaseCrashlyticsHelper.getFirebaseCrashlytics() != null) {
                    FirebaseCrashlyticsHelper.getFirebaseCrashlytics().recordException(exception);
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static void testForceCrash() {
        Log.d(TAG, "testForceCrash");

        // With no Activity available, the method returns without crashing.
        final Activity activity = Cocos2dxHelper.getActivity();
        if (activity == null) {
            return;
        }
        // The Runnable throws on the UI thread outside any catch, so it becomes an uncaught
        // exception there and ends the app.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                throw new RuntimeException("Test Crash");
            }
        });
    }
}
