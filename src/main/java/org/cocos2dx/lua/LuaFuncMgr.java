/*
 * Keeps named handles to Lua functions and runs Lua calls requested from any Java thread on the
 * game's GL thread. The public call methods append a FuncNameAndParam to funcQueue and then try to
 * drain it at once. A Timer retries the drain every second, and a drain only proceeds while
 * Cocos2dxHelper reports the activity visible, so requests made in the background wait. Draining
 * posts one GL-thread task per entry, resolving name-based entries through luaFuncMap at that
 * moment, and then empties the queue. Releasing a function pairs removal from luaFuncMap with
 * Cocos2dxLuaJavaBridge.releaseLuaFunction posted to the GL thread.
 */
package org.cocos2dx.lua;

import android.text.TextUtils;
import android.util.Log;

import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class LuaFuncMgr {
    private static final String TAG = LuaFuncMgr.class.getSimpleName();

    /**
     * One queued call request. It targets either a Lua function handle directly (id form) or a
     * name, which is either a key into luaFuncMap or a Lua global function. A null param becomes
     * an empty string, so the GL-thread call never receives null.
     */
    private class FuncNameAndParam {
        /**
         * Id form: the name is left empty and the global flag false, so checkRunFunc routes it to
         * callbackLuaFuncById by mIsUseFunId alone.
         */
        private FuncNameAndParam(final int funcId, final String funcParam, final boolean isReleaseFunc) {
            mIsUseFunId = true;
            mFuncName = "";
            mFuncId = funcId;
            mFuncParam = funcParam != null ? funcParam : "";
            mIsGlobalFunc = false;
            mIsReleaseFunc = isReleaseFunc;
        }

        /**
         * Name form: mFuncId is set to -1 and is not read for these entries, since checkRunFunc
         * and isHaveLuaFuncInQueue branch on mIsUseFunId first.
         */
        private FuncNameAndParam(final String funcName, final String funcParam, final boolean isGlobalFunc, final boolean isReleaseFunc) {
            mIsUseFunId = false;
            mFuncName = funcName;
            mFuncId = -1;
            mFuncParam = funcParam != null ? funcParam : "";
            mIsGlobalFunc = isGlobalFunc;
            mIsReleaseFunc = isReleaseFunc;
        }

        private boolean mIsUseFunId;
        private String mFuncName;
        private int mFuncId;
        private String mFuncParam = "";
        boolean mIsGlobalFunc = false;
        boolean mIsReleaseFunc = false;

        private boolean getIsUseFunId() {
            return mIsUseFunId;
        }

        private String getFuncName() {
            return mFuncName;
        }

        private int getFuncId() {
            return mFuncId;
        }

        private String getFuncParam() {
            return mFuncParam;
        }

        private boolean getIsGlobalFunc() {
            return mIsGlobalFunc;
        }

        private boolean getIsReleaseFunc() {
            return mIsReleaseFunc;
        }
    }

    /**
     * Name to Lua function handle, as registered by setLuaFunc. It is a concurrent map because
     * lookups happen during drains on the timer thread while registrations and removals come from
     * callers' threads.
     */
    private Map<String, Integer> luaFuncMap = new ConcurrentHashMap<String, Integer>();

    /**
     * Pending call requests in arrival order, drained as a whole by checkRunFunc.
     */
    private Vector<FuncNameAndParam> funcQueue = new Vector<>();

    private Timer timer = null;

    public LuaFuncMgr() {
        try {
            // The task runs on the Timer's own background thread, so a drain can happen there as
            // well as on whichever thread enqueued a request.
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    checkRunFunc();
                }
            };
            timer = new Timer();
            // The first tick comes after 1000 ms and then every 1000 ms, so requests queued while
            // the activity was hidden go out within about a second of it becoming visible.
            timer.schedule(timerTask, 1000, 1000);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Drains funcQueue by posting one GL-thread task per entry through the callback methods and
     * then clearing the queue; the Lua calls themselves run later on the GL thread.
     */
    private void checkRunFunc() {
        // While the activity is not visible the queue is left untouched; the next enqueue or timer
        // tick retries.
        if (!Cocos2dxHelper.isActivityVisible()) {
            return;
        }

        // Cheap check before taking the lock; an entry added right after it is picked up by its
        // own enqueue call or by the next tick.
        if (funcQueue.isEmpty()) {
            return;
        }

        // The queue's own lock: an enqueue on another thread, or the timer tick, waits until these
        // calls are posted and cleared, so none is posted twice or cleared unposted.
        synchronized (funcQueue) {
            try {
                Log.d(TAG, "checkRunFunc: call func queue start");
                for (int i = 0; i < funcQueue.size(); ++i) {
                    FuncNameAndParam tmpFun = funcQueue.get(i);
                    // Id entries bypass luaFuncMap. Name entries are resolved below, at drain
                    // time, so a name registered or replaced after enqueuing still receives the
                    // call.
                    if (tmpFun.getIsUseFunId()) {
                        callbackLuaFuncById(tmpFun.getFuncId(), tmpFun.getFuncParam(), tmpFun.getIsReleaseFunc());
                    } else {
                        if (TextUtils.isEmpty(tmpFun.getFuncName())) {
                            return;
                        }

                        if (tmpFun.getIsGlobalFunc()) {
                            callbackLuaGlobalFunc(tmpFun.getFuncName(), tmpFun.getFuncParam());
                        } else {
                            callbackLuaFunc(tmpFun.getFuncName(), tmpFun.getFuncParam(), tmpFun.getIsReleaseFunc());
                        }
                    }
                }

                // Clearing only after the loop means each entry is posted once per drain; an entry
                // whose name is not in luaFuncMap is dropped here without any call.
                funcQueue.clear();
                Log.d(TAG, "checkRunFunc: call func queue end");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Drops the name's mapping at once on the calling thread and then releases the Lua handle on
     * the GL thread, so lookups stop finding it before the release actually runs. An empty or
     * unregistered name does nothing.
     */
    private void removeLuaFunc(String funcName) {
        try {
            Log.d(TAG, "removeLuaFunc: funcName = " + (funcName != null ? funcName : "null"));

            if (TextUtils.isEmpty(funcName)) {
                return;
            }

            if (luaFuncMap.containsKey(funcName)) {
                final int tmpFunc = luaFuncMap.get(funcName);
                luaFuncMap.remove(funcName);
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Cocos2dxLuaJavaBridge.releaseLuaFunction(tmpFunc);
                            Log.d(TAG, "removeLuaFunc: lua java bridge release lua function: funcName = " + funcName + ", func = " + tmpFunc);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the handle now, on the draining thread; an unregistered name makes the request a
     * no-op. With isReleaseFunc the mapping is removed immediately, so no later entry can reach
     * it, and the GL task calls the function first and releases it right after. Example:
     * callLuaFunc("onPay", "ok") with onPay mapped to 7 calls handle 7 with "ok", then releases 7,
     * and onPay is no longer mapped.
     */
    private void callbackLuaFunc(String funcName, String param, final boolean isReleaseFunc) {
        try {
            final String funcParam = param != null ? param : "";
            Log.d(TAG, "callbackLuaFunc: funcName = " + (funcName != null ? funcName : "null") + ", param = " + funcParam + ", isReleaseFunc = " + isReleaseFunc);
            if (TextUtils.isEmpty(funcName)) {
                return;
            }

            if (luaFuncMap.containsKey(funcName)) {
                final int tmpFunc = luaFuncMap.get(funcName);
                if (isReleaseFunc) {
                    luaFuncMap.remove(funcName);
                }
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Log.d(TAG, "callbackLuaFunc: lua java bridge call lua function: funcName = " + funcName + ", param = " + funcParam + ", func = " + tmpFunc);
                            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(tmpFunc, funcParam);
                            if (isReleaseFunc) {
                                Log.d(TAG, "callbackLuaFunc: lua java bridge release lua function: funcName = " + funcName + ", func = " + tmpFunc);
                                Cocos2dxLuaJavaBridge.releaseLuaFunction(tmpFunc);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Global functions are called by name through the bridge, so they need no entry in luaFuncMap
     * and nothing is released.
     */
    private void callbackLuaGlobalFunc(final String globalFuncName, String param) {
        try {
            final String funcParam = param != null ? param : "";
            Log.d(TAG, "callbackLuaGlobalFunc: globalFuncName = " + (globalFuncName != null ? globalFuncName : "null") + ", param = " + funcParam);
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(globalFuncName, funcParam);
                        Log.d(TAG, "callbackLuaGlobalFunc: lua java bridge call lua global function: funcName = " + globalFuncName + ", param = " + funcParam);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every name mapped to this handle, so a handle registered under several names loses
     * all of them; the ConcurrentHashMap iterator allows removal during iteration.
     */
    private void deleteLuaFuncIdById(final int luaFunctionId) {
        try {
            Iterator<Map.Entry<String, Integer>> it = luaFuncMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, Integer> entry = it.next();
                if (entry.getValue().intValue() == luaFunctionId) {
                    Log.d(TAG, "deleteLuaFuncIdById: luaFunctionId = " + luaFunctionId + ", funcName = " + entry.getKey());
                    it.remove();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls the handle directly without touching luaFuncMap; callAndReleaseLuaFunc, which sets
     * isReleaseFunc, has already unmapped it.
     */
    private void callbackLuaFuncById(final int luaFunctionId, String param, final boolean isReleaseFunc) {
        try {
            final String funcParam = param != null ? param : "";
            Log.d(TAG, "callbackLuaFuncById: luaFunctionId = " + luaFunctionId + ", param = " + funcParam + ", isReleaseFunc = " + isReleaseFunc);

            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Log.d(TAG, "callbackLuaFuncById: lua java bridge call lua function: luaFunctionId = " + luaFunctionId + ", param = " + funcParam);
                        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId, funcParam);

                        if (isReleaseFunc) {
                            Log.d(TAG, "callbackLuaFuncById: lua java bridge release lua function: luaFunctionId = " + luaFunctionId);
                            Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // 设置函数
    public void setLuaFunc(String funcName, int luaFunctionId) {
        try {
            Log.d(TAG, "setLuaFunc: funcName = " + (funcName != null ? funcName : "null") + ", callback = " + luaFunctionId);

            if (TextUtils.isEmpty(funcName)) {
                return;
            }

            // Re-registering a name first unmaps it and releases the handle it held before, so
            // each name holds one handle at a time and the old one is freed on the GL thread.
            removeLuaFunc(funcName);
            luaFuncMap.put(funcName, luaFunctionId);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // 清除函数
    public void clearLuaFunc(String funcName) {
        try {
            Log.d(TAG, "clearLuaFunc: funcName = " + (funcName != null ? funcName : "null"));
            if (!isHaveLuaFuncInQueue(funcName)) { // 判断队列是否有该函数
                // A pending name-based call would otherwise find no mapping when drained and be
                // dropped, so removal is skipped; the mapping then stays until a later clear,
                // forceClearLuaFunc or setLuaFunc.
                removeLuaFunc(funcName);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes and releases the mapping even if a queued call still names it; that call is then
     * dropped when drained.
     */
    public void forceClearLuaFunc(String funcName) {
        Log.d(TAG, "forceClearLuaFunc: funcName = " + (funcName != null ? funcName : "null"));
        removeLuaFunc(funcName);
    }

    // 调用函数而不释放，参数一字符传的形式
    public void callLuaFuncWithoutRelease(String funcName, String funcParam) {
        try {
            Log.d(TAG, "callLuaFuncWithoutRelease: funcName = " + (funcName != null ? funcName : "null") + ", param = " + (funcParam != null ? funcParam : "null"));
            if (TextUtils.isEmpty(funcName)) {
                return;
            }

            // Release flag false: the name stays mapped after the call, so the same function can
            // be called again.
            funcQueue.add(new FuncNameAndParam(funcName, funcParam, false, false));
            // Drains at once from this thread; if the activity is hidden the request waits for a
            // timer tick.
            checkRunFunc();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // 调用函数并释放，参数一字符传的形式
    public void callLuaFunc(String funcName, String funcParam) {
        try {
            Log.d(TAG, "callLuaFunc: funcName = " + (funcName != null ? funcName : "null") + ", param = " + (funcParam != null ? funcParam : "null"));
            if (TextUtils.isEmpty(funcName)) {
                return;
            }

            // Release form: the first entry in a drain that finds the name calls it and unmaps it,
            // so a second callLuaFunc for the same name drained afterwards finds nothing.
            funcQueue.add(new FuncNameAndParam(funcName, funcParam, false, true));
            checkRunFunc();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // 调用函数，在字符串传过去
    public void callLuaFuncWithBool(String funcName, boolean bool) {
        // Lua receives the text "true" or "false", and the function is released after the call, as
        // with callLuaFunc.
        String param = "false";
        if (bool) {
            param = "true";
        }
        callLuaFunc(funcName, param);
    }

    // 判断队列中是否有叫funcName的回调函数
    public boolean isHaveLuaFuncInQueue(String funcName) {
        try {
            if (TextUtils.isEmpty(funcName)) {
                return false;
            }

            if (funcQueue == null) {
                return false;
            }

            if (funcQueue.size() <= 0) {
                return false;
            }

            for (int i = 0; i < funcQueue.size(); i++) {
                FuncNameAndParam tmpFun = funcQueue.get(i);
                if (tmpFun == null) {
                    continue;
                }

                // Only name-based, non-global entries read luaFuncMap when drained, so only they
                // count as pending users of a registered name.
                if (tmpFun.getIsUseFunId()) {
                    continue;
                }

                if (tmpFun.getIsGlobalFunc()) {
                    continue;
                }

                String tmpStr = tmpFun.getFuncName();
                if (funcName.equals(tmpStr) && !TextUtils.isEmpty(tmpStr)) {
                    return true;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    // 是否有叫funcName的回调函数
    public boolean isHaveLuaFunc(String funcName) {
        // Reports registration in luaFuncMap only, not whether a call for the name is still
        // queued.
        return luaFuncMap.containsKey(funcName);
    }

    public void callLuaGlobalFunc(String globalFuncName, String funcParam) {
        try {
            Log.d(TAG, "callLuaGlobalFunc: globalFuncName = " + (globalFuncName != null ? globalFuncName : "null") + ", param = " + (funcParam != null ? funcParam : "null"));
            if (TextUtils.isEmpty(globalFuncName)) {
                return;
            }

            // Queued like named calls, so it also waits for the activity to be visible;
            // isHaveLuaFuncInQueue ignores it.
            funcQueue.add(new FuncNameAndParam(globalFuncName, funcParam, true, false));
            checkRunFunc();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the call methods this is not queued: mappings are dropped now and the release is
     * posted to the GL thread even while the activity is hidden.
     */
    public void releaseLuaFunc(int luaFunctionId) {
        try {
            Log.d(TAG, "releaseLuaFunc: luaFunctionId = " + luaFunctionId);
            deleteLuaFuncIdById(luaFunctionId);
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
                        Log.d(TAG, "releaseLuaFunc: lua java bridge release lua function: luaFunctionId = " + luaFunctionId);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void callAndReleaseLuaFunc(int luaFunctionId, String funcParam) {
        try {
            Log.d(TAG, "callAndReleaseLuaFunc: luaFunctionId = " + luaFunctionId + ", param = " + (funcParam != null ? funcParam : "null"));

            // Unmapping first means name-based calls drained later, including ones already queued,
            // find no mapping for a handle that the queued call below will release.
            deleteLuaFuncIdById(luaFunctionId);

            // Release flag true: the GL task calls the handle with the param and then releases it.
            funcQueue.add(new FuncNameAndParam(luaFunctionId, funcParam, true));
            checkRunFunc();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
