/*
 * Wraps android.util.Log so that every message is written under one fixed tag, prefixed with the
 * caller-supplied class name and a space.
 */
package io.fennemex.oversea.datacoll.util;

import android.util.Log;

public class LogUtil {
    public static final boolean DEBUG = true;
    private final static String TAG = "dgCustomer";

    public static void d(String cls, String msg) {
        if(logEnabled()) {
            Log.d(TAG, cls + " " + msg);
        }
    }
    
    /**
     * Error messages bypass logEnabled() and are always written.
     */
    public static void e(String cls, String msg) {
        Log.e(TAG, cls + " " + msg);
    }
    
    public static void i(String cls, String msg) {
        if(logEnabled()) {
            Log.i(TAG, cls + " " + msg);
        }
    }
    
    public static void v(String cls, String msg) {
        if(logEnabled()) {
            Log.v(TAG, cls + " " + msg);
        }
    }

    public static void w(String cls, String msg) {
        if(logEnabled()) {
            Log.w(TAG, cls + " " + msg);
        }
        
    }
    
    /**
     * Returns true unconditionally, so d, i, v and w always log too.
     */
    private static boolean logEnabled() {
        return true;
    }
}
