/*
 * Stand-in for Meta Audience Network's RewardedVideoAd: once the SDK is initialised a load is
 * filled, and a shown ad plays through (impression, completed, closed); events come on the main
 * thread, none after destroy. A test's failNextLoads makes loads fail.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Loads are filled or failed locally with no network, and a shown ad opens no screen but fires
 * impression, completed and closed in one posted task; failNextLoads has no counterpart in the
 * SDK.
 */
public class RewardedVideoAd implements Ad {
    private static final String TAG = "RewardedVideoAd";
    private static final Handler sMain = new Handler(Looper.getMainLooper());
    private static int sFailNextLoads = 0;

    private final Context mContext;
    private final String mPlacementId;
    private RewardedVideoAdListener mListener = null;
    private volatile boolean mLoaded = false;
    private volatile boolean mDestroyed = false;

    public RewardedVideoAd(Context context, String placementId) {
        mContext = context;
        mPlacementId = placementId;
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

    public RewardedVideoAdLoadConfigBuilder buildLoadAdConfig() {
        return new RewardedVideoAdLoadConfigBuilder();
    }

    public class RewardedVideoAdLoadConfigBuilder {
        private RewardedVideoAdListener mConfigListener = null;

        public RewardedVideoAdLoadConfigBuilder withAdListener(RewardedVideoAdListener listener) {
            mConfigListener = listener;
            return this;
        }

        public RewardedVideoLoadAdConfig build() {
            return new RewardedVideoLoadAdConfig(mConfigListener);
        }
    }

    public static class RewardedVideoLoadAdConfig {
        private final RewardedVideoAdListener mConfigListener;

        private RewardedVideoLoadAdConfig(RewardedVideoAdListener listener) {
            mConfigListener = listener;
        }
    }

    public void loadAd(RewardedVideoLoadAdConfig config) {
        mListener = config.mConfigListener;
        Log.d(TAG, "loadAd: placementId = " + mPlacementId);
        final AdError error;
        if (!AudienceNetworkAds.isInitialized(mContext)) {
            error = new AdError("Audience Network SDK is not initialized");
        } else if (takeFailure()) {
            error = new AdError("No fill for " + mPlacementId);
        } else {
            error = null;
        }
        sMain.post(() -> {
            if (mDestroyed || mListener == null) {
                return;
            }
            if (error != null) {
                mListener.onError(this, error);
            } else {
                mLoaded = true;
                mListener.onAdLoaded(this);
            }
        });
    }

    public boolean isAdLoaded() {
        return mLoaded;
    }

    /**
     * Here only destroy invalidates the ad, while the SDK also reports an expired ad as
     * invalidated.
     */
    public boolean isAdInvalidated() {
        return mDestroyed;
    }

    public boolean show() {
        if (!mLoaded || mDestroyed) {
            return false;
        }
        mLoaded = false;
        sMain.post(() -> {
            if (mDestroyed || mListener == null) {
                return;
            }
            mListener.onLoggingImpression(this);
            mListener.onRewardedVideoCompleted();
            mListener.onRewardedVideoClosed();
        });
        return true;
    }

    public void destroy() {
        mDestroyed = true;
        mLoaded = false;
    }
}
