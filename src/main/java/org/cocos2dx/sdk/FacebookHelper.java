/*
 * Bridges the Facebook Android SDK to Lua script callbacks for login, link sharing and app-event
 * logging, with all state held in static fields. initFacebook must run first: it builds the
 * CallbackManager, wires the share and login callbacks to it, and creates the event logger. Login
 * and share results come back through doOnActivityResult, which the host activity must call, and
 * then through the registered callbacks. Those callbacks end in callbackLogin or callbackShare,
 * which call Lua functions by the ids stored at request time. A successful login gets a JSON
 * string of token fields plus profile fields from a "me" Graph request, cached per user id.
 */
package org.cocos2dx.sdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Currency;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.cocos2dx.lua.LuaFuncMgr;
import org.json.JSONObject;

public class FacebookHelper {

    private static final String TAG = "FacebookHelper";

    //lua global function
    private static final String LUA_FUNC_FACEBOOK_LOGIN_SUCCESS = "lua_func_facebook_login_success";
    private static final String LUA_FUNC_FACEBOOK_LOGIN_FAIL    = "lua_func_facebook_login_fail";
    private static final String LUA_FUNC_FACEBOOK_SHARE_SUCCESS = "lua_func_facebook_share_success";

    /**
     * Set only by initFacebook; while null, loginToFacebook reports failure code "0" instead of
     * starting the login flow.
     */
    private static Activity sActivity = null;

    /**
     * Shared by the share dialog and the LoginManager registration, so one doOnActivityResult call
     * reaches both callbacks.
     */
    private static CallbackManager callbackManager = null;

    private static ShareDialog shareDialog = null;

    /**
     * Stays null until initFacebook reaches its last step; every fbLogger method then throws a
     * NullPointerException, which its own catch swallows, so no event is logged.
     */
    private static AppEventsLogger logger = null;

    /**
     * Holds the Lua function ids passed by loginToFacebook and shareToFacebook, keyed by the three
     * name constants above.
     */
    private static LuaFuncMgr luaFuncMgr = new LuaFuncMgr();

    private static final String GRAPH_PATH_ME = "me";
    /**
     * Maps a token's user id to its first Graph response without an error. Entries are never
     * removed, even on logout, so a profile is fetched at most once per user for the life of the
     * process.
     */
    private static Map<String, GraphResponse> userId_2_graph = new ConcurrentHashMap<String, GraphResponse>();

    private static FacebookCallback<LoginResult> loginCallBack = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            Log.d(TAG, "facebook login callback: onSuccess");
            // A result without a token cannot be turned into login info, so it is reported with
            // the same code "2" as an SDK error; code "1" is reserved for user cancellation.
            if (loginResult == null || loginResult.getAccessToken() == null) {
                Log.d(TAG, "facebook login callback: onSuccess, loginResult is null");
                callbackLogin(false, "2");
                return;
            }
            onGetAccessToken(loginResult.getAccessToken());
        }

        @Override
        public void onCancel() {
            Log.d(TAG, "facebook login callback: onCancel");
            callbackLogin(false, "1");
        }

        @Override
        public void onError(FacebookException error) {
            Log.d(TAG, "facebook login callback: onError");
            callbackLogin(false, "2");
        }
    };

    /**
     * Only onSuccess reaches the Lua success function; cancel and error just clear it, since
     * callbackShare ignores the text on failure.
     */
    private static FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>() {
        @Override
        public void onSuccess(Sharer.Result result) {
            Log.d(TAG, "facebook sharer callback: onSuccess");
            callbackShare(true, "ok");
        }
        @Override
        public void onCancel() {
            Log.d(TAG, "facebook sharer callback: onCancel");
            callbackShare(false, "cancel");
        }
        @Override
        public void onError(FacebookException error) {
            Log.d(TAG, "facebook sharer callback: onError");
            callbackShare(false, "error");
        }
    };

    public static void initFacebook(Activity activity) {
        try {
            Log.d(TAG, "initFacebook");

            sActivity = activity;

            // Initialises the SDK eagerly rather than waiting for lazy start-up. Any exception
            // here is caught, which leaves later fields null; the null checks in shareToFacebook
            // and doOnActivityResult cover that.
            FacebookSdk.setAutoInitEnabled(true);
            FacebookSdk.fullyInitialize();
            FacebookSdk.setAutoLogAppEventsEnabled(true);

            // Must come before both registerCallback calls below, which need this manager.
            callbackManager = CallbackManager.Factory.create();

            shareDialog = new ShareDialog(activity);
            shareDialog.registerCallback(callbackManager, shareCallback);

            LoginManager.getInstance().registerCallback(callbackManager, loginCallBack);

            //初始话Facebook Logger
            AppEventsLogger.activateApp(activity.getApplication());
            logger = AppEventsLogger.newLogger(activity.getApplicationContext());

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Returns null for a null token, an empty user id or an uncached user; the containsKey check
     * then get would also yield null without the check.
     */
    private static GraphResponse getGraphResponseFromCache(AccessToken accessToken) {
        if (accessToken == null) {
            return null;
        }

        String userId = accessToken.getUserId();
        if (TextUtils.isEmpty(userId)) {
            return null;
        }

        if (userId_2_graph.containsKey(userId)) {
            return userId_2_graph.get(userId);
        }

        return null;
    }

    private static boolean addGraphResponseToCache(AccessToken accessToken, GraphResponse response) {
        if (accessToken == null) {
            return false;
        }

        // Responses carrying an error are never cached, so the next login retries the Graph
        // request instead of reusing a failed result.
        if (response == null || response.getError() != null) {
            return false;
        }

        String userId = accessToken.getUserId();
        if (TextUtils.isEmpty(userId)) {
            return false;
        }

        userId_2_graph.put(userId, response);

        return true;
    }

    /**
     * Reports success either at once from the cache or after the asynchronous "me" request. Even a
     * Graph error or a thrown request still reports success, with the JSON then holding only token
     * fields.
     */
    private static void onGetAccessToken(final AccessToken accessToken) {
        if (null == accessToken) {
            callbackLogin(false, "2");
            return;
        }

        GraphResponse graphResponse = getGraphResponseFromCache(accessToken);
        if (graphResponse != null) {
            callbackLogin(true, getLoginInfoJsonStringByAccessToken(accessToken, graphResponse));
            return;
        }

        GraphRequest.Callback callback = new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                Log.d(TAG, "GraphRequest onCompleted");

                // Caching failure is not an error here: login still succeeds, and the response is
                // still passed on so that whatever fields it holds are used.
                if (addGraphResponseToCache(accessToken, response)) {
                    Log.d(TAG, "add graph response to cache success");
                }

                callbackLogin(true, getLoginInfoJsonStringByAccessToken(accessToken, response));
            }
        };

        try {

            Bundle bundle = new Bundle();
            // Asks for id, name and email; getLoginInfoJsonStringByAccessToken copies each of
            // these three only when present in the reply.
            bundle.putString("fields", "id,name,email");
            GraphRequest req = new GraphRequest(accessToken, GRAPH_PATH_ME, bundle, HttpMethod.GET, callback);
            req.executeAsync();

        } catch (Throwable t) {
            t.printStackTrace();
            callbackLogin(true, getLoginInfoJsonStringByAccessToken(accessToken, null));
        }
    }

    /**
     * Calls the Lua function for the outcome and clears the other one. It then notifies
     * FirebaseInAppMessagingHelper, matching the onOtherSdkUiWillOpen call in loginToFacebook;
     * every exit path of a login attempt ends here.
     */
    private static void callbackLogin(boolean isSuccess, String param) {
        if (isSuccess) {
            luaFuncMgr.callLuaFunc(LUA_FUNC_FACEBOOK_LOGIN_SUCCESS, param);
            luaFuncMgr.clearLuaFunc(LUA_FUNC_FACEBOOK_LOGIN_FAIL);
        } else {
            luaFuncMgr.callLuaFunc(LUA_FUNC_FACEBOOK_LOGIN_FAIL, param);
            luaFuncMgr.clearLuaFunc(LUA_FUNC_FACEBOOK_LOGIN_SUCCESS);
        }

        FirebaseInAppMessagingHelper.onOtherSdkUiClosed(TAG);
    }

    /**
     * Unlike callbackLogin, failure calls no Lua function: the share success function is only
     * cleared, and param is dropped.
     */
    private static void callbackShare(boolean isSuccess, String param) {
        if (isSuccess) {
            luaFuncMgr.callLuaFunc(LUA_FUNC_FACEBOOK_SHARE_SUCCESS, param);
        } else {
            luaFuncMgr.clearLuaFunc(LUA_FUNC_FACEBOOK_SHARE_SUCCESS);
        }

        FirebaseInAppMessagingHelper.onOtherSdkUiClosed(TAG);
    }

    /**
     * The funcId is stored before any checks, so the early-failure branches below can clear it
     * through callbackShare. The outcome of a shown dialog arrives later through shareCallback.
     */
    public static void shareToFacebook(String url, final int funcId) {
        try {
            Log.d(TAG, "shareToFacebook");

            FirebaseInAppMessagingHelper.onOtherSdkUiWillOpen(TAG);

            luaFuncMgr.setLuaFunc(LUA_FUNC_FACEBOOK_SHARE_SUCCESS, funcId);

            // A null dialog means initFacebook did not complete; an empty url would give an
            // unusable content URL.
            if (shareDialog == null || TextUtils.isEmpty(url)) {
                callbackShare(false, "");
                return;
            }

            // canShow is checked first because show() would otherwise have nothing to open for
            // link content; the Lua side then gets the "not_can_show" path, which clears its
            // function.
            if (ShareDialog.canShow(ShareLinkContent.class)) {
                ShareLinkContent linkContent = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(url))
                        .setShareHashtag(new ShareHashtag.Builder().setHashtag("#TapRPG").build())
                        .build();
                shareDialog.show(linkContent);
            } else {
                callbackShare(false, "not_can_show");
            }

        } catch (Throwable t) {
            t.printStackTrace();
            callbackShare(false, "exception");
        }
    }

    /**
     * True for any cached token, expired or not; use isCurrentAccessTokenAvailable when expiry
     * matters.
     */
    public static boolean checkFacebookLogin() {
        try {
            Log.d(TAG, "checkFacebookLogin");
            return AccessToken.getCurrentAccessToken() != null;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }

    public static boolean isCurrentAccessTokenAvailable() {
        try {
            Log.d(TAG, "isCurrentAccessTokenAvailable");
            AccessToken token = AccessToken.getCurrentAccessToken();
            return (token != null && !token.isExpired());
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }

    public static void logoutFromFacebook() {
        try {
            Log.d(TAG, "logoutFromFacebook");
            LoginManager.getInstance().logOut();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Stores both Lua ids, then either reuses a valid current token or starts the SDK login flow.
     * Failure codes: "0" when initFacebook has not set the activity, "1" on cancel, "2" on errors.
     */
    public static void loginToFacebook(final int successFuncId, final int failFuncId) {
        try {
            Log.d(TAG, "loginToFacebook");

            FirebaseInAppMessagingHelper.onOtherSdkUiWillOpen(TAG);

            luaFuncMgr.setLuaFunc(LUA_FUNC_FACEBOOK_LOGIN_SUCCESS, successFuncId);
            luaFuncMgr.setLuaFunc(LUA_FUNC_FACEBOOK_LOGIN_FAIL, failFuncId);

            if (sActivity == null) {
                callbackLogin(false, "0");
                return;
            }

            // An unexpired token skips the login UI and goes straight to the cache or Graph
            // request. An expired one triggers a fresh read-permission login, whose result returns
            // through doOnActivityResult and loginCallBack.
            AccessToken token = AccessToken.getCurrentAccessToken();
            if (token != null && !token.isExpired()) {
                onGetAccessToken(token);
            } else {
                LoginManager.getInstance().logInWithReadPermissions(sActivity, Arrays.asList("public_profile"));
            }

        } catch (Throwable t) {
            t.printStackTrace();
            callbackLogin(false, "2");
        }
    }

    /**
     * Needs no login call first; with no current token it yields "{}" because both sections of the
     * JSON builder are skipped.
     */
    public static String getCurrentLoginInfoJsonString() {
        AccessToken token = AccessToken.getCurrentAccessToken();
        return getLoginInfoJsonStringByAccessToken(token, getGraphResponseFromCache(token));
    }

    /**
     * Builds a flat JSON object. Token fields come first, with times as epoch milliseconds or 0
     * when the Date is null. Profile fields follow when present, for example
     * {"userId":"…","token":"…",…,"name":"…","id":"…"}; if JSON building throws, the result is the
     * empty string.
     */
    private static String getLoginInfoJsonStringByAccessToken(AccessToken accessToken, GraphResponse response) {
        try {

            JSONObject resultJO = new JSONObject();

            if (accessToken != null) {
                resultJO.put("userId", accessToken.getUserId());
                resultJO.put("token", accessToken.getToken());
                resultJO.put("applicationId", accessToken.getApplicationId());
                resultJO.put("isExpired", accessToken.isExpired());
                resultJO.put("isDataAccessExpired", accessToken.isDataAccessExpired());

                //expires, dataAccessExpirationTime, lastRefresh, graphDomain
                resultJO.put("expiresTime", accessToken.getExpires() != null ? accessToken.getExpires().getTime() : 0);
                resultJO.put("dataAccessExpirationTime", accessToken.getDataAccessExpirationTime() != null ? accessToken.getDataAccessExpirationTime().getTime() : 0);
                resultJO.put("graphDomain", accessToken.getGraphDomain());
                resultJO.put("lastRefreshTime", accessToken.getLastRefresh() != null ? accessToken.getLastRefresh().getTime() : 0);
            }
            // A Graph error response may carry no JSON object, so the null check keeps such logins
            // returning token fields only.
            if (response != null) {
                JSONObject joResponse = response.getJSONObject();
                if (joResponse != null) {
                    if (joResponse.has("name")) {
                        resultJO.put("name", joResponse.optString("name"));
                    }
                    if (joResponse.has("id")) {
                        resultJO.put("id", joResponse.optString("id"));
                    }
                    if (joResponse.has("email")) {
                        resultJO.put("email", joResponse.optString("email"));
                    }
                }
            }

            return resultJO.toString();

        } catch (Throwable t) {
            t.printStackTrace();
        }
        return "";
    }

    /**
     * The host activity must forward its onActivityResult here; otherwise neither login nor share
     * callbacks ever fire.
     */
    public static void doOnActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (callbackManager != null) {
                callbackManager.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    //for facebook log
    public static void fbLoggerAchievedLevel(String level) {
        // Each logger method follows this pattern: build an optional Bundle and log one named
        // event, swallowing any exception so Lua calls never crash the app.
        try {
            Bundle params = new Bundle();
            params.putString("fb_level", level);
            logger.logEvent("fb_mobile_level_achieved", params);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void fbLoggerUnlockAchievement(String description) {
        try {
            Bundle params = new Bundle();
            params.putString("fb_description", description);
            logger.logEvent("fb_mobile_achievement_unlocked", params);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void fbLoggerGetHero(String star) {
        try {
            Bundle params = new Bundle();
            params.putString("Star", star);
            logger.logEvent("Get_Hero", params);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void fbLoggerAddGuild() {
        try {
            logger.logEvent("Add_Guild");
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void fbLoggerCreateGuild() {
        try {
            logger.logEvent("Create_Guild");
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void fbLoggerPurchaseCancel() {
        try {
            logger.logEvent("Purchase_Cancel");
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void fbLoggerInitiatedCheckout(String id, String type, float valueToSum) {
        try {
            Bundle parameters = new Bundle();
            parameters.putString("fb_content_id", id);
            parameters.putString("fb_content_type", type);
            parameters.putString("fb_currency", "USD");
            // valueToSum is logged as the event's numeric value, with the currency fixed to USD in
            // the parameters regardless of the product.
            logger.logEvent("fb_mobile_initiated_checkout", valueToSum, parameters);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void fbLoggerCompletedRegistration(String method) {
        try {
            Bundle params = new Bundle();
            params.putString("fb_registration_method", method);
            logger.logEvent("fb_mobile_complete_registration", params);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void fbLoggerCompletedTutorial(int success) {
        try {
            Bundle params = new Bundle();
            params.putInt("fb_success", success);
            logger.logEvent("fb_mobile_tutorial_completion", params);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Does nothing for an empty productId. Null string attributes become "" so the Bundle never
     * holds null values.
     */
    public static void fbLoggerPurchases(String productId,
                                         long purchaseTime,
                                         String purchaseToken,
                                         String mPackageName,
                                         String productType,
                                       String title,
                                       String description,
                                       long amountMicros,
                                       String currencyCode) {
        try {
            if (TextUtils.isEmpty(productId)) {
                return;
            }
            Bundle params = new Bundle(1);
            params.putCharSequence("fb_iap_product_id", productId);

            //Add IAP attributes
            params.putCharSequence("fb_iap_purchase_time", String.valueOf(purchaseTime));
            params.putCharSequence("fb_iap_purchase_token", purchaseToken == null?"":purchaseToken);
            params.putCharSequence("fb_iap_package_name", mPackageName == null? "":mPackageName);
            params.putCharSequence("fb_iap_product_type", productType == null? "" : productType);
            params.putCharSequence("fb_iap_product_title", title == null? "":title);
            params.putCharSequence("fb_iap_product_description", description == null? "" : description);

            // Converts micro-units to whole currency units, e.g. 1990000 becomes 1.99. An unknown
            // currency code makes Currency.getInstance throw, which is caught, so the purchase is
            // not logged.
            logger.logPurchase(new BigDecimal(amountMicros / 1000000.0), Currency.getInstance(currencyCode), params);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Accepts "key" or "key_value": "level_5" logs event "level" with parameter value "5", and
     * "quest" logs "quest" with no parameters.
     */
    public static void fbLoggerCommon2(String param) {
        try {
            if (param == null || TextUtils.isEmpty(param)) {
                return;
            }

            // String.split drops trailing empty strings, so "x_" gives one element and is logged
            // as a plain event. "a_b_c" gives three and is silently ignored.
            String[] kvs = param.split("_");
            if (kvs == null) {
                return;
            }

            if (kvs.length == 1) {
                String key = kvs[0];
                if (key == null || TextUtils.isEmpty(key)) {
                    return;
                }
                Log.d(TAG, "fb logger common event without value, key = " + key);
                logger.logEvent(key);
            } else if (kvs.length == 2) {
                String key = kvs[0];
                String value = kvs[1];
                // A leading underscore such as "_x" gives an empty key, so nothing is logged.
                if (key == null || TextUtils.isEmpty(key)) {
                    return;
                }
                Log.d(TAG, "fb logger common event, key = " + key + ", value = " + value);
                Bundle params = new Bundle();
                params.putString("value", value);
                logger.logEvent(key, params);
            }

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Same as the one-part case of fbLoggerCommon2, except that the key is used whole, underscores
     * included.
     */
    public static void fbLoggerCommon(String key) {
        try {
            if (key != null && !TextUtils.isEmpty(key)) {
                Log.d(TAG, "fb log common event, key = " + key);
                logger.logEvent(key);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

}
