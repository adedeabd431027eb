/*
 * Rewarded-video provider built on the Audience Network SDK, used through the instance returned by
 * getInstance. doInitAds initialises the SDK with test and autoplay settings and reaches
 * onInitAdsSuccess either directly or through onInitialized. The base class then calls
 * doCreateAndLoadAds, which builds one RewardedVideoAd for the current placement; its listener
 * feeds load errors into the base retry path. showAds runs on the UI thread and reports failure,
 * completion and closing through the base *OnUiThread notifications. After a close or an
 * invalidated ad it creates a fresh ad.
 */
package org.cocos2dx.lua;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

public class AdHelperFacebook extends AdHelperBase implements AudienceNetworkAds.InitListener {
    
    private static final String TAG = AdHelperFacebook.class.getSimpleName();
    
    /**
     * When true, this turns on SDK test mode and registers TEST_DEVICE_ID_LIST during
     * initialisation.
     */
    private static final boolean FB_AD_DEBUG = false;
    
    
    /**
     * Placements rotate by _placementIdsIdx modulo this array's length on each retry that changes
     * placement.
     */
    private static final String[] PLACEMENT_ID_LIST = {
        FB_AD_DEBUG ? "YOUR_PLACEMENT_ID_1" : "YOUR_PLACEMENT_ID_1",
        FB_AD_DEBUG ? "YOUR_PLACEMENT_ID_2" : "YOUR_PLACEMENT_ID_2",
        FB_AD_DEBUG ? "YOUR_PLACEMENT_ID_3" : "YOUR_PLACEMENT_ID_3",
    };
    
    private static final String[] TEST_DEVICE_ID_LIST = {
    	"YOUR_TEST_DEVICE_ID_1", 
    	"YOUR_TEST_DEVICE_ID_2", 
    	"YOUR_TEST_DEVICE_ID_3", 
    };
    
    /**
     * Also passed as the SDK init listener, so initialisation callbacks go to the instance created
     * by getInstance.
     */
    private static AdHelperFacebook _instance = null;
    
    public static AdHelperFacebook getInstance() {
        if(_instance == null) {
            _instance = new AdHelperFacebook();
        }
        return _instance;
    }
    
    /**
     * The single live ad; null means none exists, and doCreateAndLoadAds does nothing while it is
     * set.
     */
    private RewardedVideoAd _rewardedVideoAd = null;
    
    @Override
    public void doInitAds() {
        try {
            Log.d(TAG, "doInitAds");
            // When the SDK is already initialised, the settings are left as they are and success
            // is reported at once.
            if(!AudienceNetworkAds.isInitialized(_context)) {
                Log.d(TAG, "AudienceNetworkAds Initialize");
                AdSettings.setTestMode(FB_AD_DEBUG);
                // Test devices are cleared on each initialisation so only the listed ones apply in
                // debug mode.
                AdSettings.clearTestDevices();
                if(FB_AD_DEBUG) {
                	for(String deviceId : TEST_DEVICE_ID_LIST) {
                		AdSettings.addTestDevice(deviceId);
                	}
                }
                
                AdSettings.setVideoAutoplay(true);
                AdSettings.setVideoAutoplayOnMobile(true);
                AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CALLBACK_MODE);
                AudienceNetworkAds
                .buildInitSettings(_context)
                .withInitListener(_instance)
                .initialize();
            } else {
                Log.d(TAG, "AudienceNetworkAds have Initialized");
                onInitAdsSuccess();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInitialized(AudienceNetworkAds.InitResult result) {
        try {
            Log.d(TAG, "onInitialized, result = " + (result == null ? "null" : result.isSuccess()));
            // A null or failed result only logs; onInitAdsSuccess is not called, so no ad is
            // created.
            if(result == null || !result.isSuccess()) {
                Log.d(TAG, "AudienceNetworkAds initialize fail");
                return ;
            }
            onInitAdsSuccess();
            
        } catch (Throwable e) {
            e.printStackTrace();
        } 
    }
    
    @Override
    public void doDestroyAds() {
        Log.d(TAG, "doDestroyAds");
        try {
            if (_rewardedVideoAd != null) {
            	_rewardedVideoAd.destroy();
                // Nulling the field after destroy lets the next doCreateAndLoadAds build a new ad.
                _rewardedVideoAd = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } 
    }
    
    @Override
    public void doCreateAndLoadAds(boolean isChangePlacement) {
        Log.d(TAG, "doCreateAndLoadAds");
        if(_rewardedVideoAd != null) {
            return;
        }
        if(_context == null) {
            return;
        }
        
        // Falls back to the first placement if the index arithmetic below throws.
        String placementId = PLACEMENT_ID_LIST[0];
        
        try {
        	if(isChangePlacement) {
                _placementIdsIdx += 1;
            }
            Log.d(TAG, "create RewardedVideoAd, placement ids idx = " + _placementIdsIdx);
            // Worked example with three ids: idx 0 uses id 1. After two placement-changing retries
            // idx is 2 and uses id 3; the next one makes idx 3, which wraps to id 1.
            placementId = PLACEMENT_ID_LIST[_placementIdsIdx % PLACEMENT_ID_LIST.length];
        } catch (Throwable e) {
            e.printStackTrace();
        }
            
        try {
            RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {
                @Override
                public void onError(Ad ad, AdError error) {
					String errorMessage = "";
                    if(error != null) {
                        errorMessage = error.getErrorMessage();
                    }
                    Log.e(TAG, "Rewarded video ad failed to load: " + (errorMessage == null ? "" : errorMessage));
                    // Each load error goes into the base retry counter, which either retries with
                    // the next placement or gives up.
                    onCreateAndLoadAdsError();
                }

                @Override
                public void onAdLoaded(Ad ad) { 
                    Log.d(TAG, "Rewarded video ad is loaded and ready to be displayed!");
                    // A successful load resets the consecutive-failure count, so later errors get
                    // the full retry budget.
                    _adLoadFailCount = 0;
                }

                @Override
                public void onAdClicked(Ad ad) { 
                	Log.d(TAG, "Rewarded video ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) { 
                	Log.d(TAG, "Rewarded video ad impression logged!");
                }

                @Override
                public void onRewardedVideoCompleted() {
                	Log.d(TAG, "Rewarded video completed!");
                    
                    // Call method to give reward
                	onShowAdsSuccessOnUiThread();
                }

                @Override
                public void onRewardedVideoClosed() {
                	Log.d(TAG, "Rewarded video ad closed!");
                	onShowAdsClosedOnUiThread();
                	
                	// After a close, a fresh ad is created for the next show without changing
                	// placement.
                	createNewAds(false);
                }
            };
            
            _rewardedVideoAd = new RewardedVideoAd(_context, placementId);
            RewardedVideoAd.RewardedVideoLoadAdConfig config = 
            _rewardedVideoAd
            .buildLoadAdConfig()
            .withAdListener(rewardedVideoAdListener)
            .build();
            _rewardedVideoAd.loadAd(config);
            
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    
    @Override 
    public boolean isLoadedAds() {
        try {
            // True only when an ad object exists and the SDK reports it loaded; an SDK exception
            // counts as not loaded.
            if(_rewardedVideoAd != null && _rewardedVideoAd.isAdLoaded()) {
                return true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }
    
    @Override 
    public void showAds() {
        Log.d(TAG, "showAds");
        runActionOnUiThread(new  Runnable() {
            @Override
            public void run() {
                try {
                    if(isLoadedAds()) {
                        // An invalidated ad can't be shown, so load a new one instead
                        if(_rewardedVideoAd.isAdInvalidated()) {
                        	Log.d(TAG, "Rewarded video Ad is invalidated");
                        	onShowAdsFailOnUiThread();
                        	createNewAds(false);
                        } else {
                            _rewardedVideoAd.show();
                        }
                        
                    } else {
                    	// With no loaded ad, the listener is told the show failed, but no new load
                    	// is started here.
                    	onShowAdsFailOnUiThread();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    // Any exception while showing is reported as a failed show, and a new ad is
                    // created.
                    onShowAdsFailOnUiThread();
                    createNewAds(false);
                }
            }});
    }
}
