/*
 * Base ad-provider lifecycle that subclasses fill in through do* hooks. initAds stores the
 * activity, listener and ad type and checks initAdsPrepare. It then runs doInitCustomOperate on a
 * single-thread executor and, after a 1000 ms delay, runs doInitAds on the thread chosen by the
 * listener's AdHelperSetting for this ad type. A subclass reports readiness through
 * onInitAdsSuccess, which resets the counters and starts createNewAds. Each create destroys the
 * old ad first, and load errors retry with the next placement until AD_LOAD_FAIL_COUNT_MAX is
 * passed. Show outcomes are forwarded to the AdListener, mostly on the activity's UI thread.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AdHelperBase implements AdHelper {
	
	private static final String TAG = AdHelperBase.class.getSimpleName();
	
	/**
	 * Number of consecutive load errors that still trigger a retry; the next error after this many
	 * gives up and reports onLoadFailMax.
	 */
	public static final int AD_LOAD_FAIL_COUNT_MAX = 5;
	
	public Activity _context = null;
	public int _adType = -1;
	public AdListener _adListener = null;
	
	/**
	 * Consecutive create/load errors since the last reset; onCreateAndLoadAdsError increments it
	 * and onInitAdsSuccess resets it to 0.
	 */
	public int  _adLoadFailCount = 0;
	/**
	 * Placement rotation index read by subclasses; it is reset to 0 on init success.
	 */
	public int  _placementIdsIdx = 0;
	
	/**
	 * One background thread is shared by custom init work and TYPE_NEW_THREAD tasks, so they run
	 * in submission order. onDestroy shuts it down, after which execute() rejects new tasks.
	 */
	public final ExecutorService _singleThreadExecutor = Executors.newSingleThreadExecutor();
    
    @Override
    public boolean initAds(Activity context, AdListener adListener, int adType) {
        // Any throwable during setup is printed and reported as false, the same as a null context
        // or a failed prepare step.
        try {
            Log.d(TAG, "initAds");
            if(context == null) {
                Log.d(TAG, "initAds fail, context is null");
                return false;
            }

            // Fields are set before initAdsPrepare so subclass hooks can use the context, listener
            // and type.
            _adType = adType;
            _adListener = adListener;
            _context = context;
            
            if(!initAdsPrepare()) {
                Log.d(TAG, "initAds fail, init ads prepare fail");
                return false;
            }
            
            // True here only means initialisation was scheduled; the SDK setup itself finishes
            // asynchronously.
            initAdsWithOperate();
            return true;
            
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    } 
    
    @Override 
    public int getAdType() {
        return _adType;
    }
    
    /**
     * Base default: nothing counts as loaded unless a subclass overrides this.
     */
    @Override 
    public boolean isLoadedAds() {
        return false;
    }
    
    @Override 
    public void loadAds() {
        Log.d(TAG, "loadAds");   
    }
    
    @Override 
    public void showAds() {
        Log.d(TAG, "showAds");    
    }
    
    @Override 
    public void onLoadFailMax() {
        try {
            Log.d(TAG, "onLoadFailMax");
            // A null listener turns each of these notifications into a log line only.
            if(_adListener != null) {
                _adListener.AdLoadFailMax(getAdType());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    
    @Override 
    public void onShowAdsSuccess() {
        try {
            Log.d(TAG, "onShowAdsSuccess");
            if(_adListener != null) {
                _adListener.AdPlaySuccess();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } 
    }
    
    @Override 
    public void onShowAdsFail() {
        try {
            Log.d(TAG, "onShowAdsFail");
            if(_adListener != null) {
                _adListener.AdPlayFail();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    
    @Override 
    public void onShowAdsClosed() {
        try {
        	Log.d(TAG, "onShowAdsClosed");
            if(_adListener != null) {
                _adListener.AdPlayClosed();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    
    @Override 
    public void onResume() {
        Log.d(TAG, "onResume");  
    }
    
    @Override 
    public void onPause() {
        Log.d(TAG, "onPause");  
    }
    
    @Override 
    public void onDestroy() {
        try {
            Log.d(TAG, "onDestroy");  
            // Queued executor tasks are discarded and running ones interrupted before the subclass
            // releases its ad.
            _singleThreadExecutor.shutdownNow();
            doDestroyAds();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    
    @Override 
    public void onUpdate() {
        Log.d(TAG, "onUpdate");
    }
    
    /**
     * Hook that lets a subclass veto initialisation; returning false makes initAds return false
     * before any background work starts.
     */
    public boolean initAdsPrepare() {
        Log.d(TAG, "initAdsPrepare");
        return true;
    }
    
    public void initAdsWithOperate() {
        try {
            Log.d(TAG, "initAdsWithOperate");
            // Custom init runs on the executor thread; if it fails, the error is printed but does
            // not stop the delayed checkInitAds.
            _singleThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        doInitCustomOperate();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    // checkInitAds is handed to AppUtils.delayRunAction with 1000, after
                    // doInitCustomOperate has returned or thrown.
                    AppUtils.delayRunAction(new Runnable() {
                        @Override
                        public void run() {
                            checkInitAds();
                        }
                    }, 1000);
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    
    public void doInitCustomOperate() {
        Log.d(TAG, "doInitCustomOperate");
    }
    
    /**
     * Dispatches doInitAds according to the init thread-type setting for this ad type.
     */
    public void checkInitAds() {
        try {
            Log.d(TAG, "checkInitAds");
            initAdsOnThreadType(new Runnable() {
                @Override
                public void run() {
                    doInitAds();
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    
    public void doInitAds() {
        Log.d(TAG, "doInitAds");
    }
    
    /**
     * Subclasses call this once the SDK is ready. It clears both counters, so the retry budget and
     * the placement rotation start fresh, and then loads without changing placement.
     */
    public void onInitAdsSuccess() {
        try {
            Log.d(TAG, "onInitAdsSuccess");
            _adLoadFailCount = 0;
            _placementIdsIdx = 0;
            createNewAds(false);
            
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Without an activity, the action runs synchronously on the caller's thread instead of the UI
     * thread.
     */
    public void runActionOnUiThread(Runnable action) {
        if(action == null) {
            return;
        }
        try {
            if(_context != null) {
                _context.runOnUiThread(action);
            } else {
                Log.d(TAG, "runActionOnUiThread: context is null, and direct run");
                action.run();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    
    public void initAdsOnThreadType( Runnable r) {
        try {
            Log.d(TAG, "initAdsOnThreadType");
            
            if(r == null) {
                return;
            }
            
            // Ad types other than ADMOB_AD and FACEOOK_AD keep threadType 0, which is then
            // compared against the setting constants like any other value.
            int threadType = 0;
            if(_adListener != null && _adListener.getAdHelperSetting() != null) {
                if(getAdType() == AdManager.ADMOB_AD) {
                    threadType = _adListener.getAdHelperSetting().getGoogleAdInitAdsThreadType();
                } else if(getAdType() == AdManager.FACEOOK_AD) {
                    threadType = _adListener.getAdHelperSetting().getFacebookAdInitAdsThreadType();
                }
                
                // TYPE_UI_THREAD posts to the activity, or runs inline without one.
                // TYPE_NEW_THREAD queues on the shared executor, and any other value runs r
                // synchronously on the caller's thread.
                if( AdHelperSetting.TYPE_UI_THREAD == threadType) {
                    if(_context == null) {
                        Log.d(TAG, "context is null, init ads without new thread");
                    	r.run();
                    } else {
                        Log.d(TAG, "init ads on ui thread");
                    	_context.runOnUiThread(r);
                    }
                    
                } else if(AdHelperSetting.TYPE_NEW_THREAD == threadType) {
                    Log.d(TAG, "init ads with single thread executor");
                    _singleThreadExecutor.execute(r);
                    
                } else {
                    Log.d(TAG, "init ads without new thread");
                    r.run();
                }
                
            } else {
            	// Without a listener or a setting, r runs synchronously on the caller's thread.
            	Log.d(TAG, "ad helper setting is null, init ads without new thread");
            	r.run();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Same dispatch as initAdsOnThreadType, but it reads the load thread-type settings;
     * createNewAds uses it.
     */
    public void loadAdsOnThreadType(Runnable r) {
        try {
            Log.d(TAG, "loadAdsOnThreadType");
            
            if(r == null) {
                return;
            }
            
            int threadType = 0;
            if(_adListener != null && _adListener.getAdHelperSetting() != null) {
                if(getAdType() == AdManager.ADMOB_AD) {
                    threadType = _adListener.getAdHelperSetting().getGoogleAdLoadAdsThreadType();
                } else if(getAdType() == AdManager.FACEOOK_AD) {
                    threadType = _adListener.getAdHelperSetting().getFacebookAdLoadAdsThreadType();
                }
                
                if( AdHelperSetting.TYPE_UI_THREAD == threadType) {
                    if(_context == null) {
                        Log.d(TAG, "context is null, load ads without new thread");
                        r.run();
                    } else {
                    	Log.d(TAG, "load ads on ui thread");
                    	_context.runOnUiThread(r);
                    }
                } else if(AdHelperSetting.TYPE_NEW_THREAD == threadType) {
                	Log.d(TAG, "load ads with single thread executor");
                    _singleThreadExecutor.execute(r);
                } else {
                	Log.d(TAG, "load ads without new thread");
                	r.run();
                }
                
            } else {
                Log.d(TAG, "ad helper setting is null, load ads without new thread");
                r.run();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    
    /**
     * new Handler() binds to the calling thread's Looper, so this must be called from a thread
     * that has one. Otherwise the constructor throws, the catch only prints the error, and no
     * retry is scheduled.
     */
    public void delayCreateNewAds( final boolean isChangePlacement, final int delayMillis) {
        try {
            Log.d(TAG, "delayCreateNewAds, isChangePlacement = " + isChangePlacement + ", delayMillis = " + delayMillis);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    createNewAds(isChangePlacement);
                }
            }, delayMillis);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    
    public void createNewAds( final boolean isChangePlacement) {
        try {
            Log.d(TAG, "createNewAds, isChangePlacement = " + isChangePlacement);
            loadAdsOnThreadType(new Runnable() {
                @Override
                public void run() {
                    // Destroying first is needed because a subclass's create step may skip its
                    // work while an old ad exists, as AdHelperFacebook's does.
                    doDestroyAds();
                    doCreateAndLoadAds(isChangePlacement);
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
            onCreateAndLoadAdsError();
        }
    }
    
    /**
     * Hooks for subclasses: release the current ad, or create and start loading a new one,
     * optionally moving to the next placement.
     */
    public void doDestroyAds() {
        Log.d(TAG, "doDestroyAds");
    }
    
    public void doCreateAndLoadAds( boolean isChangePlacement) {
        Log.d(TAG, "doCreateAndLoadAds");
    }
    
    /**
     * Releases the ad on the activity's UI thread; used when retries are exhausted.
     */
    public void destroyAdsOnUIThread() {
        try {
            Log.d(TAG, "destroyAdsOnUIThread");
            runActionOnUiThread(new Runnable() {
                @Override
                public void run() {
                    doDestroyAds();
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Worked count: errors 1 to 5 each schedule createNewAds(true) after 1000 ms, moving to the
     * next placement. The 6th error (6 > 5) destroys the ad and reports onLoadFailMax instead.
     * Both onInitAdsSuccess and a subclass's successful load reset the count.
     */
    public void onCreateAndLoadAdsError() {
        try {
        	Log.d(TAG, "onCreateAndLoadAdsError");
            _adLoadFailCount += 1;
            if(_adLoadFailCount > AD_LOAD_FAIL_COUNT_MAX) {
                Log.d(TAG, "ad load fail count greater than max: " + AD_LOAD_FAIL_COUNT_MAX);
                destroyAdsOnUIThread();
                onLoadFailMaxOnUiThread();
            } else {
                Log.d(TAG, "ad load fail count: " + _adLoadFailCount);
                delayCreateNewAds(true, 1000);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    
    /**
     * The *OnUiThread variants post the matching listener notification through
     * runActionOnUiThread, so listeners run on the activity's UI thread when one is set.
     */
    public void onLoadFailMaxOnUiThread() {
        try {
            Log.d(TAG, "onLoadFailMaxOnUiThread");
            runActionOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onLoadFailMax();
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    
    public void onShowAdsSuccessOnUiThread() {
        try {
            Log.d(TAG, "onShowAdsSuccessOnUiThread");
            runActionOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onShowAdsSuccess();
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    
    public void onShowAdsFailOnUiThread() {
        try {
            Log.d(TAG, "onShowAdsFailOnUiThread");
            runActionOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onShowAdsFail();
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    
    public void onShowAdsClosedOnUiThread() {
        try {
            Log.d(TAG, "onShowAdsClosedOnUiThread");
            runActionOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onShowAdsClosed();
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
