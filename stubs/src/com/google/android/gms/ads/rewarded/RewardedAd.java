/*
 * Stand-in for the Google Mobile Ads SDK's RewardedAd: once MobileAds is initialised a load is
 * filled, and a shown ad plays through (shown, reward, dismissed); callbacks come on the main
 * thread. A test's failNextLoads makes loads fail.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;

/**
 * Nothing is fetched or displayed: loads resolve on the main thread, show posts shown, impression,
 * reward and dismissed in one task, and failNextLoads exists only here.
 */
public class RewardedAd {
    private static final Handler sMain = new Handler(Looper.getMainLooper());
    private static int sFailNextLoads = 0;

    private final String mAdUnitId;
    private FullScreenContentCallback mCallback = null;
    private boolean mShown = false;

    private RewardedAd(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    /** Makes the next count loads fail with a no-fill error. */
    public static synchronized void failNextLoads(int count) {
        sFailNextLoads = count;
    }

    private static synchronized boolean takeFailure() {
        if (sFailNextLoads <= 0) {
            return false;
        }
        sFailNextLoads--;
        return true;
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        final LoadAdError error;
        if (!MobileAds.isInitialized()) {
            error = new LoadAdError(0, "Mobile Ads SDK is not initialized");
        } else if (takeFailure()) {
            error = new LoadAdError(3, "No fill for " + adUnitId);
        } else {
            error = null;
        }
        sMain.post(() -> {
            if (error != null) {
                callback.onAdFailedToLoad(error);
            } else {
                callback.onAdLoaded(new RewardedAd(adUnitId));
            }
        });
    }

    public ResponseInfo getResponseInfo() {
        // The SDK names the mediation adapter that served the ad; this always names MobileAds.
        return new ResponseInfo(MobileAds.class.getName());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        mCallback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        final FullScreenContentCallback callback = mCallback;
        if (mShown) {
            sMain.post(() -> {
                if (callback != null) {
                    callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown: " + mAdUnitId));
                }
            });
            return;
        }
        mShown = true;
        sMain.post(() -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
            listener.onUserEarnedReward(new RewardItem());
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
