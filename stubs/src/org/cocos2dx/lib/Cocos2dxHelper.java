/*
 * Stand-in for the cocos2d-x engine's Cocos2dxHelper: the activity, its visibility, the
 * privacy consent that Lua reports, and one stand-in GL thread that runs runnables in order.
 */
package org.cocos2dx.lib;

import android.app.Activity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Cocos2dxHelper {
    private static Activity sActivity = null;
    private static boolean sActivityVisible = false;
    private static boolean sIsPrivacySuccess = false;
    private static final ExecutorService sGLThread = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "GLThread");
        thread.setDaemon(true);
        return thread;
    });

    public static void init(Activity activity) {
        sActivity = activity;
    }

    public static Activity getActivity() {
        return sActivity;
    }

    public static String getCocos2dxPackageName() {
        return sActivity == null ? "" : sActivity.getPackageName();
    }

    public static boolean isActivityVisible() {
        return sActivityVisible;
    }

    static void setActivityVisible(boolean visible) {
        sActivityVisible = visible;
    }

    /** Lua reports the player's privacy consent here. */
    public static void setIsPrivacySuccess(boolean success) {
        sIsPrivacySuccess = success;
    }

    public static boolean getIsPrivacySuccess() {
        return sIsPrivacySuccess;
    }

    public static void runOnGLThread(Runnable runnable) {
        sGLThread.execute(runnable);
    }
}
