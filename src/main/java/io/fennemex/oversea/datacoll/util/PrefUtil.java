/*
 * Wraps one private SharedPreferences file, named after this class's full name, for the whole
 * process, with typed getters and setters. getInstance builds the single instance from the first
 * Context it is given, and later Contexts are ignored until destroy() clears it. Objects are
 * stored as JSON strings via Gson, so saveObject and getObject share the key space with the string
 * methods.
 */
package io.fennemex.oversea.datacoll.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;

public class PrefUtil {
    public static final String KEY_WORK_ORDER_MODE = "key_work_order_mode";
    private static final String PREF_NAME = PrefUtil.class.getName();
    private SharedPreferences sp;
    private static PrefUtil sInstance;
    private PrefUtil(Context context) {
        try {
            sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        } catch (Exception e) {
            Log.i("PreferenceUtil", "error="+e.getMessage());
        }
    }

    public static PrefUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PrefUtil(context);
        }
        return sInstance;
    }

    public void saveLong(String key, long value) {
        // apply() updates memory at once and writes to disk in the background, so a read right
        // after a save sees the new value.
        sp.edit().putLong(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public void saveBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void saveInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void saveString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }

    public void saveObject(String key, Object object) {
        Gson gson = new Gson();
        String value = gson.toJson(object);
        saveString(key, value);
    }

    public <T> T getObject(String key, Class<T> cls) {
        // A missing key hands the "" default to Gson. Any parse error, including JSON that does
        // not fit cls, yields null.
        String json = getString(key, "");
        Gson gson = new Gson();
        T t = null;
        try {
            t = gson.fromJson(json, cls);
        } catch (Exception e) {
            return null;
        }
        return t;
    }

    /**
     * The next getInstance call then creates a fresh instance; a reference held from before no
     * longer has a preferences object.
     */
    public void destroy() {
        sp = null;
        sInstance = null;
    }
}
