/*
 * Stand-in for the Google Mobile Ads SDK's entry (Play services ads): initialize marks the SDK
 * ready and reports its one adapter to the listener on the main thread.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

public class MobileAds {
    private static volatile boolean sInitialized = false;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        sInitialized = true;
        final InitializationStatus status = new InitializationStatus(Collections.singletonMap(
                MobileAds.class.getName(), new AdapterStatus(AdapterStatus.State.READY, "Ready")));
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(status));
        }
    }

    /** Whether initialize has been called: loads are filled only then. */
    public static boolean isInitialized() {
        return sInitialized;
    }
}
