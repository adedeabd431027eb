/*
 * Singleton that picks one ad-network helper by integer type, forwards show requests and activity
 * lifecycle events to it, and reports each show's result to Lua callbacks registered by handle.
 * Initialization is deferred. initNewManager records a pending type, then a Timer hops to the UI
 * thread and runs the init once CustomerServiceHelper reports its SDK ready. The same timer also
 * ticks the helper's onUpdate. When a helper reports a load failure, that type is flagged in a map
 * and the next unflagged type is initialized instead. saveInitAdType decides which helper every
 * forwarding call reaches.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.util.Log;

import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.sdk.CustomerServiceHelper;
import org.cocos2dx.sdk.FirebaseInAppMessagingHelper;

public class AdManager implements AdListener 
{
	private static final String TAG = AdManager.class.getSimpleName();
	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static AdManager stAdManager;
	private Activity stContext = null;

	public static int UNKOWN_AD = 0;
	public static int ALL_AD = 1;
	public static int ADMOB_AD = 2;
	public static int VUNGLE_AD = 3;
	public static int UNITY_AD = 4;
	public static int FACEOOK_AD = 5;
	/**
	 * Type whose helper is live. getAdHelperInstance derives the helper from it, so changing it
	 * switches where every call goes.
	 */
	private int saveInitAdType = UNKOWN_AD;

	/**
	 * At most one poller exists: checkInitNewManager replaces it and onDestroy cancels it.
	 */
	private Timer timer = null;
	
	private AdHelperSetting _adHelperSetting = new AdHelperSetting();
	
	private LuaFuncMgr luaFuncMgr = new LuaFuncMgr();
	private final static String LUA_FUNC_AD_MOD_CALLBACK_SUCCESS = "lua_func_ad_mod_callback_success";
	private final static String LUA_FUNC_AD_MOD_CALLBACK_FAIL = "lua_func_ad_mod_callback_fail";
	
	/**
	 * True means that type hit its load-failure limit. Only ADMOB_AD and FACEOOK_AD are seeded, so
	 * fallback moves between those two. Lookup follows the map's iteration order, not insertion
	 * order.
	 */
	private Map<Integer, Boolean> adIsLoadFailMaxMap = new ConcurrentHashMap<Integer, Boolean>();
	
	public static AdManager getInstance()
	{
		if (stAdManager == null)
		{
			stAdManager = new AdManager();
			stAdManager.initAdLoadFailMax();
		}
		return stAdManager;
	}
	
	/**
	 * getInstance always creates the instance, so the null check never skips the call.
	 */
	public static void initAdHelperSetting(String json)
	{
		AdManager instance = AdManager.getInstance();
		if (instance != null)
		{
			instance.initAdHelperSettingWithJson(json);
		}
	}
	
	private void initAdLoadFailMax()
	{
		// Clearing and reseeding resets every flag, so a fresh init forgets earlier failures.
		adIsLoadFailMaxMap.clear();
		
		adIsLoadFailMaxMap.put(ADMOB_AD, false);
		adIsLoadFailMaxMap.put(FACEOOK_AD, false);
	}
	
	public void initAdHelperSettingWithJson(String json)
	{
		try{
			// A null json is logged as empty, and any parsing exception is printed and swallowed.
			Log.d(TAG, "initAdHelperSettingWithJson" + (json != null ? json : ""));
			_adHelperSetting.settingWithJsonString(json);
		}catch (Throwable e)
		{
			e.printStackTrace();
		}
    }
	
	/**
	 * Type waiting for the SDK. UNKOWN_AD means nothing is pending.
	 */
	private int _willInitType = UNKOWN_AD;
	
	public void initNewManager(final Activity context, final int type)
	{
		AppUtils.runActionOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				checkInitNewManager(context, type);
			}
		});
	}
	
	public void checkInitNewManager(final Activity context, final int type)
	{
		try{
			Log.d(TAG, "checkInitNewManager, type = " + type);
			// The context is stored even when the request is rejected below.
			stContext = context;
			
			// Only the first request counts. Once a helper is chosen or a type is pending, later
			// calls return here, even with a different type.
			if (getNowAdType() != UNKOWN_AD)
			{
				Log.d(TAG, "initNewManager return, have init type: " + getNowAdType());
				return;
			}
			
			if (_willInitType != UNKOWN_AD)
			{
				Log.d(TAG, "initNewManager return, will init type: " + _willInitType);
				return;
			}
			
			_willInitType = type;
			
			// Cancelling the old timer keeps two pollers from running side by side.
			if (timer != null)
			{
				timer.cancel();
				timer = null;
			}
			
			// Polls on the UI thread: runs the pending init once the SDK is ready, then updates the helper
			TimerTask task = new TimerTask()
			{
				public void run()
				{
					try{
						
						getActivity().runOnUiThread(new Runnable() 
						{
							@Override
							public void run() {
								checkInitManager();
								updateAdManager();
							}
						});
						
					}catch (Throwable e)
					{
						e.printStackTrace();
					}
				}
			};
			timer = new Timer();
			// The first tick comes after 1 s, then every 5 s. The timer keeps running after init
			// because it also drives updateAdManager.
			timer.schedule(task, 1000, 5000);
		
		}catch(Throwable e)
		{
			e.printStackTrace();
		} 
	}
	
	/**
	 * Returns false while the SDK is still initializing or has not succeeded. An exception from
	 * these checks is printed and counts as ready.
	 */
	private boolean isCanDoInit()
	{
		try{
			if (CustomerServiceHelper.isSdkIniting())
			{
				return false;
			}

			if (!CustomerServiceHelper.isSdkInitSuccess())
			{
				return false;
			}
		}catch (Throwable e)
		{
			e.printStackTrace();
		}
		return true;
	}
	
	private void checkInitManager()
	{
		try{
			if (_willInitType == UNKOWN_AD)
			{
				return;
			}
			
			if (!isCanDoInit())
			{
				return;
			}
			
			Log.d(TAG, "checkInitManager, can do init type: " + _willInitType);
			
			int type = _willInitType;
			// Cleared before initAd so a later tick won't repeat this init, even if initAd fails
			// or throws.
			_willInitType = UNKOWN_AD;
			
			initAdLoadFailMax();
			initAd(type);
			
		}catch (Throwable e)
		{
			e.printStackTrace();
		}
		
	}
	
	private void updateAdManager()
	{
		try{
			if (getAdHelperInstance() != null)
			{
				getAdHelperInstance().onUpdate();
			}
		}catch (Throwable e)
		{
			e.printStackTrace();
		}
	}
	
	public int getNowAdType()
	{
		return saveInitAdType;
	}
	

	private Activity getActivity()
	{
    	if(stContext == null)
    	{
    		stContext = (Activity) Cocos2dxActivity.getContext();
    	}
    	
		return stContext;
	}
	
	/**
	 * Type 2 maps to AdHelperGoogle and type 5 to AdHelperFacebook. Every other value yields null,
	 * which makes the forwarding methods no-ops.
	 */
	public AdHelper getAdHelperInstance()
	{
		int adType = getNowAdType();
		
		if (ADMOB_AD == adType)
		{
			return AdHelperGoogle.getInstance();
		}
		else if (FACEOOK_AD == adType)
		{
			return AdHelperFacebook.getInstance();
		}
	
		return null;
	}
	
	private void initAd(int type)
	{
		try{
			
			// Re-initializing the active type is ignored.
			if (getNowAdType() == type)
			{
				Log.d(TAG, "initAd return, init type is current type:" + getNowAdType());
				return;
			}
			
			// The old helper must be destroyed before saveInitAdType changes, since that field
			// decides which helper this call reaches.
			if (getAdHelperInstance() != null)
			{
				Log.d(TAG, "destroy old ads type: " + getNowAdType());
				getAdHelperInstance().onDestroy();
			}
	
			Log.d(TAG, "initAd type: " + type);
			
			// Set before initAds, so fallback sees the new type as current. Example: Google
			// initAds returns false, so AdLoadFailMax(2) flags 2 and finds 5 unflagged. initAd(5)
			// then destroys the Google helper and starts Facebook. If that fails too, 5 is flagged
			// and saveInitAdType stays 5.
			saveInitAdType = type;
			
			if (getAdHelperInstance() != null)
			{
				boolean ret = getAdHelperInstance().initAds(getActivity(), this, type);
				if (!ret)
				{
					Log.d(TAG, "initAd type fail: " + type);
					AdLoadFailMax(type);
				}
			}
			else
			{
				// An unmapped type such as UNITY_AD has no helper, so it is flagged and a seeded
				// type is tried instead.
				Log.d(TAG, "initAd type fail, get AdHelper is null: " + type);
				AdLoadFailMax(type);
			}
			
		}catch (Throwable e)
		{
			e.printStackTrace();
		}
	
	}
	
	/**
	 * Returns false when no helper exists or the check throws.
	 */
	public boolean getADload() 
	{
		try{
			
			if (getAdHelperInstance() != null)
			{
				return getAdHelperInstance().isLoadedAds();
			}
			
		}catch (Throwable e)
		{
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Pay and pub ads take the same path.
	 */
	public void showPayAds(int success, int fail) 
	{
		showAds(success, fail);
	}
	
	public void showPubAds(int success, int fail) 
	{
		showAds(success, fail);
	}
	
	private void showAds(int success, int fail)
	{
		try{
			
			Log.d(TAG, "showAds");
			
			// Paired with onOtherSdkUiClosed in AdPlayClosed, AdPlayFail (also when no helper exists)
			// and the catch below.
			FirebaseInAppMessagingHelper.onOtherSdkUiWillOpen(TAG);
			
			// Handles are stored by name, so each call overwrites the previous pair.
			luaFuncMgr.setLuaFunc(LUA_FUNC_AD_MOD_CALLBACK_SUCCESS, success);
			luaFuncMgr.setLuaFunc(LUA_FUNC_AD_MOD_CALLBACK_FAIL, fail);
			
			if (getAdHelperInstance() != null)
			{
				getAdHelperInstance().showAds();
			}
			else
			{
				// With no helper, the fail callback fires at once.
				AdPlayFail();
			}
		}catch (Throwable e)
		{
			FirebaseInAppMessagingHelper.onOtherSdkUiClosed(TAG);
			e.printStackTrace();
		} 
	}

	@Override
	public AdHelperSetting getAdHelperSetting() 
	{
		return _adHelperSetting;
	}

	/**
	 * Only ends the in-app-messaging pause. The Lua result is reported by AdPlaySuccess or
	 * AdPlayFail.
	 */
	@Override
	public void AdPlayClosed() 
	{
		try{
			FirebaseInAppMessagingHelper.onOtherSdkUiClosed(TAG);
		}catch (Throwable e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Calls the success handle and releases the unused fail handle.
	 */
	@Override
	public void AdPlaySuccess() 
	{
		try{
			
			String msg = "success";
			luaFuncMgr.callLuaFunc(LUA_FUNC_AD_MOD_CALLBACK_SUCCESS, msg);
			luaFuncMgr.clearLuaFunc(LUA_FUNC_AD_MOD_CALLBACK_FAIL);
		
		}catch (Throwable e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Calls the fail handle, releases the success handle and ends the in-app-messaging pause.
	 */
	@Override
	public void AdPlayFail() 
	{
		try{
			
			String msg = "Has some problem. Please try again! ";
			luaFuncMgr.callLuaFunc(LUA_FUNC_AD_MOD_CALLBACK_FAIL, msg);
			luaFuncMgr.clearLuaFunc(LUA_FUNC_AD_MOD_CALLBACK_SUCCESS);
			
			FirebaseInAppMessagingHelper.onOtherSdkUiClosed(TAG);
		
		}catch (Throwable e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Reached from helpers through the listener and from initAd. It flags the type, then switches
	 * to the next unflagged one, if any.
	 */
	@Override
	public void AdLoadFailMax(int type)
	{
		try{
			
			Log.d(TAG, "ad load fail max: " + type);
			
			setAdLoadFailMax(type);
			
			int nextInitType = findAdTypeNotLoadFailMax();
			
			if (nextInitType != UNKOWN_AD)
			{
				Log.d(TAG, "find ad type not load fail max: " + nextInitType);
				initAd(nextInitType);
			}
			else
			{
				Log.d(TAG, "no find ad type not load fail max");
			}
			
		}catch (Throwable e)
		{
			e.printStackTrace();
		}
		
	}
	
	private void setAdLoadFailMax(int type)
	{
        adIsLoadFailMaxMap.put(type, true);
	}

	/**
	 * Returns the first key whose flag is false, or UNKOWN_AD once every entry is flagged.
	 */
	private int findAdTypeNotLoadFailMax()
	{
		Set<Entry<Integer, Boolean>> entrySet = adIsLoadFailMaxMap.entrySet();
		for (Entry<Integer, Boolean> entry : entrySet)
		{
            Integer key = entry.getKey();
            Boolean value = entry.getValue();
            
            if (!value)
            {
            	return key;
            }
		}
		return UNKOWN_AD;
	}

	/**
	 * Lifecycle events reach only the current helper and do nothing without one.
	 */
	public void onPause()
	{
		try{
			if (getAdHelperInstance() != null)
			{
				getAdHelperInstance().onPause();
			}
		}catch (Throwable e)
		{
			e.printStackTrace();
		}

	}
	
	public void onResume()
	{
		try{
			if (getAdHelperInstance() != null)
			{
				getAdHelperInstance().onResume();
			}
		}catch (Throwable e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Stops the poller, then destroys the current helper. saveInitAdType is left unchanged, so a
	 * later checkInitNewManager returns early.
	 */
	public void onDestroy()
	{
		try{
			if (timer != null)
			{
				timer.cancel();
				timer = null;
			}
			if (getAdHelperInstance() != null)
			{
				getAdHelperInstance().onDestroy();
			}
		}catch (Throwable e)
		{
			e.printStackTrace();
		}
	}
}
