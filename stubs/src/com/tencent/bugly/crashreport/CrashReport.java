/* Stand-in for Bugly's crash-report SDK (com.tencent.bugly): keeps and prints what it is given and the crashes it posts. */
package com.tencent.bugly.crashreport;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class CrashReport {
    private static final List<String> sRecords = new ArrayList<>();

    static synchronized void record(String record) {
        System.out.println("[bugly] " + record);
        sRecords.add(record);
    }

    /** What reached Bugly so far, in order, e.g. "init <appId> ...", "userId u1", "post 6 <type> | <msg> | <stack>". */
    public static synchronized List<String> getRecords() {
        return new ArrayList<>(sRecords);
    }

    public static class UserStrategy {
        private boolean mUploadProcess = true;

        public UserStrategy(Context context) {
        }

        public UserStrategy setUploadProcess(boolean uploadProcess) {
            mUploadProcess = uploadProcess;
            return this;
        }
    }

    public static void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy strategy) {
        record("init " + appId + " debug=" + isDebug + " upload=" + (strategy == null || strategy.mUploadProcess));
    }

    public static void setUserSceneTag(Context context, int tagId) {
        record("sceneTag " + tagId);
    }

    public static void setUserId(String userId) {
        record("userId " + userId);
    }

    public static void putUserData(Context context, String key, String value) {
        record("putUserData " + key + "=" + value);
    }

    public static void removeUserData(Context context, String key) {
        record("removeUserData " + key);
    }

    public static void enableBugly(boolean enabled) {
        record("enable " + enabled);
    }

    /** InnerApi's crash posts land here. */
    public static void postCrash(int category, String type, String msg, String stack) {
        record("post " + category + " " + type + " | " + msg + " | " + stack);
    }

    /** A Java crash: recorded as Bugly's handler would post it, then thrown on the caller's thread. */
    public static void testJavaCrash() {
        record("post java testJavaCrash");
        throw new RuntimeException("Bugly test Java crash");
    }

    /** No native code runs here: the native crash is only recorded. */
    public static void testNativeCrash() {
        record("post native testNativeCrash");
    }

    /** The main thread is not blocked here: the ANR is only recorded. */
    public static void testANRCrash() {
        record("post anr testANRCrash");
    }
}
