/*
 * Holds one customer-service instance for the game and offers static entry points that forward to
 * it; init creates the instance and destroy clears it. The constructor stores the activity,
 * language and role. On first setup it also initializes storage, network and server endpoints and
 * posts the work-order request. After one host re-check and retry on error, the result reaches the
 * game's listener 100 ms later. The process-wide SdkState initialized flag gates both setup and
 * show: the UI-thread init sets it after the constructor, and destroy clears it.
 */
package io.fennemex.oversea.customer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.google.gson.reflect.TypeToken;

import io.fennemex.oversea.customer.uploadpic.PicturePicker;
import io.fennemex.oversea.customer.uploadpic.UploadPictureCallback;
import io.fennemex.oversea.customer.uploadpic.UploadPictureParams;
import io.fennemex.oversea.customer.util.NetworkInitializer;
import io.fennemex.oversea.customer.util.SdkState;
import io.fennemex.oversea.customer.util.StorageInitializer;
import io.fennemex.oversea.customer.util.WebViewLauncher;
import io.fennemex.oversea.customer.data.ServerEndpoints;
import io.fennemex.oversea.customer.data.WorkOrderListTO;
import io.fennemex.oversea.customer.fragment.ChatLauncher;
import io.fennemex.oversea.customer.widget.CsMainView;
import io.fennemex.oversea.datacoll.SupportedLanguage;
import io.fennemex.oversea.datacoll.data.BaseTO;
import io.fennemex.oversea.datacoll.request.ApiEntity;
import io.fennemex.oversea.datacoll.request.GsonRequest;
import io.fennemex.oversea.datacoll.request.RequestManager;
import io.fennemex.oversea.datacoll.util.HostCheckTool;
import io.fennemex.oversea.datacoll.util.LanguageUtil;
import io.fennemex.oversea.datacoll.util.LogUtil;
import io.fennemex.oversea.datacoll.volley.Request;
import io.fennemex.oversea.datacoll.volley.Response;
import io.fennemex.oversea.datacoll.volley.VolleyError;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class CsSdk {

    /**
     * Keys the game puts in the role map. open() treats the player as logged in only when the
     * account and role entries are both non-empty, and show() compares the account entries to
     * detect a new account.
     */
    public static final String KEY_SERVER_ID = "KEY_SERVER_ID";
    public static final String KEY_ROLE_ID = "KEY_ROLE_ID";
    public static final String KEY_ROLE_NAME = "KEY_ROLE_NAME";
    public static final String KEY_ACCOUNT_ID = "KEY_ACCOUNT_ID";

    public static final int VERSION_CODE = 100;

    /**
     * The one instance: each init replaces it and destroy sets it to null, so the static entry
     * points check it for null first.
     */
    @SuppressLint("StaticFieldLeak")
    private static CsSdk instance;
    private Application application;
    private Activity gameActivity;

    /**
     * Static, so getGameLanguage answers without an instance; the constructor and setGameLanguage
     * write it through the instance.
     */
    private static SupportedLanguage gameLanguage;
    private InitListener initListener;
    /**
     * Role map of the current player: null after a show that is not LOGIN, and never null after a
     * LOGIN show.
     */
    private Map<String, String> roleInfo;

    /**
     * Values for the fromType argument of show(); any value other than LOGIN is handled as not
     * logged in.
     */
    public static final int NO_LOGIN = 0;
    public static final int LOGIN = 1;

    private OnCacheReadyListener cacheReadyListener;
    private static String appId;

    public static void init(final Activity activity, final String appId, final SupportedLanguage gameLanguage, final Map<String, String> roleInfo, final InitListener listener) {
        // Missing or empty role info is only logged; init goes ahead with it.
        if (roleInfo == null || roleInfo.isEmpty()) {
            Log.e(CsSdk.class.getSimpleName(), "init with null or empty roleInfo!");
        }
        // The game's listener is wrapped so that each result reaches it 100 ms later through a
        // Handler on the looper of the thread that delivers the result, never from inside the
        // request callback itself.
        instance = new CsSdk(activity, appId, gameLanguage, roleInfo, new InitListener() {
            @Override
            public void onSuccess() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess();
                    }
                }, 100);
            }

            @Override
            public void onFailure(final String errorMessage) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailure(errorMessage);
                    }
                }, 100);
            }
        });
    }

    public static CsSdk getInstance() {
        return instance;
    }

    public static String getAppId() {
        return appId;
    }

    /**
     * Clears the chat so it is rebuilt in the new language, then applies the locale and launches
     * the web view again with false, as show() does.
     */
    public void setGameLanguage(final SupportedLanguage gameLanguage) {
        this.gameLanguage = gameLanguage;
        ChatLauncher.clear();
        refreshLocale();
        WebViewLauncher.launch(gameActivity, false);
    }

    /**
     * Applies the game language to both the activity's and the application's resources, so views
     * built from either context use it; gameLanguage must not be null here.
     */
    private void refreshLocale() {
        LanguageUtil.updateResource(gameActivity, gameLanguage.getLocale());
        LanguageUtil.updateResource(application, gameLanguage.getLocale());
    }

    private CsSdk(Activity activity, String appId, SupportedLanguage gameLanguage, Map<String, String> roleInfo, final InitListener initListener) {
        this.gameActivity = activity;
        this.application = activity.getApplication();
        this.appId = appId;
        this.gameLanguage = gameLanguage;
        this.initListener = initListener;
        this.roleInfo = roleInfo;
        // Setup runs only while SdkState is not initialized. On the first init the flag is set
        // only after this constructor returns, and destroy() clears it. A second init without
        // destroy therefore skips straight to the web view launch below.
        if (!SdkState.isInitialized()) {
            refreshLocale();
            StorageInitializer.init(application);
            NetworkInitializer.init(application);
            ServerEndpoints.init(application);
            fetchWorkOrders(true);

        }

        // Posted rather than run inline, so the launch happens 100 ms after the constructor, on
        // the looper of the thread that built the instance.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                WebViewLauncher.launch(gameActivity, true);
            }
        }, 100);
    }

    public static SupportedLanguage getGameLanguage() {
        return gameLanguage;
    }

    public void show(final Activity activity, int fromType, final Map<String, String> roleInfo) {
        // Does nothing until init has finished on the UI thread, since SdkState is set only then.
        if (!SdkState.isInitialized()) {
            return;
        }

        // A different account id from the stored one clears the chat first. For example, a stored
        // KEY_ACCOUNT_ID of "a1" and a given one of "b2" clears it, while a null map on either
        // side skips the check.
        if (this.roleInfo != null && roleInfo != null && !TextUtils.equals(this.roleInfo.get(KEY_ACCOUNT_ID), roleInfo.get(KEY_ACCOUNT_ID))) {
            ChatLauncher.clear();
        }

        if (fromType == LOGIN) {
            // A LOGIN call with empty info keeps the earlier role map, falling back to an empty
            // map when there was none.
            if (roleInfo == null || roleInfo.isEmpty()) {
                Log.e(CsSdk.class.getSimpleName(), "show login type but roleInfo is null or empty!");
            } else {
                this.roleInfo = roleInfo;
            }

            if (this.roleInfo == null) {
                this.roleInfo = new HashMap<>();
            }
        } else {
            // Any type other than LOGIN drops the role map, so later open() calls count as not
            // logged in until a LOGIN show sets it again.
            this.roleInfo = null;
        }

        refreshLocale();
        WebViewLauncher.launch(activity, false);
        ChatLauncher.open(activity, fromType);
    }

    public Map<String, String> getRoleInfo() {
        return roleInfo;
    }

    /**
     * Clears only the chat and the static instance; the SdkState flag and the new-message callback
     * are reset by the static destroy().
     */
    public void destroy(Activity activity) {
        ChatLauncher.clear();
        instance = null;
    }

    /**
     * Repeats the constructor's setup when SdkState is not initialized; it does not change the
     * flag itself.
     */
    private void reinitialize() {
        if (!SdkState.isInitialized()) {
            refreshLocale();
            StorageInitializer.init(application);
            NetworkInitializer.init(application);
            ServerEndpoints.init(application);

            fetchWorkOrders(true);
        }
    }

    /**
     * Posts the work-order request to the configured URL. A firstAttempt of true allows one retry,
     * so setup sends at most two requests before reporting.
     */
    private void fetchWorkOrders(final boolean firstAttempt) {
        ApiEntity config = ServerEndpoints.getRequestConfig(gameActivity);
        Type type = new TypeToken<BaseTO<WorkOrderListTO>>() {
        }.getType();
        GsonRequest<BaseTO<WorkOrderListTO>> request = new GsonRequest<>(Request.Method.POST, config.url, new Response.Listener<BaseTO<WorkOrderListTO>>() {
            @Override
            public void onResponse(BaseTO<WorkOrderListTO> response) {
                // A null body counts as a failure with an empty message. A body with no data still
                // counts as success and leaves the saved list untouched.
                if (response == null) {
                    if (initListener != null)
                        initListener.onFailure("");
                } else {
                    WorkOrderListTO result = response.getData();
                    if (result != null) {
                        SdkState.saveWorkOrderList(gameActivity, result.getWorkOrders());
                    }
                    if (initListener != null)
                        initListener.onSuccess();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On the first failure, re-check the hosts and fetch once more
                if (firstAttempt) {
                    // The retry runs whatever the host check returns, with firstAttempt false, so
                    // a second error goes to onFailure instead of retrying again.
                    LogUtil.d("init", "errorResponse, checkHost...");
                    ServerEndpoints.checkHosts(application, new HostCheckTool.CheckResultListener() {
                        @Override
                        public void onResult(HostCheckTool.CheckResult result) {
                            fetchWorkOrders(false);
                        }
                    });
                } else {
                    if (initListener != null)
                        initListener.onFailure(error.getMessage());
                }
            }
        }, config.params, type);

        RequestManager.startRequest(gameActivity, request);
    }

    public Application getApplication() {
        return application;
    }

    public Activity getGameActivity() {
        return gameActivity;
    }

    public void onCacheReady() {
        LogUtil.d("CustomerServiceSdk", "onCacheReady");
        // The call is dropped when no listener is set; only the listener set last is told.
        if (cacheReadyListener != null) {
            cacheReadyListener.onCacheReady();
        }
    }

    public void setOnCacheReadyListener(OnCacheReadyListener listener) {
        this.cacheReadyListener = listener;
    }

    // The game's calls (CustomerServiceHelper): static, on the one instance that init made.

    private static CloseCallback closeCallback;
    private static NewMsgCallback newMsgCallback;
    private static int bangsHeight;
    /**
     * Starts true. setShowOrientation and setBangsHeight both refresh the shown screen, so a
     * change takes effect while it is open.
     */
    private static boolean showOrientation = true;

    /**
     * The machine code, the resource version and the role go with the init request. It may be
     * called off the UI thread: the instance is made on it, as its callbacks post to the looper of
     * the thread they run on. Setup has finished when the constructor returns.
     */
    public static void init(final Activity activity, final String gameId, String machineCode, final String languageKey,
                            final Map<String, String> roleInfo, String resVersion, final InitListener listener) {
        // Stored on the caller's thread before the post, so it is in place when the constructor
        // builds the request.
        ServerEndpoints.setClientInfo(machineCode, resVersion, roleInfo);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                init(activity, gameId, SupportedLanguage.getByName(languageKey), roleInfo, listener);
                // Set after each UI-thread init; from then on show() stops returning early.
                SdkState.setInitialized(true);
            }
        });
    }

    public static void setBangsHeight(int height) {
        bangsHeight = height;
        CsMainView.refreshShown();
    }

    public static int getBangsHeight() {
        return bangsHeight;
    }

    public static void setShowOrientation(boolean show) {
        showOrientation = show;
        CsMainView.refreshShown();
    }

    public static boolean isShowOrientation() {
        return showOrientation;
    }

    public static void setCloseCallback(CloseCallback callback) {
        closeCallback = callback;
    }

    public static CloseCallback getCloseCallback() {
        return closeCallback;
    }

    /**
     * Tells the new callback at once whether the saved work orders hold an unread reply; the screen
     * tells it false once it has shown them.
     */
    public static void setNewMsgCallback(NewMsgCallback callback) {
        newMsgCallback = callback;
        // A null callback just clears the stored one; when there is no instance, the new callback
        // gets no initial value.
        if (callback != null && instance != null) {
            callback.newMsg(SdkState.hasNewReply(instance.gameActivity));
        }
    }

    public static NewMsgCallback getNewMsgCallback() {
        return newMsgCallback;
    }

    /**
     * Opens the screen over the game, logged in when init was given the account and the role.
     * Returns whether the screen is open.
     */
    public static boolean open() {
        if (instance == null) {
            return false;
        }
        Map<String, String> info = instance.roleInfo;
        // Login needs both KEY_ACCOUNT_ID and KEY_ROLE_ID non-empty. For example, an account id
        // with an empty role id opens not logged in, and show() then drops the stored map. The
        // stored map itself is passed, so show() sees the same account and keeps the chat.
        boolean login = info != null && !TextUtils.isEmpty(info.get(KEY_ACCOUNT_ID)) && !TextUtils.isEmpty(info.get(KEY_ROLE_ID));
        instance.show(instance.gameActivity, login ? LOGIN : NO_LOGIN, info);
        // Read from CsMainView after show(), because show() returns nothing.
        return !CsMainView.isClosed();
    }

    /**
     * The screen has one part, the work orders, so a part to display and a keyword open it as
     * open() does.
     */
    public static boolean open(String display, String keyword) {
        return open();
    }

    public static void setGameLanguage(String languageName) {
        if (instance != null) {
            instance.setGameLanguage(SupportedLanguage.getByName(languageName));
        }
    }

    /**
     * Ends the instance and its state, so a later init sets everything up again.
     */
    public static void destroy() {
        // closeCallback, bangsHeight and showOrientation are kept across destroy; only the
        // new-message callback and the initialized flag are reset here.
        if (instance != null) {
            instance.destroy(instance.gameActivity);
        }
        newMsgCallback = null;
        SdkState.setInitialized(false);
    }

    /**
     * While the screen is open it takes the back key, and closes when the key is released.
     */
    public static boolean dispatchKeyEvent(KeyEvent event) {
        CsMainView view = CsMainView.getShown();
        if (view == null || event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // ACTION_DOWN is consumed too, so the game sees neither half of the back press while the
        // screen is shown.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            view.close();
        }
        return true;
    }

    public static void uploadPicture(Activity activity, UploadPictureParams params, UploadPictureCallback callback) {
        // Needs no instance; the activity, params and callback go straight to PicturePicker.
        PicturePicker.pick(activity, params, callback);
    }
}
