/*
 * Stand-in for the AppsFlyer SDK's entry point: keeps the push token it is given for uninstall
 * measurement.
 */
package com.appsflyer;

import android.content.Context;

public class AppsFlyerLib {
    private static AppsFlyerLib sInstance = null;
    private String mUninstallToken = null;

    public static synchronized AppsFlyerLib getInstance() {
        if (sInstance == null) {
            sInstance = new AppsFlyerLib();
        }
        return sInstance;
    }

    public synchronized void updateServerUninstallToken(Context context, String token) {
        mUninstallToken = token;
    }

    public synchronized String getUninstallToken() {
        return mUninstallToken;
    }
}
