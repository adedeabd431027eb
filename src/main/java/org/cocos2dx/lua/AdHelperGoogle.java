/*
 * Wraps Google Mobile Ads rewarded video behind the AdHelperBase hooks. initAdsPrepare decides
 * from the listener's setting whether Play services must be present, and doInitAds starts SDK
 * setup on a new thread whose completion posts onInitAdsSuccess to the UI thread.
 * doCreateAndLoadAds then requests one rewarded ad, and showAds displays it on the UI thread and
 * reports reward, close or failure. The fields _rewardedVideoAd, _isAdsLoading and _isAdsLoaded
 * are shared state, written by the load callbacks, the show callbacks and doDestroyAds; after a
 * close or show failure a new ad is requested through createNewAds(false).
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.util.Log;
import android.webkit.WebSettings;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.Map;

public class AdHelperGoogle extends AdHelperBase implements OnInitializationCompleteListener {
    private static final String TAG = "AdHelperGoogle";
    private static final boolean AD_DEBUG = false;

    private static final String TEST_APP_ID = "ca-app-pub-3940256099942544~3347511713";
    private static final String APP_ID = "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX";
    private static final String TEST_AD_UNIT_ID = "ca-app-pub-3940256099942544/5224354917";
    private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    private static final String[] TEST_DEVICE_ID_LIST = {"896cc0df-1651-4815-b10d-f873df8b3712","aff9e912-ca5a-4e3e-aeba-b78d4ced0b81","9fc6d18c-d2f6-475b-b94b-6e05076ec06b"};

    /**
     * Holds the last successfully loaded ad; it is cleared on dismissal, on a show or load
     * failure, and by doDestroyAds, so a non-null value is an ad not yet dismissed.
     */
    private RewardedAd _rewardedVideoAd = null;
    /**
     * True from the moment a load request is issued until either load callback runs or the request
     * throws; it blocks overlapping requests in doCreateAndLoadAds.
     */
    private boolean _isAdsLoading = false;
    private boolean _isAdsLoaded = false;

    private static AdHelperGoogle _instance = null;
    /**
     * Creates the single instance on the first call and returns that same object on every later
     * call.
     */
    public static AdHelperGoogle getInstance() {
        if(_instance == null) {
            _instance = new AdHelperGoogle();
        }
        return _instance;
    }

    /**
     * Falls back to the Cocos2dx activity when none is passed; the result is true only for
     * ConnectionResult.SUCCESS, so any other code, no activity at all, or a thrown error all give
     * false.
     */
    public static boolean checkGmsAvailable(Activity activity) {
        boolean result = false;
        try {
            if (activity == null) {
                activity = AppUtils.getCocos2dxActivity();
            }
            if (activity != null) {
                GoogleApiAvailability instance = GoogleApiAvailability.getInstance();
                int resultCode = instance.isGooglePlayServicesAvailable(activity.getApplicationContext());
                if (resultCode == ConnectionResult.SUCCESS) result = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public boolean initAdsPrepare() {
        boolean result = false;
        try {
            boolean flag = true;
            if (_adListener != null && _adListener.getAdHelperSetting() != null) {
                if (_adListener.getAdHelperSetting().getGoogleAdIsCheckGMS()) {
                    flag = checkGmsAvailable(_context);
                } else {
                    flag = true;
                }
            }
            result = flag;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void doInitCustomOperate() {
        try {
            Log.d(TAG, "doInitCustomOperate");
            Log.d(TAG, "WebSettings getDefaultUserAgent");
            // The returned user agent string is not kept; only the call is made.
            WebSettings.getDefaultUserAgent(_context);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void doInitAds() {
        try {
            Log.d(TAG, "doInitAds");
            // doInitAds returns at once and the result arrives later in onInitializationComplete,
            // since this object is passed as the listener.
            Thread initThread = new Thread(() -> {
                try {
                    Log.d(TAG, "MobileAds initialize");
                    // may block execution for three or more seconds
                    MobileAds.initialize(_context, AdHelperGoogle.this);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            });
            initThread.start();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
        try {
            Log.d(TAG, "onInitializationComplete");
            boolean isAllReady = true;
            if (initializationStatus != null) {
                Map<String, AdapterStatus> map = initializationStatus.getAdapterStatusMap();
                if (map != null) {
                    for (Map.Entry<String, AdapterStatus> entry : map.entrySet()) {
                        String key = entry.getKey();
                        String status = "null";
                        AdapterStatus value = entry.getValue();
                        if (value != null) {
                            status = value.getDescription();
                        }
                        Log.d(TAG, "onInitializationComplete, key = " + key + ", status = " + status);
                        if (value != null && value.getInitializationState() == AdapterStatus.State.NOT_READY) {
                            isAllReady = false;
                        }
                    }
                }
            }
            if (isAllReady) {
                Log.d(TAG, "onInitializationComplete: all ready");
            }
            // The SDK may call back off the UI thread, so success is posted to the UI thread
            // through AppUtils.
            AppUtils.runActionOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AdHelperGoogle.this.onInitAdsSuccess();
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void doDestroyAds() {
        // _isAdsLoading is left as it is, so a request still in flight can still run onAdLoaded
        // afterwards and store a fresh ad.
        _rewardedVideoAd = null;
        _isAdsLoaded = false;
    }

    @Override
    public void doCreateAndLoadAds(boolean isChangePlacement) {
        try {
            Log.d(TAG, "doCreateAndLoadAds");
            // While a request is outstanding, further calls return without issuing another; the
            // flag is cleared by either load callback or by the catch in createAndLoadRewardedAd.
            if (_isAdsLoading) {
                Log.d(TAG, "doCreateAndLoadAds: is loading, return");
                return ;
            }

            createAndLoadRewardedAd(AD_UNIT_ID);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void createAndLoadRewardedAd(String adUnitId) {
        try {
            Log.d(TAG, "createAndLoadRewardedAd: adUnitId = " + ((adUnitId == null) ? "null" : adUnitId));
            // Returns before setting _isAdsLoading, so a call with no context or unit id does not
            // block later attempts.
            if (_context == null || adUnitId == null) {
                return ;
            }
            RewardedAdLoadCallback callback = new RewardedAdLoadCallback() {
                @Override
                public void onAdLoaded(RewardedAd ad) {
                    Log.d(TAG, "createAndLoadRewardedAd: onAdLoaded");
                    _isAdsLoading = false;
                    _isAdsLoaded = true;
                    _rewardedVideoAd = ad;
                    // A successful load resets the base class's consecutive failure counter to 0.
                    _adLoadFailCount = 0;
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    try {
                        String errorMsg = "";
                        if (loadAdError != null) errorMsg = loadAdError.toString();
                        Log.d(TAG, "createAndLoadRewardedAd: onAdFailedToLoad, errorMsg = " + ((errorMsg == null) ? "" : errorMsg));

                        _isAdsLoading = false;
                        _isAdsLoaded = false;
                        _rewardedVideoAd = null;
                        // State is cleared before handing the failure to the base class's
                        // onCreateAndLoadAdsError.
                        onCreateAndLoadAdsError();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            };
            AdRequest request = new AdRequest.Builder().build();
            RewardedAd.load(_context, adUnitId, request, callback);

            // Set only after load returns without throwing; if load or the builder throws, the
            // catch below resets all three fields instead.
            _isAdsLoading = true;
        } catch (Throwable e) {
            e.printStackTrace();
            _isAdsLoading = false;
            _isAdsLoaded = false;
            _rewardedVideoAd = null;
        }
    }

    /*
     true:loaded
     false:not loaded
     */
    @Override
    public boolean isLoadedAds() {
        // True only from onAdLoaded until onAdShowedFullScreenContent. It goes false when the ad
        // opens, not when it is dismissed, and also on any load or show failure and when the ad is
        // destroyed.
        return _isAdsLoaded;
    }

    @Override
    public void showAds() {
        Log.d(TAG, "showAds");
        // Everything below runs on the UI thread through the base class's runActionOnUiThread,
        // including the null checks on the ad.
        runActionOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // With no ad or no context, failure is reported at once and, unlike the other
                    // failure paths, no new ad is requested.
                    if (_rewardedVideoAd == null || _context == null) {
                        onShowAdsFailOnUiThread();
                    } else {
                        if (_rewardedVideoAd.getResponseInfo() != null) {
                            String adapterClass = _rewardedVideoAd.getResponseInfo().getMediationAdapterClassName();
                            Log.d(TAG, "MediationAdapterClassName: " + ((adapterClass == null) ? "null" : adapterClass));
                        }

                        FullScreenContentCallback fullCallback = new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                Log.d(TAG, "showAds: on ad dismissed full screen content (on Ad closed)");
                                // _isAdsLoaded is already false here because it was cleared when
                                // the ad opened; only the ad reference remains to drop.
                                _rewardedVideoAd = null;
                                onShowAdsClosedOnUiThread();
                                // Requests the next ad so one can be ready for the following
                                // showAds call.
                                createNewAds(false);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                Log.d(TAG, "showAds: on ad failed to show full screen content (on Ad show failed)");
                                try {
                                    String errorMsg = "";
                                    if (adError != null) errorMsg = adError.toString();
                                    int errorNo = -1;
                                    if (adError != null) errorNo = adError.getCode();
                                    Log.d(TAG, "showAds: on ad failed to show full screen content, errorMsg = " + ((errorMsg == null) ? "" : errorMsg) + ", errorCode = " + errorNo);

                                    // The failed ad is dropped, as on dismissal, so it is not shown again.
                                    _rewardedVideoAd = null;
                                    _isAdsLoaded = false;
                                    onShowAdsFailOnUiThread();
                                    createNewAds(false);
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d(TAG, "showAds: on ad showed full screen content (on Ad opened)");
                                // The ad reference is kept while showing, so a later dismiss or
                                // failure callback still finds it and clears it.
                                _isAdsLoaded = false;
                            }

                            @Override
                            public void onAdImpression() {
                                // Called when an impression is recorded for an ad.
                                Log.d(TAG, "showAds: on ad impression");
                            }

                            @Override
                            public void onAdClicked() {
                                // Called when ad is clicked.
                                Log.d(TAG, "showAds: on ad clicked");
                            }
                        };
                        OnUserEarnedRewardListener userRewardedCallback = new OnUserEarnedRewardListener() {
                            @Override
                            public void onUserEarnedReward(RewardItem rewardItem) {
                                // Handle the reward.
                                Log.d(TAG, "showAds: onUserEarnedReward");
                                // Earning the reward is the only path that reports success;
                                // closing without the reward reports only the close through
                                // onAdDismissedFullScreenContent.
                                onShowAdsSuccessOnUiThread();
                            }
                        };
                        // The content callback is attached before show so that open, dismiss and
                        // failure events are all delivered to it.
                        _rewardedVideoAd.setFullScreenContentCallback(fullCallback);
                        _rewardedVideoAd.show(_context, userRewardedCallback);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    // Any error while showing is treated like a show failure: it is reported and a
                    // replacement ad is requested.
                    onShowAdsFailOnUiThread();
                    createNewAds(false);
                }
            }
        });
    }

}
