/*
 * Exposes static entry points that clean up event names, parameter keys, user property keys and
 * their values before passing them to Firebase Analytics. A lazily created singleton holds the
 * host Activity and the FirebaseAnalytics instance, and collection is switched on when that
 * instance is first obtained. Each logEvent variant builds a Bundle from its inputs and ends in
 * the private logEvent, which validates the name and drops the event if nothing usable remains.
 * The static _isValidateInput flag is read by every validator and, when false, turns all rewriting
 * and truncation off. Failures in the Firebase calls and in JSON parsing are caught and printed
 * rather than thrown.
 */
package org.cocos2dx.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Iterator;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

public class FirebaseAnalyticsHelper {
    private static final String TAG = FirebaseAnalyticsHelper.class.getSimpleName();

    private static final boolean DEFAULT_IS_VALIDATE_INPUT = true;
    /**
     * The validators reject keys with these prefixes outright. Matching is case-sensitive, so
     * "firebase_x" is rejected while "Firebase_x" passes.
     */
    private static final String[] RESERVED_PREFIXES = new String[] {
            "firebase_",
            "google_",
            "ga_"
    };

    /**
     * When false, keys and values pass through unchanged, except that null or empty keys still
     * become "" and null values become "". setValidateInput changes it at runtime.
     */
    private static boolean _isValidateInput = DEFAULT_IS_VALIDATE_INPUT;

    /**
     * Singleton built by getInstance. Its fields are filled lazily, and a lookup that left a field
     * null is tried again on a later call.
     */
    private static FirebaseAnalyticsHelper _instance = null;
    private Activity _context = null;
    private FirebaseAnalytics _analytics = null;

    public static void Init() {
        try {
            Log.d(TAG, "Init");

            getInstance();

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static FirebaseAnalyticsHelper getInstance() {
        if (_instance == null) {
            try {
                // _instance is assigned before the Activity and Analytics lookups. If either
                // lookup throws, the half-filled instance is still kept and returned, and
                // getFirebaseAnalytics retries on later calls because _analytics stays null.
                _instance = new FirebaseAnalyticsHelper();
                _instance.getActivity();

                _instance.getFirebaseAnalytics();

            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return _instance;
    }

    private Activity getActivity() {
        if (_context == null) {
            // The cast assumes the Cocos2d-x context is an Activity. Any other context type makes
            // it throw, and the caller's catch absorbs that.
            _context = (Activity) Cocos2dxActivity.getContext();
        }
        return _context;
    }

    private FirebaseAnalytics getFirebaseAnalytics() {
        if (_analytics == null) {
            try {
                // A null result or a throw leaves _analytics null, so the next call tries the
                // lookup again. Collection is enabled only on a non-null instance.
                _analytics = FirebaseAnalytics.getInstance(getActivity());
                if (_analytics != null) {
                    _analytics.setAnalyticsCollectionEnabled(true);
                }

            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return _analytics;
    }


    /**
     * Returns "" for null or empty input, the first maxLength characters when the string is
     * longer, and the string unchanged otherwise. A negative maxLength means no limit. For
     * example, cutString("abcdef", 4) gives "abcd".
     */
    public static String cutString(String str, int maxLength)
    {
        try {
            if (TextUtils.isEmpty(str)) {
                return "";
            }
            if (maxLength >= 0 && str.length() > maxLength) {
                return str.substring(0, maxLength);
            }

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return str;
    }

    /**
     * The "K" is added before truncation, so the result still fits maxLength. Example with
     * maxLength 40: "1st-level" becomes "K1st-level" and then "K1st_level".
     */
    public static String validateStandardKey(String inputKey, int maxLength)
    {
        String outputKey = inputKey;
        try {
            if (TextUtils.isEmpty(inputKey)) {
                return "";
            }
            if (!_isValidateInput) {
                return inputKey;
            }

            // key must start with a letter, fit maxLength and contain only letters, digits and '_'
            if (!Character.isLetter(outputKey.charAt(0))) {
                outputKey = "K" + outputKey;
            }
            if (maxLength >= 0 && outputKey.length() > maxLength) {
                outputKey = outputKey.substring(0, maxLength);
            }

            for (int i = 0; i < outputKey.length(); i++) {
                if (!Character.isLetterOrDigit(outputKey.charAt(i)) && outputKey.charAt(i) != '_') {
                    // String.replace swaps every occurrence of the offending character at once and
                    // keeps the length the same, so the index loop stays within bounds.
                    outputKey = outputKey.replace(outputKey.charAt(i), '_');
                }
            }
            return outputKey;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return outputKey;
    }

    /**
     * Returns "" to signal rejection when the key starts with a reserved prefix. Callers treat ""
     * as a signal to drop the key or the whole event.
     */
    private static String validateKeyPrefix(String inputKey)
    {
        String orgKey = inputKey;

        try {
            if (TextUtils.isEmpty(inputKey)) {
                return "";
            }

            if (!_isValidateInput) {
                return inputKey;
            }

            for (int i = 0; i < RESERVED_PREFIXES.length; i++) {
                if (inputKey.startsWith(RESERVED_PREFIXES[i])) {
                    // has reserved prefixes
                    Log.d(TAG, "the key have reserved prefixes, should not be used. key = " + inputKey + ", prefix = " + RESERVED_PREFIXES[i]);
                    return "";
                }
            }
            return orgKey;

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return orgKey;
    }

    private static String validateEventName(String inputKey)
    {
        String orgKey = inputKey;

        try {
            if (TextUtils.isEmpty(inputKey)) {
                return "";
            }

            if (!_isValidateInput) {
                return inputKey;
            }

            // Event names are capped at 40 characters. The prefix check runs on the rewritten key,
            // so "_firebase" becomes "K_firebase" and is kept, while "firebase_open" is rejected.
            inputKey = validateStandardKey(inputKey, 40);
            inputKey = validateKeyPrefix(inputKey);

            if (!inputKey.equals(orgKey)) {
                Log.d(TAG, "event name = " + orgKey + ", validated event name = " + inputKey);
            }
            return inputKey;

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return orgKey;
    }

    private static String validateParamKey(String inputKey)
    {
        String orgKey = inputKey;

        try {
            if (TextUtils.isEmpty(inputKey)) {
                return "";
            }

            if (!_isValidateInput) {
                return inputKey;
            }

            // Parameter keys follow the same 40-character cap and prefix check as event names.
            inputKey = validateStandardKey(inputKey, 40);
            inputKey = validateKeyPrefix(inputKey);

            if (!inputKey.equals(orgKey)) {
                Log.d(TAG, "param key = " + orgKey + ", validated param key = " + inputKey);
            }
            return inputKey;

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return orgKey;
    }

    private static String validateParamValueString(String inputStr)
    {
        // Null becomes "", so the result is never null. With validation on, values are cut to 100
        // characters.
        if (inputStr == null) {
            return "";
        }
        if (!_isValidateInput) {
            return inputStr;
        }
        // param value string length <= 100
        inputStr = cutString(inputStr, 100);
        return inputStr;
    }

    private static String validateUserPropertyKey(String inputKey)
    {
        String orgKey = inputKey;

        try {
            if (TextUtils.isEmpty(inputKey)) {
                return "";
            }

            if (!_isValidateInput) {
                return inputKey;
            }

            // User property keys get a shorter 24-character cap than event names and parameter
            // keys.
            inputKey = validateStandardKey(inputKey, 24);
            inputKey = validateKeyPrefix(inputKey);

            if (!inputKey.equals(orgKey)) {
                Log.d(TAG, "user property key = " + orgKey + ", validated user property key = " + inputKey);
            }
            return inputKey;

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return orgKey;
    }

    private static String validateUserPropertyValueString(String inputStr)
    {
        // Null becomes "". With validation on, values are cut to 36 characters.
        if (inputStr == null) {
            return "";
        }
        if (!_isValidateInput) {
            return inputStr;
        }
        // user property string length <= 36
        inputStr = cutString(inputStr, 36);
        return inputStr;
    }

    // core function to log event
    private static void logEvent(String _eventName, Bundle _bundle)
    {
        try {
            // Every logging path ends here. A name that validates to "" (null, empty or with a
            // reserved prefix) drops the whole event silently, including its parameters.
            String eventName = validateEventName(_eventName);
            if (TextUtils.isEmpty(eventName)) {
               return;
            }
            // getFirebaseAnalytics retries the lookup here if an earlier attempt left it null.
            if (FirebaseAnalyticsHelper.getInstance().getFirebaseAnalytics() != null) {
                try {
                    Log.d(TAG, "log event, key = " + eventName + ", parameters = " + (_bundle != null ? _bundle.toString() : "null"));
                    // _bundle may be null, as logEventWithoutValue passes it.
                    FirebaseAnalyticsHelper.getInstance().getFirebaseAnalytics().logEvent(eventName, _bundle);

                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    // public functions
    public static void logEventWithLongParam(String _eventName, String _paramKey, long _value)
    {
        try {
            // If the parameter key validates to "", the event is not logged at all, rather than
            // being logged without parameters.
            String paramKey = validateParamKey(_paramKey);
            if (!TextUtils.isEmpty(paramKey)) {
                Bundle bundle = new Bundle();
                bundle.putLong(paramKey, _value);
                logEvent(_eventName, bundle);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
    public static void logEventWithDoubleParam(String _eventName, String _paramKey, double _value)
    {
        try {
            String paramKey = validateParamKey(_paramKey);
            if (!TextUtils.isEmpty(paramKey)) {
                Bundle bundle = new Bundle();
                bundle.putDouble(paramKey, _value);
                logEvent(_eventName, bundle);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
    public static void logEventWithStringParam(String _eventName, String _paramKey, String _value)
    {
        try {
            String paramKey = validateParamKey(_paramKey);
            String value = validateParamValueString(_value);
            if (!TextUtils.isEmpty(paramKey) && value != null) {
                Bundle bundle = new Bundle();
                bundle.putString(paramKey, value);
                logEvent(_eventName, bundle);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static void logEventWithoutValue(String _eventName)
    {
        Log.d(TAG, "logEventWithoutValue, key = " + (_eventName != null ? _eventName : "null"));
        // A null Bundle means the event carries no parameters.
        logEvent(_eventName, null);
    }

    public static void logEventWithLongValue(String _eventName, long _value)
    {
        Log.d(TAG, "logEventWithLongValue, key = " + (_eventName != null ? _eventName : "null") + ", _value = " + _value);
        // Each of the ...Value variants stores its value under the fixed parameter key "value".
        logEventWithLongParam(_eventName, "value", _value);
    }
    public static void logEventWithDoubleValue(String _eventName, double _value)
    {
        Log.d(TAG, "logEventWithDoubleValue, key = " + (_eventName != null ? _eventName : "null") + ", _value = " + _value);
        logEventWithDoubleParam(_eventName, "value", _value);
    }
    public static void logEventWithStringValue(String _eventName, String _value)
    {
        Log.d(TAG, "logEventWithStringValue, key = " + (_eventName != null ? _eventName : "null") + ", _value = " + (_value != null ? _value : "null"));
        logEventWithStringParam(_eventName, "value", _value);
    }

    /**
     * Turns every JSON member into a string parameter. Keys that validate to "" are skipped, and
     * if two keys validate to the same name, the later put overwrites the earlier one. A null
     * object logs nothing, while an empty object logs the event with an empty Bundle.
     */
    public static void logEventWithJsonObject(String _eventName, JSONObject json)
    {

        try {
            Bundle bundle = new Bundle();

            if (json == null) {
                // no json, ignore
                return;
            }
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // A throw while reading any member lands in the outer catch, so the whole event is
                // dropped rather than sent with only some of its parameters.
                String strValue = json.getString(key);

                String paramKey = validateParamKey(key);
                String paramValue = validateParamValueString(strValue);

                if (!TextUtils.isEmpty(paramKey) && paramValue != null) {
                    bundle.putString(paramKey, paramValue);
                }
            }
            logEvent(_eventName, bundle);

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static void logEventWithJsonValue(String _eventName, String _value)
    {
        Log.d(TAG, "logEventWithJsonValue, key = " + (_eventName != null ? _eventName : "null") + ", _value = " + (_value != null ? _value : "null"));
        // A null string logs nothing. A string that does not parse as a JSON object throws in the
        // constructor and is caught, so it also logs nothing.
        if (_value == null) {
            // ignore it
            return;
        }
        try {
            JSONObject json = new JSONObject(_value);
            logEventWithJsonObject(_eventName, json);

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Expects a JSON object with an "eventId" string and an optional "params" object. For example,
     * {"eventId":"level_up","params":{"mode":"hard"}} logs level_up with the parameter mode =
     * "hard".
     */
    public static void logCustomEvent(String jsonStr)
    {
        Log.d(TAG, "logCustomEvent, jsonStr = " + (jsonStr != null ? jsonStr : "null"));
        if (jsonStr == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(jsonStr);
            // A missing eventId makes getString throw, and the catch turns that into a silent
            // no-op.
            String eventName = json.getString("eventId");
            if (TextUtils.isEmpty(eventName)) {
                return;
            }
            // isNull is true both when "params" is absent and when it is JSON null, and either
            // case logs the event without parameters. A "params" value that is not an object makes
            // getJSONObject throw, and nothing is logged.
            if (json.isNull("params")) {
                logEventWithoutValue(eventName);
            } else {
                JSONObject params = json.getJSONObject("params");
                logEventWithJsonObject(eventName, params);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static void setUserProperty(String _key, String _value)
    {
        try {
            String key = validateUserPropertyKey(_key);
            String value = validateUserPropertyValueString(_value);
            // A null value has already become "", so the property is set to an empty string rather
            // than removed. removeUserProperty is the way to clear it.
            if (TextUtils.isEmpty(key) || value == null) {
                return;
            }
            if (FirebaseAnalyticsHelper.getInstance().getFirebaseAnalytics() != null) {
                Log.d(TAG, "set user property, key = " + key + ", value = " + value);
                FirebaseAnalyticsHelper.getInstance().getFirebaseAnalytics().setUserProperty(key, value);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
    public static void removeUserProperty(String _key)
    {
        try {
            String key = validateUserPropertyKey(_key);
            if (TextUtils.isEmpty(key)) {
                return;
            }
            if (FirebaseAnalyticsHelper.getInstance().getFirebaseAnalytics() != null) {
                // remove user property
                Log.d(TAG, "remove user property, key = " + key);
                // Passing null as the value is how Firebase Analytics clears a user property.
                FirebaseAnalyticsHelper.getInstance().getFirebaseAnalytics().setUserProperty(key, null);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static void setUserId(String _userId)
    {
        Log.d(TAG, "setUserId: " + (_userId != null ? _userId : ""));

        try {
            // A null id is ignored, so this method cannot clear the user id. The id goes through
            // none of the key validators.
            if (_userId != null) {
                if (FirebaseAnalyticsHelper.getInstance().getFirebaseAnalytics() != null) {
                    FirebaseAnalyticsHelper.getInstance().getFirebaseAnalytics().setUserId(_userId);
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static void setValidateInput(boolean value)
    {
        Log.d(TAG, "setValidateInput: " + value);
        // The flag is static, so the change applies to every later call from any caller.
        _isValidateInput = value;
    }
}
