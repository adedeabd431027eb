/*
 * Reports whether Google Play services can be used with the current Cocos2d-x activity, returning
 * false if the check fails or throws.
 */
package org.cocos2dx.sdk;

import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.cocos2dx.lua.AppUtils;

public class GoogleHelper {

    private final static String TAG = "GoogleHelper";

    /******************
     * check if google play services is available
     * @return google play services is available
     */
    public static boolean checkServicesAvailable() {
        boolean result = false;
        try {
            GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
            int errorCode = googleApiAvailability.isGooglePlayServicesAvailable(AppUtils.getCocos2dxActivity());
            // Any status code other than SUCCESS gives false.
            result = (errorCode == ConnectionResult.SUCCESS);
        }
        catch (Throwable e) {
            e.printStackTrace();
        }
        Log.d(TAG, "google play services is available: " + result);
        return result;
    }

}
