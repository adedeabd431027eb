/*
 * Wraps Firebase Remote Config for the Lua side of a Cocos2d-x game. It fetches and activates
 * remote values, reports them to Lua through callback ids kept in a LuaFuncMgr, and can log
 * Firebase Analytics events when remote values are "true" or match expected values. All state is
 * static and shared: Init must run first to set mFirebaseRemoteConfig, or the getters return
 * defaults and updates report failure. mIsUpdatingRemoteConfig allows one fetch at a time, and
 * mAnalyticsLogEventCount counts logged events per name so "only once" mode can skip repeats. An
 * update goes updateRemoteConfig → updateRemoteConfigValues → fetch listener → default processing,
 * checks, then the Lua callback.
 */
package org.cocos2dx.sdk;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;

import org.cocos2dx.lua.LuaFuncMgr;
import org.json.JSONArray;
import org.json.JSONObject;

public class FirebaseRemoteConfigHelper {

    private final static String TAG = "FirebaseRemoteConfigHelper";

    /**
     * Shapes of the success payload sent to Lua: a JSON array of keys, or a JSON object of key to
     * string value; callers can only opt into k_list, anything else ends up as the map.
     */
    private final static String UPDATE_REMOTE_LUA_CALL_BACK_K_LIST = "k_list";
    private final static String UPDATE_REMOTE_LUA_CALL_BACK_KV_MAP = "kv_map";
    private final static String DEFAULT_UPDATE_REMOTE_LUA_CALL_BACK_TYPE = UPDATE_REMOTE_LUA_CALL_BACK_KV_MAP; // kv map default

    /**
     * When no parameters are given, an update neither logs "true" keys as events nor limits events
     * to one per name.
     */
    private final static boolean DEFAULT_UPDATE_REMOTE_CONFIG_DO_DEFAULT_PROCESS = false;
    private final static boolean DEFAULT_ANALYTICS_LOG_EVENT_ONLY_ONCE = false;

    /**
     * Set just before fetchAndActivate and cleared by each task listener, or if setting up the
     * fetch throws; while it is true, new update requests are dropped.
     */
    private static boolean mIsUpdatingRemoteConfig = false;
    private static FirebaseRemoteConfig mFirebaseRemoteConfig = null;
    /**
     * Counts are kept whether or not only-once mode is on, so turning the mode on later also
     * suppresses events already logged since the last clear or Init.
     */
    private static Map<String, Integer> mAnalyticsLogEventCount = new ConcurrentHashMap<>();
    private static boolean mIsAnalyticsLogEventOnlyOnce = DEFAULT_ANALYTICS_LOG_EVENT_ONLY_ONCE;

    private static Activity mActivity = null;
    private static final boolean IS_DEBUG_MODE = false;
    
    // lua function name
    private static final String LUA_FUNC_UPDATE_REMOTE_CONFIG_SUCCESS = "lua_func_update_remote_config_success";
    /**
     * Keys under which the Lua callback ids for one update are stored in luaFuncMgr; when one of
     * them is invoked the other is cleared.
     */
    private static final String LUA_FUNC_UPDATE_REMOTE_CONFIG_FAIL = "lua_func_update_remote_config_fail";

    private static LuaFuncMgr luaFuncMgr = new LuaFuncMgr();
    
    /**
     * Resets the fetch guard and event counts and takes the shared Firebase instance; if
     * getInstance throws, the error is only printed and the previous reference (null on a first
     * call) stays in use.
     */
    public static void Init(Activity activity){
    	try {
			
    		Log.d(TAG, "Init");
    		
    		// Clearing the guard lets a fresh update start even if an earlier fetch never reached
    		// a listener.
    		mIsUpdatingRemoteConfig = false;
			mAnalyticsLogEventCount.clear();
			mActivity = activity;
			mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
			
		} catch (Throwable e) {
			 e.printStackTrace();
		}
    }

    /**
     * The same flag is also overwritten by updateRemoteConfig when its parameters contain
     * isLogEventOnlyOnce.
     */
    public static void setAnalyticsLogEventOnlyOnce(boolean isAnalyticsLogEventOnlyOnce) {
        Log.d(TAG, "setAnalyticsLogEventOnlyOnce: " + isAnalyticsLogEventOnlyOnce);
        mIsAnalyticsLogEventOnlyOnce = isAnalyticsLogEventOnlyOnce;
    }

    /**
     * 清除全部 analytics log event 数量
     */
    public static void clearAllAnalyticsLogEventCount() {
        // After this, events blocked by only-once mode can be logged again, once each.
        try {
            Log.d(TAG, "clearAllAnalyticsLogEventCount");
            mAnalyticsLogEventCount.clear();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
        
    /**
     * 获取 analytics log event 当前数量
     * @param eventName 事件名称
     * @return 数量
     */
    public static int getAnalyticsLogEventCount(String eventName) {
        // Returns 0 for a null name, a name never logged, or if the map lookup throws.
        int result = 0;
        try {
            if (eventName != null && mAnalyticsLogEventCount.containsKey(eventName)) {
                Integer value = mAnalyticsLogEventCount.get(eventName);
                result = value == null ? 0 : value;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }
        
    /**
     * analytics log event 数量 +1
     * @param eventName 事件名称
     */
    private static void addAnalyticsLogEventCount(String eventName) {
        // Stores the old count plus one, so the first log of a name goes 0 → 1; null names are
        // ignored and leave the map unchanged.
        try {
            Log.d(TAG, "addAnalyticsLogEventCount, eventName = " + (eventName == null ? "" : eventName));
            if (eventName == null) {
                return;
            }
            int count = getAnalyticsLogEventCount(eventName);
            mAnalyticsLogEventCount.remove(eventName);
            mAnalyticsLogEventCount.put(eventName, count + 1);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 执行 analytics log event
     * @param eventKey 事件 key
     * @param logEventParam 数据
     */
    private static void analyticsLogEvent(String eventKey, JSONObject logEventParam) {
        // The count is raised before the Analytics call, so an event counts as logged even if
        // FirebaseAnalyticsHelper then throws; a null param object sends the event without values.
        try {
            Log.d(TAG, "analyticsLogEvent, eventName = " + (eventKey == null ? "" : eventKey));
            if (eventKey == null) {
                return;
            }
            // Example with only-once mode on: first call sees 0, logs and stores 1; the next call
            // sees 1 ≥ 1 and returns without logging.
            if (mIsAnalyticsLogEventOnlyOnce && getAnalyticsLogEventCount(eventKey) >= 1) {
                Log.d(TAG, "analytics log event count is greater than 1, eventName = " + eventKey);
                return;
            }
            addAnalyticsLogEventCount(eventKey);
            if (logEventParam != null) {
                FirebaseAnalyticsHelper.logEventWithJsonObject(eventKey, logEventParam);
            }
            else {
                FirebaseAnalyticsHelper.logEventWithoutValue(eventKey);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 检测 remote 配置结果，并且发送 analytics log event
     * @param jsonArrayString json 数组 examples：[remoteKey/checkValue/checkValueType/logEventKey/logEventParam]
     *  -- remoteKey remote 配置 key（string）
     *  -- checkValue remote 结果 if compare（java.lang.Object）
     *  -- checkValueType remote 结果 if compare 类型（string) -- 目前支持这几种类型判断 boolean/int/long/float/double，其他类型默认执行 toString() 比较
     *  -- logEventKey analytics 数据 key（string）
     *  -- logEventParam analytics 数据内容（json）
     *  {
     *      'remoteKey':'', if compare, string
     *      'checkValue':'', if compare, java.lang.Object
     *      'checkValueType':'', if compare value type: boolean/int/long/float/double, default: string
     *      'logEventKey':'', log event key, string
     *      'logEventParam':'' log event param, json
     *  }
     */
    public static void checkRemoteAndAnalyticsLogEvent(String jsonArrayString) {
        // Each array element is one independent check; elements that are not JSON objects are
        // skipped, and every element whose comparison holds logs its own event, so several
        // elements can log several events.
        Log.d(TAG, "checkRemoteAndAnalyticsLogEvent: " + (jsonArrayString == null ? "null" : jsonArrayString));
        try {
            
            if (TextUtils.isEmpty(jsonArrayString)) {
                return;
            }
            
            // Malformed JSON throws here and is caught below, so no element of that input is
            // checked.
            JSONArray jsonArray = new JSONArray(jsonArrayString);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject itemJsonObject = jsonArray.optJSONObject(i);
                if (itemJsonObject == null) {
                    continue;
                }
                // optString yields "" for a missing field, so an element without remoteKey always
                // compares false.
                String remoteKey = itemJsonObject.optString("remoteKey");
                Object checkValue = itemJsonObject.opt("checkValue");
                String checkValueType = itemJsonObject.optString("checkValueType");
                String logEventKey = itemJsonObject.optString("logEventKey");
                JSONObject logEventParam = itemJsonObject.optJSONObject("logEventParam");
                boolean isEqualsRemote = compareRemoteConfig(remoteKey, checkValue, checkValueType);
                Log.d(TAG, "checkRemoteAndAnalyticsLogEvent: remoteKey = " + remoteKey + ", isEqualsRemote = " + isEqualsRemote);
                if (isEqualsRemote) {
                    analyticsLogEvent(logEventKey, logEventParam);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    
    
    /**
     * remote 配置相等比较
     * @param remoteKey remote 配置 key
     * @param checkValue 比较的 value
     * @param valueType 比较的 value 的类型 目前支持这几种类型 boolean/int/long/float/double，其他类型默认执行 toString() 比较
     * @return 比较结果
     */
    private static boolean compareRemoteConfig(String remoteKey, Object checkValue, String valueType) {
        // checkValue is turned into a string and parsed as the named type, matched
        // case-insensitively; a parse failure is caught and gives false, and a null checkValue or
        // empty key gives false without reading Firebase.
        boolean result = false;
        try {
            if (TextUtils.isEmpty(remoteKey) || checkValue == null) {
                return result;
            }
            if ("boolean".equalsIgnoreCase(valueType)) {
                // Boolean.parseBoolean gives false for anything but "true" in any case, so a
                // checkValue like "yes" matches a remote false.
                result = Boolean.parseBoolean(String.valueOf(checkValue)) == getRemoteBooleanValueWithKey(remoteKey);
            }
            else if ("int".equalsIgnoreCase(valueType)) {
                result = Integer.parseInt(String.valueOf(checkValue)) == getRemoteIntValueWithKey(remoteKey);
            }
            else if ("long".equalsIgnoreCase(valueType)) {
                result = Long.parseLong(String.valueOf(checkValue)) == getRemoteLongValueWithKey(remoteKey);
            }
            else if ("float".equalsIgnoreCase(valueType)) {
                // The remote value is read as a double and narrowed to float, so both sides carry
                // the same float rounding, e.g. "0.5" matches a remote 0.5.
                result = Float.parseFloat(String.valueOf(checkValue)) == getRemoteFloatValueWithKey(remoteKey);
            }
            else if ("double".equalsIgnoreCase(valueType)) {
                result = Double.parseDouble(String.valueOf(checkValue)) == getRemoteDoubleValueWithKey(remoteKey);
            }
            else {
                // Unknown or empty types compare text: checkValue 10 becomes "10" and matches a
                // remote string "10" but not "10.0".
                result = String.valueOf(checkValue).equals(getRemoteStringValueWithKey(remoteKey));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Invokes one of the two registered callbacks with the payload and clears the opposite one; on
     * failure the payload is a short reason such as "fail", "canceled" or "exception".
     */
    private static void callbackUpdateRemoteConfig(boolean isSuccess, String remoteValueJsonString) {
        try {
            if (isSuccess) {
                luaFuncMgr.callLuaFunc(LUA_FUNC_UPDATE_REMOTE_CONFIG_SUCCESS, remoteValueJsonString);
                luaFuncMgr.clearLuaFunc(LUA_FUNC_UPDATE_REMOTE_CONFIG_FAIL);
            }
            else {
                luaFuncMgr.callLuaFunc(LUA_FUNC_UPDATE_REMOTE_CONFIG_FAIL, remoteValueJsonString);
                luaFuncMgr.clearLuaFunc(LUA_FUNC_UPDATE_REMOTE_CONFIG_SUCCESS);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /******************
     * 远程从服务器更新 remote config 数据
     * @param successLuaCallbackId 成功回调
     * @param failLuaCallbackId 失败回调
     * @param paramJsonString 参数
     */
    public static void updateRemoteConfig(int successLuaCallbackId, int failLuaCallbackId, String paramJsonString) {
        // Parameter fields: isDoDefaultProcess, logEventJsonParam (the array format of
        // checkRemoteAndAnalyticsLogEvent), returnValueType ("k_list" or map) and
        // isLogEventOnlyOnce. A malformed parameter string is only printed, and the update runs
        // with whatever values were read before the error plus the defaults.
        Log.d(TAG, "updateRemoteConfig: " + (paramJsonString == null ? "null" : paramJsonString));
        try {
            // A call made while a fetch is running gets no reply of its own, and leaves the
            // callbacks that the running fetch will invoke in place.
            if (mIsUpdatingRemoteConfig) {
                Log.d(TAG, "updateRemoteConfig: is updating remote config, return");
                return;
            }
            // Callbacks are registered before parameters are read so the catch below can still
            // report a failure through them.
            luaFuncMgr.setLuaFunc(LUA_FUNC_UPDATE_REMOTE_CONFIG_SUCCESS, successLuaCallbackId);
            luaFuncMgr.setLuaFunc(LUA_FUNC_UPDATE_REMOTE_CONFIG_FAIL, failLuaCallbackId);

            // 解析参数
            boolean isDoDefaultProcess = DEFAULT_UPDATE_REMOTE_CONFIG_DO_DEFAULT_PROCESS;
            String logEventJsonParam = "";
            String luaCallbackValueType = DEFAULT_UPDATE_REMOTE_LUA_CALL_BACK_TYPE;
            try {
                if (!TextUtils.isEmpty(paramJsonString)) {
                    JSONObject paramJson = new JSONObject(paramJsonString);
                    isDoDefaultProcess = paramJson.optBoolean("isDoDefaultProcess", false);
                    logEventJsonParam = paramJson.optString("logEventJsonParam");
                    String tempCallbackType = paramJson.optString("returnValueType");
                    if (UPDATE_REMOTE_LUA_CALL_BACK_K_LIST.equals(tempCallbackType)) {
                        luaCallbackValueType = tempCallbackType;
                    }
                    // opt returns null only when the key is absent, so the global only-once mode
                    // is kept unless the caller sends the field; when sent, it stays in effect for
                    // later updates too.
                    if (paramJson.opt("isLogEventOnlyOnce") != null) {
                        mIsAnalyticsLogEventOnlyOnce = paramJson.optBoolean("isLogEventOnlyOnce", false);
                    }
                }
            } catch (Throwable e2) {
                e2.printStackTrace();
            }

            // returnValueType here is always k_list or kv_map, so the fetch result is always
            // reported to Lua.
            updateRemoteConfigValues(isDoDefaultProcess, logEventJsonParam, luaCallbackValueType);
        } catch (Throwable e) {
            // Only errors thrown before the fetch starts reach here; errors inside the listeners
            // are handled there.
            callbackUpdateRemoteConfig(false, "exception");
            e.printStackTrace();
        }
    }

    private static void updateRemoteConfigValues(boolean isDoDefaultProcess, String logEventJsonParam, String returnValueType) {
        try {
            Log.d(TAG, "updateRemoteConfigValues, isDoDefaultProcess = " + isDoDefaultProcess + ", luaCallBackType = " + (returnValueType == null ? "null" : returnValueType));
            // Lua is only called back for the two known payload types; any other value, or null,
            // still fetches but reports nothing.
            boolean isCallbackLua = returnValueType != null && (returnValueType.equals(UPDATE_REMOTE_LUA_CALL_BACK_K_LIST) || returnValueType.equals(UPDATE_REMOTE_LUA_CALL_BACK_KV_MAP));
            if (mFirebaseRemoteConfig == null) {
                if (isCallbackLua) {
                    callbackUpdateRemoteConfig(false, "fail");
                }
                return;
            }

            if (mIsUpdatingRemoteConfig) {
                Log.d(TAG, "updateRemoteConfigValues: is updating remote config, return");
                return;
            }

            mIsUpdatingRemoteConfig = true;

            final boolean updateRemoteConfigDoDefaultProcess = isDoDefaultProcess;
            final boolean updateRemoteConfigIsCallbackLua = isCallbackLua;
            final String updateRemoteConfigLuaCallbackType = returnValueType;
            final String updateRemoteConfigLogEventJsonParam = logEventJsonParam;

            // A task calls its complete listener for every outcome, and the failure or cancel
            // listener as well for those outcomes, so each path clears the guard itself.
            mFirebaseRemoteConfig.fetchAndActivate()
                    .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                        @Override
                        public void onComplete(Task<Boolean> task) {
                            try {
                                // The guard is cleared first, so a Lua callback that starts
                                // another update is not rejected.
                                mIsUpdatingRemoteConfig = false;
                                if (task != null && task.isSuccessful()) {
                                    // This first map is only used for the log line; the payload is
                                    // built again below.
                                    String allConfig = getAllRemoteConfigsJsonString();
                                    Log.d(TAG, "updateRemoteConfigValues: success, all config = " + (allConfig == null ? "" : allConfig));
                                    // Order matters: analytics events from "true" keys and from
                                    // the check list are logged before Lua receives the values.
                                    if (updateRemoteConfigDoDefaultProcess) {
                                        processRemoteConfigValuesByDefault();
                                    }
                                    if (!TextUtils.isEmpty(updateRemoteConfigLogEventJsonParam)) {
                                        checkRemoteAndAnalyticsLogEvent(updateRemoteConfigLogEventJsonParam);
                                    }
                                    if (updateRemoteConfigIsCallbackLua) {
                                        String value = null;
                                        if (UPDATE_REMOTE_LUA_CALL_BACK_K_LIST.equals(updateRemoteConfigLuaCallbackType)) {
                                            value = getAllRemoteKeyListJsonString();
                                            Log.d(TAG, "updateRemoteConfigValues: success, callback lua key list");
                                        }
                                        else {
                                            value = getAllRemoteConfigsJsonString();
                                            Log.d(TAG, "updateRemoteConfigValues: success, callback lua key value map");
                                        }
                                        callbackUpdateRemoteConfig(true, value);
                                    }
                                }
                                else {
                                    if (updateRemoteConfigIsCallbackLua) {
                                        callbackUpdateRemoteConfig(false, "fail");
                                    }
                                    Log.d(TAG, "updateRemoteConfigValues: fail");
                                }
                            } catch (Throwable e2) {
                                if (updateRemoteConfigIsCallbackLua) {
                                    callbackUpdateRemoteConfig(false, "exception");
                                }
                                e2.printStackTrace();
                            }
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            Log.d(TAG, "updateRemoteConfigValues: fail");
                            mIsUpdatingRemoteConfig = false;
                            if (updateRemoteConfigIsCallbackLua) {
                                callbackUpdateRemoteConfig(false, "fail");
                            }
                        }
                    })
                    .addOnCanceledListener(new OnCanceledListener() {
                        @Override
                        public void onCanceled() {
                            Log.d(TAG, "updateRemoteConfigValues: canceled");
                            mIsUpdatingRemoteConfig = false;
                            if (updateRemoteConfigIsCallbackLua) {
                                callbackUpdateRemoteConfig(false, "canceled");
                            }
                        }
                    });
        } catch (Throwable e) {
            // Clearing the guard here keeps a failed setup from blocking all later updates; no Lua
            // callback is made on this path.
            e.printStackTrace();
            mIsUpdatingRemoteConfig = false;
        }
    }
    
    /**
     * 默认方式处理 remote config 数据，如果值为 true，则执行使用 key 执行 logEvent
     */
    public static void processRemoteConfigValuesByDefault() {
        // Every key whose value reads "true" in any case is logged as an event of that name
        // without parameters, e.g. {"show_ad":"TRUE","level":"3"} logs only show_ad; only-once
        // mode still applies.
        try {
            Log.d(TAG, "processRemoteConfigValuesByDefault");
            Map<String, String> map = getAllRemoteConfigs();
            for (Entry<String, String> entry : map.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if ("true".equalsIgnoreCase(value)) {
                    analyticsLogEvent(key, null);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取全部 remote config kv
     * @return 全部 remote config kv
     */
    public static Map<String, String> getAllRemoteConfigs() {
        // Builds a new map on each call and never returns null; keys that are empty, values that
        // are null, and values whose asString throws are left out, and the map is empty before
        // Init.
        Log.d(TAG, "getAllRemoteConfigs");
        Map<String, String> result = new HashMap<>();
        try {
            if (mFirebaseRemoteConfig == null) {
                return result;
            }
            Map<String, FirebaseRemoteConfigValue> map = mFirebaseRemoteConfig.getAll();
            if (map == null) {
                return result;
            }
            for (Entry<String, FirebaseRemoteConfigValue> entry : map.entrySet()) {
                String key = entry.getKey();
                FirebaseRemoteConfigValue value = entry.getValue();
                if (TextUtils.isEmpty(key) || value == null) {
                    continue;
                }
                String valueString = null;
                try {
                    valueString = value.asString();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                if (valueString != null) {
                    result.put(key, valueString);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取全部 remote config kv json string
     * @return 全部 remote config kv json string
     */
    public static String getAllRemoteConfigsJsonString() {
        // Every value is a string, so numbers come out quoted, e.g. {"level":"3"}; an empty map
        // gives "{}", and "" is returned only on an exception.
        Log.d(TAG, "getAllRemoteConfigsJsonString");
        try {
            JSONObject jsonObject = new JSONObject();
            Map<String, String> map = FirebaseRemoteConfigHelper.getAllRemoteConfigs();
            if (map != null) {
                for (Entry<String, String> entry : map.entrySet()) {
                    jsonObject.putOpt(entry.getKey(), entry.getValue());
                }
            }
            return jsonObject.toString();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取全部 remote config key list
     * @return 全部 remote config key list
     */
    public static List<String> getAllRemoteKeyList() {
        // Copies the key set of getAll without filtering, in that set's iteration order; empty
        // before Init or if getAll returns null.
        Log.d(TAG, "getAllRemoteKeyList");
        List<String> result = new LinkedList<>();
        try {
            if (mFirebaseRemoteConfig == null) {
                return result;
            }
            Map<String, FirebaseRemoteConfigValue> map = mFirebaseRemoteConfig.getAll();
            if (map == null) {
                return result;
            }
            result.addAll(map.keySet());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取全部 remote config key list json string
     * @return 全部 remote config key list json string
     */
    public static String getAllRemoteKeyListJsonString() {
        // Empty keys are dropped here, so the array may be shorter than the list; no keys give
        // "[]", and "" comes only from an exception.
        Log.d(TAG, "getAllRemoteKeyListJsonString");
        try {
            JSONArray jsonArray = new JSONArray();
            List<String> keyList = getAllRemoteKeyList();
            if (keyList != null) {
                for (int i = 0; i < keyList.size(); i++) {
                    String key = keyList.get(i);
                    if (!TextUtils.isEmpty(key)) {
                        jsonArray.put(key);
                    }
                }
            }
            return jsonArray.toString();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 根据 key 获取 string value
     * @param key remote config key
     * @return kv 结果
     */
    public static String getRemoteStringValueWithKey(String key) {
        // Never returns null: before Init, for an empty key, or on an exception the result is "".
        String value = null;
        try {
            if (mFirebaseRemoteConfig != null && !TextUtils.isEmpty(key)) {
                value = mFirebaseRemoteConfig.getString(key);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        Log.d(TAG, "getRemoteStringValueWithKey, key = " + (key == null ? "" : key) + ", value = " + (value == null ? "" : value));
        return value == null ? "" : value;
    }

    /**
     * 根据 key 获取 boolean value
     * @param key remote config key
     * @return kv 结果
     */
    public static boolean getRemoteBooleanValueWithKey(String key) {
        // Defaults to false before Init, for an empty key, or when Firebase throws.
        boolean value = false;
        try {
            if (mFirebaseRemoteConfig != null && !TextUtils.isEmpty(key)) {
                value = mFirebaseRemoteConfig.getBoolean(key);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        Log.d(TAG, "getRemoteBooleanValueWithKey, key = " + (key == null ? "" : key) + ", value = " + value);
        return value;
    }

    /**
     * 根据 key 获取 int value
     * @param key remote config key
     * @return kv 结果
     */
    public static int getRemoteIntValueWithKey(String key) {
        int value = 0;
        try {
            if (mFirebaseRemoteConfig != null && !TextUtils.isEmpty(key)) {
                // Narrows the remote long, so values past int range wrap, e.g. 2147483648 becomes
                // -2147483648.
                value = (int) mFirebaseRemoteConfig.getLong(key);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        Log.d(TAG, "getRemoteIntValueWithKey, key = " + (key == null ? "" : key) + ", value = " + value);
        return value;
    }

    /**
     * 根据 key 获取 long value
     * @param key remote config key
     * @return kv 结果
     */
    public static long getRemoteLongValueWithKey(String key) {
        // Defaults to 0 before Init, for an empty key, or when Firebase throws.
        long value = 0;
        try {
            if (mFirebaseRemoteConfig != null && !TextUtils.isEmpty(key)) {
                value = mFirebaseRemoteConfig.getLong(key);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        Log.d(TAG, "getRemoteLongValueWithKey, key = " + (key == null ? "" : key) + ", value = " + value);
        return value;
    }

    /**
     * 根据 key 获取 float value
     * @param key remote config key
     * @return kv 结果
     */
    public static float getRemoteFloatValueWithKey(String key) {
        float value = 0.0f;
        try {
            if (mFirebaseRemoteConfig != null && !TextUtils.isEmpty(key)) {
                // Narrows the remote double to float, so digits beyond float precision are lost.
                value = (float) mFirebaseRemoteConfig.getDouble(key);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        Log.d(TAG, "getRemoteFloatValueWithKey, key = " + (key == null ? "" : key) + ", value = " + value);
        return value;
    }

    /**
     * 根据 key 获取 double value
     * @param key remote config key
     * @return kv 结果
     */
    public static double getRemoteDoubleValueWithKey(String key) {
        // Defaults to 0.0 before Init, for an empty key, or when Firebase throws.
        double value = 0.0;
        try {
            if (mFirebaseRemoteConfig != null && !TextUtils.isEmpty(key)) {
                value = mFirebaseRemoteConfig.getDouble(key);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        Log.d(TAG, "getRemoteDoubleValueWithKey, key = " + (key == null ? "" : key) + ", value = " + value);
        return value;
    }
}
