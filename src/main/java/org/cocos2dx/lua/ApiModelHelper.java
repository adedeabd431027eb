/*
 * Wraps three framework calls in static methods: one builds a NotificationChannel from an id, a
 * name and an importance, one sets a window's display-cutout layout mode, and one does nothing.
 */
package org.cocos2dx.lua;

import android.app.NotificationChannel;
import android.view.WindowManager;

/**
 * Calls into newer framework APIs kept in a separate class.
 */
public final class ApiModelHelper {

    public static NotificationChannel createNotificationChannel(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }

    public static void noop() {
    }

    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams params, int layoutInDisplayCutoutMode) {
        params.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
    }
}
