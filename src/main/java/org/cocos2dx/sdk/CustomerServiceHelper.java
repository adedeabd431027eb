/*
 * Bridges the game's Lua layer to the CsSdk customer-service SDK. Lua calls sdkInit with two
 * callback handles and a JSON parameter string, the work moves to the UI thread where the JSON is
 * parsed, and CsSdk.init then runs either on a lazily created single-thread executor or inline.
 * The shared InitListener records the outcome, installs the close and new-message callbacks, hides
 * the orientation switch and sets the notch height, then reports "true" or "false" to the stored
 * Lua init handle. All state is held in static fields, and most calls into CsSdk first pass
 * checkSdkIsValid. resetCsSdk and destroySDK tear the SDK down and clear the flags, so sdkInit
 * must run again before the other calls do anything.
 */
package org.cocos2dx.sdk;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import io.fennemex.oversea.customer.CloseCallback;
import io.fennemex.oversea.customer.CsSdk;
import io.fennemex.oversea.customer.InitListener;
import io.fennemex.oversea.customer.NewMsgCallback;
import io.fennemex.oversea.customer.uploadpic.UploadPictureCallback;
import io.fennemex.oversea.customer.uploadpic.UploadPictureParams;
import io.fennemex.oversea.customer.uploadpic.UploadPictureResult;
import io.fennemex.oversea.customer.widget.CsMainView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lua.AppUtils;
import org.cocos2dx.lua.DeviceInfo;
import org.cocos2dx.lua.LuaFuncMgr;
import org.cocos2dx.lua.ScreenUtils;
import org.json.JSONObject;

/**
 *@Description 客服工具类
 */
public class CustomerServiceHelper {
	
	//Cs SDK游戏id
	private static final String CS_GAME_ID = "3";
	
	//log tag
	private static final String TAG = "CustomerServiceHelper";
	
	//lua回调函数存储
    private static LuaFuncMgr luaFuncMgr = new LuaFuncMgr();
    
    //lua回调函数名称
    private static final String LUA_FUNC_INIT_SDK = "lua_func_init_sdk";
    /**
     * Invoked with callLuaFuncWithoutRelease, unlike the init and upload handles, because
     * new-message events can fire many times after a single sdkInit.
     */
    private static final String LUA_FUNC_NEW_MESSAGE = "lua_func_new_message";
    /**
     * Lua global function called by name on every new-message event, in addition to the handle
     * registered through sdkInit.
     */
    private static final String LUA_GLOBAL_FUNC_NEW_MESSAGE = "g_customer_new_message_from_java";
    /**
     * Handle registered on each uploadPicture call; every success or failure path of an upload
     * reports to it.
     */
    private static final String LUA_FUNC_UPLOAD_PICTURE = "lua_func_upload_picture";
    
	/**
	 * True from sdkInit until callLuaCallbackInitSdk or destroySDK clears it; while set, further
	 * sdkInit calls only swap the Lua handles and return.
	 */
	private static boolean _isIniting = false;
	private static boolean _isInitSuccess = false;
	private static Activity _activity = null;
	/**
	 * Set before setGameLanguage is posted and cleared in a finally block on the UI thread; while
	 * it is true, checkSdkIsValid fails, so other SDK calls are dropped.
	 */
	private static boolean _isSettingSdkLanguage = false;
	/**
	 * Holds the return value of CsSdk.open; onCsClosed and resetCsSdk set it back to false.
	 */
	private static boolean _isOpened = false;
	/**
	 * This flag and the next are read only by onCsClosed and can be changed through their public
	 * setters at any time.
	 */
	private static boolean _isHideActivityVirtualButtonsOnClosed = true;
	private static boolean _isCocos2dxGLSurfaceViewRequestFocusOnClosed = true;
	// 单线程池
	public static ExecutorService _singleThreadExecutor = null;
	
	/**
	 * Shared by both init paths in doCsSdkInit. _isInitSuccess must be set first: each setup call
	 * below passes checkSdkIsValid and would return silently otherwise. Those calls only post work
	 * to the UI thread, so they may still be pending when Lua receives "true".
	 */
	private static InitListener _initListener = new InitListener() {
		@Override
		public void onSuccess() {
			try {
				Log.d(TAG, "initSDK Success");
				_isInitSuccess = true;
				
				setSdkCloseCallback();
				
				//隐藏横竖屏切换
				setShowOrientation(false);
				//log role info
				logRoleInfo();
				
				setNewMessageCallback();
				
				//set notch height
				setNotchHeight(ScreenUtils.getNotchTopHeight());
				
                callLuaCallbackInitSdk(true);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(String msg) {
			try {
				Log.d(TAG, "initSDK Failure: " + (msg == null? "" : msg));
				// A failed init leaves the other flags alone; _isIniting is cleared through the
				// callback.
				_isInitSuccess = false;
                callLuaCallbackInitSdk(false);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Installed in onSuccess and removed in resetCsSdk before CsSdk.destroy.
	 */
	private static final CloseCallback _callbackSdkClose = new CloseCallback() {
		@Override
		public void onClosed() {
			Log.d(TAG, "CloseCallback: onClosed");
			onCsClosed();
		}
	};
	
	private static final NewMsgCallback _newMsgCallback = new NewMsgCallback() {
		@Override
		public void newMsg(boolean hasNewMsg) {
			try {
				Log.d(TAG, "new msg callback: hasNewMsg = " + (hasNewMsg? "true" : "false"));
				// Lua gets "1" or "0" rather than a boolean, sent both to the handle and to the
				// global function.
				String hasNewMsgStr = hasNewMsg? "1" : "0";
                callLuaCallbackNewMessage(hasNewMsgStr);
                callLuaGlobalCallbackNewMessage(hasNewMsgStr);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	};
	
	private static final UploadPictureCallback _callbackUploadPicture = new UploadPictureCallback() {
		@Override
		public void onUploadResult(int code, String msg, UploadPictureResult result) {
			try {
				Log.d(TAG, "onUploadResult, code = " + code + ", msg = " + (msg == null? "null" : msg));
				// Only code 200 counts as success; any other code sends the failure payload and
				// ignores result.
				if (code == 200) {
					callLuaCallbackUploadPicture(result);
				} else {
					callLuaCallbackUploadPicture(null);
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * No-op kept for callers; initialization goes through sdkInit.
	 */
	public static void initSDK(final Activity activity) {
		Log.d(TAG, "initSDK is deprecated");
	}
	
	private static void callLuaGlobalCallbackNewMessage(String hasNewMsg) {
		luaFuncMgr.callLuaGlobalFunc(LUA_GLOBAL_FUNC_NEW_MESSAGE, hasNewMsg);
	}
	
	private static void callLuaCallbackNewMessage(String hasNewMsg) {
        luaFuncMgr.callLuaFuncWithoutRelease(LUA_FUNC_NEW_MESSAGE, hasNewMsg);
	}
	
	/**
	 * Runs on every init outcome, so _isIniting is always cleared before Lua is notified and a new
	 * sdkInit from inside the callback is not rejected.
	 */
	private static void callLuaCallbackInitSdk(boolean isSuccess) {
        _isIniting = false;
        luaFuncMgr.callLuaFunc(LUA_FUNC_INIT_SDK, isSuccess? "true" : "false");
	}
	
	/**
	 * 判断sdk是否正在初始化
	 */
	public static boolean isSdkIniting() {
		return _isIniting;
	}
	
	/**
	 * 判断sdk是否初始化成功
	 */
	public static boolean isSdkInitSuccess() {
		return _isInitSuccess;
	}
	
	/**
	 * Constant 1, letting the Lua side test which bridge version it is talking to.
	 */
	public static int getVersionNum() {
		return 1;
	}
	
	/**
	 * Entry point from Lua. Handles are stored before the _isIniting check, so a second call
	 * during an init replaces them and the pending result goes to the newest handle.
	 */
	public static void sdkInit(final int funcInitSdk, final int funcNewMessage, final String param) {
		Log.d(TAG, "sdk init");
		try {
			luaFuncMgr.setLuaFunc(LUA_FUNC_INIT_SDK, funcInitSdk);
            luaFuncMgr.setLuaFunc(LUA_FUNC_NEW_MESSAGE, funcNewMessage);
			
			if (_isIniting) {
				Log.d(TAG, "sdk init: is initing, return");
				return;
			}
			_isIniting = true;

			// The activity is cached for CsSdk.init, uploadPicture and hiding virtual buttons; a
			// null context fails the init at once.
			_activity = (Activity) Cocos2dxActivity.getContext();
			if (_activity == null) {
				Log.d(TAG, "initSDK Failure: activity is null");
	            callLuaCallbackInitSdk(false);
				return;
			}
			// Destroys any earlier SDK instance and clears its flags before a new init, so a
			// re-init starts from a clean state.
			resetCsSdk();
			
			AppUtils.runActionOnUiThread(new Runnable() {
				@Override
				public void run() {
					doSdkInit(param);
				}
			});
		} catch (Throwable e) {
			e.printStackTrace();
            callLuaCallbackInitSdk(false);
		}
	}
	
	/**
	 * Runs on the UI thread. A null or malformed param makes the JSONObject constructor throw,
	 * which the outer catch reports as init failure.
	 */
	private static void doSdkInit(final String param) {
		try {
			Log.d(TAG, "do sdk init, param = " + (param != null? param : "null"));
			JSONObject paramJson = new JSONObject(param);
			String gameId = paramJson.optString("gameId");
			String languageKey = paramJson.optString("languageName");
			
			String accountId = paramJson.optString("accountId");
			String roleId = paramJson.optString("roleId");
			String roleName = paramJson.optString("roleName");
			
			String serverId = paramJson.optString("serverId");
			String serverName = paramJson.optString("serverName");
			
			String roleLevel = paramJson.optString("roleLevel");
			String vipLevel = paramJson.optString("vipLevel");
			
			// Defaults to true, so CsSdk.init runs off the UI thread unless the JSON asks
			// otherwise.
			boolean isInitInNewThread = paramJson.optBoolean("isInitInNewThread", true);
			
			String initResourceVersion = paramJson.optString("gameVersion", "");
			boolean isAddApkVersion = paramJson.optBoolean("isAddApkVersion", true);
			// Example with version code string "45": gameVersion "1.2.3" becomes "45_1.2.3" and a
			// missing gameVersion becomes "45". With isAddApkVersion false, "1.2.3" is passed as
			// is, or "" if absent.
			if (isAddApkVersion) {
				String versionCode = AppUtils.getAppVersionCodeString();
				if (TextUtils.isEmpty(initResourceVersion)) {
					initResourceVersion = versionCode;
				} else {
					initResourceVersion = versionCode + "_" + initResourceVersion;
				}
			}
			
			Log.d(TAG, "initSDK gameResVersion: " + (initResourceVersion == null? "" : initResourceVersion));
			// gameId must come from the JSON; an empty value fails the init before CsSdk is
			// touched.
			if (TextUtils.isEmpty(gameId)) {
				Log.d(TAG, "initSDK Failure: gameId is null");
                callLuaCallbackInitSdk(false);
				return;
			}
			
			Log.d(TAG, "initSDK language: " + (languageKey == null? "" : languageKey));
			Map<String, String> infos = new HashMap<>();
			// Server keys are always sent, as empty strings when missing, since optString returns
			// "" for absent keys.
			infos.put("KEY_SERVER_ID", serverId);
			infos.put("KEY_SERVER_NAME", serverName);
			
			// Role keys are added only when both accountId and roleId are non-empty; roleName and
			// the levels may still be empty strings.
			if (!TextUtils.isEmpty(accountId) && !TextUtils.isEmpty(roleId)) {
				Log.d(TAG, "initSDK: set role info");
				infos.put("KEY_ACCOUNT_ID", accountId);
				infos.put("KEY_ROLE_ID", roleId);
				infos.put("KEY_ROLE_NAME", roleName);
				infos.put("KEY_ROLE_LEVEL", roleLevel);
				infos.put("KEY_VIP_LEVEL", vipLevel);
			} else {
				Log.d(TAG, "initSDK: not set role info");
			}
			
			doCsSdkInit(gameId, languageKey, infos, initResourceVersion, isInitInNewThread);
		} catch (Throwable e) {
			e.printStackTrace();
            callLuaCallbackInitSdk(false);
		}
	}
	
	/**
	 * Invokes CsSdk.init with the cached activity and _initListener; every failure before or
	 * during the call reports false to Lua.
	 */
	private static void doCsSdkInit(final String gameId, final String languageKey, final Map<String, String> infos,
			final String resVersion, final boolean isInitInNewThread) {
		try {
			Log.d(TAG, "doCsSdkInit");
			// The machine code is read on the calling UI thread and captured as final for the
			// executor task.
			final String machineCode = DeviceInfo.getMachineCode();
			if (isInitInNewThread) {
				Log.d(TAG, "doCsSdkInit: CsSdk init in new thread");
				try {
				    // Created on first use and reused; destroySDK shuts it down and nulls it so
				    // the next init builds a fresh one.
				    if (_singleThreadExecutor == null) {
				        _singleThreadExecutor = Executors.newSingleThreadExecutor();
                    }
					_singleThreadExecutor.execute(new Runnable() {
						@Override
						public void run() {
							try {
								long startTime = System.currentTimeMillis();
								CsSdk.init(_activity, gameId, machineCode, languageKey, infos,
										resVersion == null? "" : resVersion, _initListener);
								Log.d(TAG, "doCsSdkInit: init use time: " + (System.currentTimeMillis() - startTime));
							} catch (Throwable e) {
								e.printStackTrace();
                                // Exceptions thrown by CsSdk.init on the worker thread are
                                // reported from that thread.
                                callLuaCallbackInitSdk(false);
							}
						}
					});
				} catch (Throwable e) {
					e.printStackTrace();
                    callLuaCallbackInitSdk(false);
				}
			} else {
				Log.d(TAG, "doCsSdkInit: CsSdk init in cur thread");
				long startTime = System.currentTimeMillis();
				CsSdk.init(_activity, gameId, machineCode, languageKey, infos,
						resVersion == null? "" : resVersion, _initListener);
				Log.d(TAG, "doCsSdkInit: init use time: " + (System.currentTimeMillis() - startTime));
			}
		} catch (Throwable e) {
			e.printStackTrace();
            callLuaCallbackInitSdk(false);
		}
	}
	
	/**
	 * Checks in order: a cached activity, a successful init, and no language change in progress;
	 * any miss logs the reason and returns false.
	 */
	private static boolean checkSdkIsValid() {
		try {
			if (_activity == null) {
				Log.d(TAG, "sdk is invalid : activity is null");
				return false;
			}
			if (!_isInitSuccess) {
				Log.d(TAG, "sdk is invalid : _isInitSuccess is false");
				return false;
			}
			if (_isSettingSdkLanguage) {
				Log.d(TAG, "sdk is invalid : is setting sdk language");
				return false;
			}
			return true;
		} catch (Throwable e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Called from onSuccess with the notch top height, and callable again from outside once the
	 * SDK is valid.
	 */
	public static void setNotchHeight(final int notchHeight) {
		Log.d(TAG, "setNotchHeight: " + notchHeight);
		if (!checkSdkIsValid()) {
			return;
		}
		AppUtils.runActionOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					CsSdk.setBangsHeight(notchHeight);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		});
	}

	private static void setSdkCloseCallback() {
		Log.d(TAG, "setSdkCloseCallback");
		if (!checkSdkIsValid()) {
			return;
		}
		AppUtils.runActionOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					CsSdk.setCloseCallback(_callbackSdkClose);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 设置客服是否显示横竖屏切换
	 * @param isShow true:显示, false:隐藏
	 */
	public static void setShowOrientation(final boolean isShow) {
		Log.d(TAG, "set show orientation: " + isShow);
		if (!checkSdkIsValid()) {
			return;
		}
		AppUtils.runActionOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					CsSdk.setShowOrientation(isShow);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		});
	}

	public static void setNewMessageCallback() {
		Log.d(TAG, "setNewMessageCallback");
		if (!checkSdkIsValid()) {
			return;
		}
		AppUtils.runActionOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					CsSdk.setNewMsgCallback(_newMsgCallback);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	public static void checkSdkNewMessage() {
		Log.d(TAG, "checkSdkNewMessage is deprecated");
	}
	
	private static void logRoleInfo() {
		Log.d(TAG, "log role info");
		if (!checkSdkIsValid()) {
			return;
		}
		AppUtils.runActionOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					// getInstance is checked before getRoleInfo, so an absent instance or role map
					// logs nothing.
					if (CsSdk.getInstance() != null && CsSdk.getInstance().getRoleInfo() != null) {
						Map<String, String> roleInfo = CsSdk.getInstance().getRoleInfo();
						for (Map.Entry<String, String> entry : roleInfo.entrySet()) {
							String key = entry.getKey();
							String value = entry.getValue();
							Log.d(TAG, "role info: key = " + (key == null? "null" : key) + ", value = " + (value == null? "null" : value));
						}
					}
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * If param is null or not valid JSON, the parse error is swallowed and display stays empty, so
	 * the plain open() is used.
	 */
	public static void openSDK(final String param) {
		Log.d(TAG, "openSDK, param = " + (param == null? "null" : param));
		if (!checkSdkIsValid()) {
			return;
		}
		AppUtils.runActionOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.d(TAG, "sdk open");
				try {
					String display = "";
					String keyword = "";
					try {
						JSONObject paramJson = new JSONObject(param);
						display = paramJson.optString("display");
						keyword = paramJson.optString("keyword");

					} catch (Throwable e) {
						e.printStackTrace();
					}

					// optString never returns null, so keyword is at worst ""; the null check only
					// keeps CsSdk from seeing null.
					if (TextUtils.isEmpty(display)) {
						_isOpened = CsSdk.open();
					} else {
						_isOpened = CsSdk.open(display, keyword == null ? "" : keyword);
					}
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * 拉起未登录界面<br/>
	 *
	 * 使用建议: 游戏启动sdk初始化成功后调用此方法显示客服未登录的入口界面
	 */
	public static void showWithoutLogin(String param) {
		Log.d(TAG, "showWithoutLogin, param = " + (param == null? "null" : param));
		// Both show methods delegate to openSDK, so which screen appears depends only on the
		// display and keyword in param.
		openSDK(param);
	}
	
	/**
	 * 拉起登录后界面<br/>
	 * 调用前提：需在游戏登录后调用<br/>
	 *
	 * 使用建议: 用户进入游戏后调用此方法显示游戏客服入口界面
	 */
	public static void showWithLogin(String param) {
		Log.d(TAG, "showWithLogin, param = " + (param == null? "null" : param));
		openSDK(param);
	}
	
	public static void setSdkLanguage(final String languageName) {
		Log.d(TAG, "set sdk language");
		if (!checkSdkIsValid()) {
			return;
		}
		
		// Returns without setting the flag, so an empty name leaves the SDK usable.
		if (languageName == null || TextUtils.isEmpty(languageName)) {
			Log.d(TAG, "languageName is null");
			return;
		}
		
		// Set on the calling thread before posting, so calls made before the UI task runs are
		// already blocked by checkSdkIsValid.
		_isSettingSdkLanguage = true;
		AppUtils.runActionOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					CsSdk.setGameLanguage(languageName);
				} catch (Throwable e) {
					e.printStackTrace();
				} finally {
					_isSettingSdkLanguage = false;
				}
			}
		});
	}
	
	
	/**
	 * 调用该方法，进行销毁单线程池和cs sdk
	 */
	public static void destroySDK(){
		Log.d(TAG, "destroy sdk");
		try {
		    if (_singleThreadExecutor != null) {
		        // shutdownNow interrupts an init still running on the worker; no Lua callback is
		        // sent for that aborted init.
		        _singleThreadExecutor.shutdownNow();
		        _singleThreadExecutor = null;
            }
            // Cleared here because the aborted init may never reach callLuaCallbackInitSdk, which
            // would otherwise block every later sdkInit.
            _isIniting = false;
			resetCsSdk();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	public static void resetCsSdk() {
		Log.d(TAG, "reset cs sdk");;
		try {
			// The close callback is detached before destroy. The flags below are reset even when
			// destroy throws, so checkSdkIsValid fails until a new init succeeds.
			CsSdk.setCloseCallback(null);
			CsSdk.destroy();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		_isInitSuccess = false;
		_isSettingSdkLanguage = false;
		_isOpened = false;
	}
	
	public static boolean doDispatchKeyEvent(KeyEvent event) {
		Log.d(TAG, "doDispatchKeyEvent: Action = " + (event == null? "null" : event.getAction()) +
				", KeyCode = " + (event == null? "null" : event.getKeyCode()));
		try {
			// CsSdk gets the event first when valid. Otherwise only ACTION_DOWN is forwarded to
			// the GL view's onKeyDown; ACTION_UP and other actions return false.
			if (checkSdkIsValid() && CsSdk.dispatchKeyEvent(event)) {
				Log.d(TAG, "doDispatchKeyEvent: CsSdk dispatchKeyEvent");
				return true;
			} else if (event != null && event.getAction() == KeyEvent.ACTION_DOWN && getCocos2dxGLSurfaceView() != null){
				boolean result = getCocos2dxGLSurfaceView().onKeyDown(event.getKeyCode(), event);
				Log.d(TAG, "doDispatchKeyEvent: Cocos2dxGLSurfaceView dispatchKeyEvent: " + result);
				return result;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}
	
	private static Cocos2dxGLSurfaceView getCocos2dxGLSurfaceView() {
		return Cocos2dxGLSurfaceView.getInstance();
	}
	
	public static void setIsHideActivityVirtualButtonsOnClosed(boolean isHideActivityVirtualButtonsOnClosed) {
		_isHideActivityVirtualButtonsOnClosed = isHideActivityVirtualButtonsOnClosed;
	}
	
	public static void setIsCocos2dxGLSurfaceViewRequestFocusOnClosed(boolean isCocos2dxGLSurfaceViewRequestFocusOnClosed) {
		_isCocos2dxGLSurfaceViewRequestFocusOnClosed = isCocos2dxGLSurfaceViewRequestFocusOnClosed;
	}
	
	/**
	 * Runs from the SDK close callback: clears _isOpened, then applies the two options, hiding
	 * virtual buttons and returning focus to the GL view when it exists.
	 */
	private static void onCsClosed() {
		try {
			_isOpened = false;
			//当客服关闭时，手动隐藏虚拟按键
			if (_isHideActivityVirtualButtonsOnClosed) {
				Log.d(TAG, "hide virtual buttons");
				AppUtils.hideVirtualButtons(_activity);
			}
			if (_isCocos2dxGLSurfaceViewRequestFocusOnClosed && getCocos2dxGLSurfaceView() != null) {
				Log.d(TAG, "cocos2dx GLSurfaceView request focus");
				getCocos2dxGLSurfaceView().requestFocus();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 客服是否打开
	 */
	public static boolean isOpened() {
		try {
			// Both the flag and CsMainView must agree; a view closed without the callback firing
			// still reports false.
			if (!_isOpened) {
				Log.d(TAG, "isOpened: false");
				return false;
			}
			if (CsMainView.isClosed()) {
				Log.d(TAG, "isOpened: false: CsMainView isClosed");
				return false;
			}
			Log.d(TAG, "isOpened: true");
			return _isOpened;
		} catch (Throwable e) {
			e.printStackTrace();
			return false;
		}
	}
	
    /**
     * Sends {"success":false} on failure, or {"success":true,...} with picId, picUrl, picSize and
     * originName; putOpt leaves out keys whose value is null.
     */
    private static void callLuaCallbackUploadPicture(UploadPictureResult result) {
    	try {
    		JSONObject resultJson = new JSONObject();
    		if (result == null) {
    			resultJson.put("success", false);
    		} else {
    			resultJson.put("success", true);
    			String picId = result.getPicId();
    			String picUrl = result.getPicUrl();
    			long picSize = result.getPicSize();
    			String originName = result.getOriginName();
    			
    			resultJson.putOpt("picId", picId);
    			resultJson.putOpt("picUrl", picUrl);
    			resultJson.put("picSize", picSize);
    			resultJson.putOpt("originName", originName);
    		}
    		String resultStr = resultJson.toString();
            luaFuncMgr.callLuaFunc(LUA_FUNC_UPLOAD_PICTURE, resultStr);
    	} catch (Throwable e) {
    		e.printStackTrace();
    	}
    }
    
    public static void uploadPicture(final String param, final int funcUploadPicture) {
    	try {
    		Log.d(TAG, "uploadPicture, param = " + (param == null? "null" : param));
    		// The handle is stored before any check, so validity failures, null param and JSON
    		// errors all reach it with the failure payload.
    		luaFuncMgr.setLuaFunc(LUA_FUNC_UPLOAD_PICTURE, funcUploadPicture);
    		if (!checkSdkIsValid()) {
    			callLuaCallbackUploadPicture(null);
    			return;
    		}
    		
    		if (param == null) {
    			callLuaCallbackUploadPicture(null);
    			return;
    		}
    		
    		JSONObject paramJson = new JSONObject(param);
    		// Missing keys give a 200×200 crop, radius 0 and action type 0; missing strings become
    		// "".
    		int width = paramJson.optInt("width", 200);
    		int height = paramJson.optInt("height", 200);
    		int radius = paramJson.optInt("radius", 0);
    		String serverId = paramJson.optString("serverId");
    		String roleId = paramJson.optString("roleId");
    		String ext = paramJson.optString("ext");
    		int actionType = paramJson.optInt("actionType", 0);
    		final UploadPictureParams params = new UploadPictureParams();
    		params.setCropWidth(width);
    		params.setCropHeight(height);
    		params.setCropRadius(radius);
    		params.setServerId(serverId);
    		params.setRoleId(roleId);
    		params.setExt(ext);
    		params.setActionType(actionType);
    		
    		AppUtils.runActionOnUiThread(new Runnable() {
    			@Override
    			public void run() {
    				try {
    					// Failures inside the posted task are reported from the UI thread; later
    					// results arrive through _callbackUploadPicture.
    					CsSdk.uploadPicture(_activity, params, _callbackUploadPicture);
    				} catch (Throwable e) {
    					e.printStackTrace();
    		    		callLuaCallbackUploadPicture(null);
    				}
    			}
    		});
    	} catch (Throwable e) {
    		e.printStackTrace();
    		callLuaCallbackUploadPicture(null);
    	}
    }
}
