/*
 * Bridges Google Sign-In to Lua scripts. The public static entry points store Lua callback handles
 * in the shared luaFuncMgr, optionally move to the UI thread, then run silent sign-in, interactive
 * sign-in, sign-out or access revocation. Sign-in results pass through
 * handleSilentSignInResult/handleSignInResult into the on*Complete/on*Fail methods and end in
 * callbackSignIn, which hands the account, serialized as JSON, to the stored Lua function. A
 * failed silent sign-in falls back to the interactive flow. The host activity must forward its
 * results to doOnActivityResult, or interactive sign-in never reports.
 */
package org.cocos2dx.sdk;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.cyneren.heros.R;

import org.cocos2dx.lua.AppUtils;
import org.cocos2dx.lua.LuaFuncMgr;
import org.json.JSONObject;

public class GoogleSignInHelper {
    private static final String TAG = "GoogleSignInHelper";
    /**
     * login passes this code to startActivityForResult, and doOnActivityResult ignores results
     * carrying any other code, so both uses must stay in step.
     */
    private static final int RC_SIGN_IN = 90001;

    /**
     * Built lazily by getGoogleSignInClient. It stays null if building throws, and every caller
     * treats null as a failure.
     */
    private static GoogleSignInClient _googleSignInClient = null;
    /**
     * Last valid account reported to Lua as a success. It is cleared at the start of every sign-in
     * attempt and in doOnCreate.
     */
    private static GoogleSignInAccount _cacheAccount = null;

    /**
     * Keys under which luaFuncMgr stores the Lua function handles. The two sign-in keys are
     * overwritten on each attempt by setLoginParameter.
     */
    private static final String LUA_FUNC_SIGN_IN_SUCCESS = "lua_func_sign_in_success";
    private static final String LUA_FUNC_SIGN_IN_FAIL = "lua_func_sign_in_fail";
    private static final String LUA_FUNC_LOGOUT_COMPLETE = "lua_func_logout_complete";
    private static final String LUA_FUNC_REVOKE_ACCESS_COMPLETE = "lua_func_revoke_access_complete";

    /**
     * Defaults that loginWithParam keeps when its JSON param is empty, unparseable or lacks the
     * key.
     */
    private static final boolean DEFAULT_IS_CHECK_SERVICES = false;// 是否check google services
    private static final boolean DEFAULT_IS_SILENT_LOGIN = true;// 是否隐藏登录
    private static final boolean DEFAULT_IS_CHECK_LAST = false;// 是否check上一次的登录凭证

    /**
     * Mutable flag holder. The anonymous listeners can only capture final locals, so they share
     * this object to record that a result has already been reported.
     */
    private static class ReferenceTag {
        private boolean mTag = false;
        ReferenceTag(boolean tag) {
            setTag(tag);
        }

        boolean getTag() {
            return mTag;
        }

        void setTag(boolean tag) {
            mTag = tag;
        }
    }

    /**
     * One instance shared by all calls. Starting a new operation replaces the handles of an
     * earlier one that may still be pending.
     */
    private static LuaFuncMgr luaFuncMgr = new LuaFuncMgr();

    /**
     * Builds the client once, requesting an ID token for the server_client_id string resource plus
     * the email. Any exception is swallowed and null is returned; because the field stays null,
     * the next call tries again.
     */
    public static GoogleSignInClient getGoogleSignInClient() {
        try {
            if (_googleSignInClient == null) {
                // Configure sign-in to request the user's ID, email address, and basic
                // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
                String SERVER_CLIENT_ID = AppUtils.getCocos2dxActivity().getString(R.string.server_client_id);
                Log.d(TAG, "SERVER_CLIENT_ID = " + (SERVER_CLIENT_ID == null ? "" : SERVER_CLIENT_ID));
                GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken(SERVER_CLIENT_ID)
                        .requestEmail()
                        .build();

                // Build a GoogleSignInClient with the options specified by gso.
                _googleSignInClient = GoogleSignIn.getClient(AppUtils.getCocos2dxActivity(), gso);
            }

        } catch (Throwable tr) {
            tr.printStackTrace();
        }
        return _googleSignInClient;
    }

    // -------------- lua接口 ------------------
    /**
     * 无界面登录
     * @param isCheckLast 是否check上一次的登录凭证
     */
    public static void googleSilentLogin(final boolean isOnUiThread,
                                         final int signInSuccessFunc,
                                         final int signInFailFunc,
                                         final boolean isCheckLast) {
        Log.d(TAG, "googleSilentLogin, isOnUiThread = " + isOnUiThread
                + ", isCheckLast = " + isCheckLast);
        // The callbacks are registered and the cache cleared before any early return. This lets
        // the success reported by checkLastLoginAccount reach this call's Lua functions.
        setLoginParameter(signInSuccessFunc, signInFailFunc);

        // If a previous sign-in is still valid, it is reported as a success without contacting the
        // client at all.
        if (isCheckLast && checkLastLoginAccount()) return;

        // When true, the work is posted to the UI thread. Otherwise it runs on the caller's
        // thread.
        if (isOnUiThread) {
            AppUtils.runActionOnUiThread(new Runnable() {
                @Override
                public void run() {
                    silentLogin();
                }
            });
        } else {
            silentLogin();
        }
    }

    /**
     * 登录
     * @param param：
     *      参照DEFAULT_xxx，主要是login之前的操作，是否无界面和check上一次的登录凭证
     *      真正的登录还是根据无界面参数，决定调用silent
     */
    public static void loginWithParam(final boolean isOnUiThread,
                                      final int signInSuccessFunc,
                                      final int signInFailFunc,
                                      final String param) {
        Log.d(TAG, "loginWithParam, isOnUiThread = " + isOnUiThread
                + ", paramJson = " + (param == null ? "" : param));
        setLoginParameter(signInSuccessFunc, signInFailFunc);

        boolean isSilentLogin = DEFAULT_IS_SILENT_LOGIN;
        boolean isCheckServices = DEFAULT_IS_CHECK_SERVICES;
        boolean isCheckLastLogin = DEFAULT_IS_CHECK_LAST;

        // Example: a param of {"isSilentLogin":false} gives silent=false with both checks false,
        // so the call goes straight to login(). Malformed JSON is caught and leaves all three
        // defaults in place: silent sign-in, no checks.
        try {
            if (!TextUtils.isEmpty(param)) {
                JSONObject jsonParam = new JSONObject(param);
                isSilentLogin = jsonParam.optBoolean("isSilentLogin", DEFAULT_IS_SILENT_LOGIN);
                isCheckServices = jsonParam.optBoolean("isCheckServices", DEFAULT_IS_CHECK_SERVICES);
                isCheckLastLogin = jsonParam.optBoolean("isCheckLast", DEFAULT_IS_CHECK_LAST);
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }

        // The services check runs before the last-account check. Its failure goes through
        // onLoginFail, so the Lua fail callback fires.
        if (isCheckServices) {
            if (!GoogleHelper.checkServicesAvailable()) {
                onLoginFail("google services is not available");
                return;
            }
        }
        if (isCheckLastLogin) {
            if (checkLastLoginAccount()) return;
        }

        if (isOnUiThread) {
            // Copied into a final local so the Runnable can capture it.
            final boolean is_silent = isSilentLogin;
            AppUtils.runActionOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (is_silent) {
                        silentLogin();
                    } else {
                        login();
                    }
                }
            });
        } else {
            if (isSilentLogin) {
                silentLogin();
            } else {
                login();
            }
        }
    }

    /**
     * 登录
     * @param isCheckLast 是否check上一次的登录凭证
     */
    public static void googleLogin(final boolean isOnUiThread,
                                   final int signInSuccessFunc,
                                   final int signInFailFunc,
                                   final boolean isCheckLast) {
        Log.d(TAG, "googleLogin, isOnUiThread = " + isOnUiThread
                + ", isCheckLast = " + isCheckLast);
        setLoginParameter(signInSuccessFunc, signInFailFunc);

        if (isCheckLast && checkLastLoginAccount()) return;

        if (isOnUiThread) {
            AppUtils.runActionOnUiThread(new Runnable() {
                @Override
                public void run() {
                    login();
                }
            });
        } else {
            login();
        }
    }

    /**
     * 注销
     */
    public static void googleLogout(final boolean isOnUiThread) {
        Log.d(TAG, "googleLogout, isOnUiThread = " + isOnUiThread);
        if (isOnUiThread) {
            AppUtils.runActionOnUiThread(new Runnable() {
                @Override
                public void run() {
                    logout();
                }
            });
        } else {
            logout();
        }
    }

    /**
     * 注销，完成后回调lua
     */
    public static void googleLogoutWithCallback(final boolean isOnUiThread, final int logoutCompleteFunc) {
        Log.d(TAG, "googleLogoutWithCallback, isOnUiThread = " + isOnUiThread);
        // Only this variant registers a handle. googleLogout stores none, so its callbackLogout
        // uses whatever is already held under this key.
        luaFuncMgr.setLuaFunc(LUA_FUNC_LOGOUT_COMPLETE, logoutCompleteFunc);

        if (isOnUiThread) {
            AppUtils.runActionOnUiThread(new Runnable() {
                @Override
                public void run() {
                    logout();
                }
            });
        } else {
            logout();
        }
    }

    /**
     * 撤销授权
     */
    public static void googleRevokeAccess(final boolean isOnUiThread) {
        Log.d(TAG, "googleRevokeAccess, isOnUiThread = " + isOnUiThread);
        if (isOnUiThread) {
            AppUtils.runActionOnUiThread(new Runnable() {
                @Override
                public void run() {
                    revokeAccess();
                }
            });
        } else {
            revokeAccess();
        }
    }

    /**
     * 撤销授权，完成后回调lua
     */
    public static void googleRevokeAccessWithCallback(final boolean isOnUiThread, final int revokeAccessCompleteFunc) {
        Log.d(TAG, "googleRevokeAccessWithCallback, isOnUiThread = " + isOnUiThread);
        luaFuncMgr.setLuaFunc(LUA_FUNC_REVOKE_ACCESS_COMPLETE, revokeAccessCompleteFunc);

        if (isOnUiThread) {
            AppUtils.runActionOnUiThread(new Runnable() {
                @Override
                public void run() {
                    revokeAccess();
                }
            });
        } else {
            revokeAccess();
        }
    }

    /**
     * 返回缓存的登录凭证
     */
    public static String getCacheLoginInfo() {
        // With no cached account this yields "{}", since the JSON builder skips every field for
        // null.
        return getLoginJsonStringBySignInAccount(_cacheAccount);
    }

    /**
     * 是否有登录凭证
     */
    public static boolean hasCacheLoginAccount() {
        // Both conditions are needed: a cached account that has since expired counts as no
        // account.
        return (_cacheAccount != null && !_cacheAccount.isExpired());
    }

    /**
     * 是否有最后一次登录的有效凭证
     */
    public static boolean hasLastLoginAccount() {
        try {
            // Unlike checkLastLoginAccount, this only queries. It neither caches the account nor
            // calls Lua, and any exception is treated as no account.
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(AppUtils.getCocos2dxActivity());
            if (account != null && !account.isExpired()) {
                return true;
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
        return false;
    }

    /**
     * Also clears _cacheAccount, so a stale account from an earlier attempt cannot be read while
     * this attempt is pending.
     */
    private static void setLoginParameter(int signInSuccessFunc, int signInFailFunc) {
        luaFuncMgr.setLuaFunc(LUA_FUNC_SIGN_IN_SUCCESS, signInSuccessFunc);
        luaFuncMgr.setLuaFunc(LUA_FUNC_SIGN_IN_FAIL, signInFailFunc);
        _cacheAccount = null;
    }

    /**
     * 登录回调接口
     * @param isSuccess 是否成功
     * @param param 成功时为登录信息，失败时为失败的原因
     */
    private static void callbackSignIn(boolean isSuccess, final String param) {
        // the success payload carries the id token, so it is not logged
        Log.d(TAG, "callbackSignIn, isSuccess = " + isSuccess + ", param = "
                + (isSuccess ? "<account>" : (param == null ? "null" : param)));
        // After one outcome fires, the handle for the opposite outcome is cleared, so a later
        // report of the other result does not call it.
        if (isSuccess) {
            luaFuncMgr.callLuaFunc(LUA_FUNC_SIGN_IN_SUCCESS, param);
            luaFuncMgr.clearLuaFunc(LUA_FUNC_SIGN_IN_FAIL);
        } else {
            luaFuncMgr.callLuaFunc(LUA_FUNC_SIGN_IN_FAIL, param);
            luaFuncMgr.clearLuaFunc(LUA_FUNC_SIGN_IN_SUCCESS);
        }
    }

    private static void callbackLogout(boolean isSuccess) {
        Log.d(TAG, "callbackLogout, isSuccess = " + isSuccess);
        // Lua receives the outcome as the string "true" or "false", not as a boolean.
        luaFuncMgr.callLuaFunc(LUA_FUNC_LOGOUT_COMPLETE, isSuccess ? "true" : "false");
    }

    private static void callbackRevokeAccess(boolean isSuccess) {
        Log.d(TAG, "callbackRevokeAccess, isSuccess = " + isSuccess);
        luaFuncMgr.callLuaFunc(LUA_FUNC_REVOKE_ACCESS_COMPLETE, isSuccess ? "true" : "false");
    }
    // -------------- lua接口结束 ------------------

    public static void onSilentLoginComplete(GoogleSignInAccount account) {
        Log.d(TAG, "onSilentLoginComplete");
        // A null or expired account is not reported to Lua here. It goes to onSilentLoginFail,
        // which falls back to interactive sign-in.
        if (account != null && !account.isExpired()) {
            _cacheAccount = account;
            callbackSignIn(true, getLoginJsonStringBySignInAccount(account));
        } else {
            onSilentLoginFail();
        }
    }

    /**
     * Never reports failure to Lua directly. It always restarts with login() on the UI thread, so
     * the Lua fail callback fires only if the interactive flow also fails.
     */
    public static void onSilentLoginFail() {
        Log.d(TAG, "onSilentLoginFail");

        /**
         * if not login before, try normal login
         * 如果不是登录过状态，尝试普通登录
         */
        AppUtils.runActionOnUiThread(new Runnable() {
            @Override
            public void run() {
                login();
            }
        });
    }

    public static void onLoginComplete(GoogleSignInAccount account) {
        Log.d(TAG, "onLoginComplete");
        // A null or expired account is reported to Lua as the failure reason "account_error".
        if (account != null && !account.isExpired()) {

            // 登录成功，缓存登录凭证
            _cacheAccount = account;
            callbackSignIn(true, getLoginJsonStringBySignInAccount(account));
        } else {
            onLoginFail("account_error");
        }
    }

    public static void onLoginFail(String failReason) {
        Log.d(TAG, "onLoginFail");
        callbackSignIn(false, failReason);
    }

    /**
     * 通过上一次的凭证判断是否成功
     */
    public static boolean checkLastLoginAccount() {
        // Returns true only after it has already reported success to Lua. Exceptions are swallowed
        // and yield false, so callers go on to a fresh sign-in.
        try {
            Log.d(TAG, "checkLastLoginAccount");
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(AppUtils.getCocos2dxActivity());
            if (account != null && !account.isExpired()) {
                // There is a signed in account already
                Log.d(TAG, "have last signed in account, callback it");
                _cacheAccount = account;
                callbackSignIn(true, getLoginJsonStringBySignInAccount(account));
                return true;
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
        return false;
    }

    /**
     * Dropping the client forces the next getGoogleSignInClient call to rebuild it against the
     * activity that is current at that time.
     */
    public static void doOnCreate() {
        Log.d(TAG, "doOnCreate");
        _googleSignInClient = null;
        _cacheAccount = null;
    }

    public static void doOnActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "doOnActivityResult: requestCode = " + requestCode + ", resultCode = " + resultCode);
        // Results for any other request code are ignored, leaving them to other handlers in the
        // activity.
        if (requestCode == RC_SIGN_IN) {
            try {
                // The Task returned from this call is always completed, no need to attach
                // a listener.
                if (data != null) {
                    Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                    handleSignInResult(task);
                } else {
                    // A missing result Intent is reported to Lua as "result_error".
                    onLoginFail("result_error");
                }

            } catch (Throwable tr) {
                tr.printStackTrace();

                onLoginFail("exception");
            }
        }
    }

    public static void silentLogin() {
        // The first of the three listeners, or the catch block, to run sets this flag, and the
        // others then return. So each call reports its silent result at most once. onComplete also
        // runs for failed or canceled tasks; there getResult throws inside
        // handleSilentSignInResult and routes to onSilentLoginFail.
        final ReferenceTag tmpTag = new ReferenceTag(false);
        try {
            Log.d(TAG, "silentLogin");
            // Without a client this still goes through onSilentLoginFail. The fallback login()
            // then finds no client either and reports "error".
            if (null == getGoogleSignInClient()) {
                onSilentLoginFail();
                return;
            }

            Task<GoogleSignInAccount> task = getGoogleSignInClient().silentSignIn();
            // The listeners are bound to the activity, and the Play services task API removes
            // activity-scoped listeners when that activity stops.
            task.addOnCompleteListener(AppUtils.getCocos2dxActivity(), new OnCompleteListener<GoogleSignInAccount>() {
                @Override
                public void onComplete(Task<GoogleSignInAccount> task) {
                    Log.d(TAG, "silentLogin: onComplete");
                    if (tmpTag.getTag()) return;
                    tmpTag.setTag(true);

                    handleSilentSignInResult(task);
                }
            }).addOnCanceledListener(AppUtils.getCocos2dxActivity(), new OnCanceledListener() {
                @Override
                public void onCanceled() {
                    Log.d(TAG, "silentLogin: onCanceled");
                    if (tmpTag.getTag()) return;
                    tmpTag.setTag(true);

                    onSilentLoginFail();
                }
            }).addOnFailureListener(AppUtils.getCocos2dxActivity(), new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    Log.d(TAG, "silentLogin: onFailure");
                    if (tmpTag.getTag()) return;
                    tmpTag.setTag(true);

                    onSilentLoginFail();
                }
            });
        } catch (Throwable tr) {
            tr.printStackTrace();

            // The guard stops a second report if listeners were registered and one had already run
            // before the exception.
            if (tmpTag.getTag()) return;
            tmpTag.setTag(true);
            onSilentLoginFail();
        }
    }

    public static void login() {
        try {
            Log.d(TAG, "login");
            if (null == getGoogleSignInClient()) {
                onLoginFail("error");
                return;
            }

            // Only starts the sign-in activity. The outcome arrives later through
            // doOnActivityResult with RC_SIGN_IN.
            Intent signInIntent = getGoogleSignInClient().getSignInIntent();
            AppUtils.getCocos2dxActivity().startActivityForResult(signInIntent, RC_SIGN_IN);

        } catch (Throwable tr) {
            tr.printStackTrace();

            onLoginFail("exception");
        }
    }

    public static void handleSilentSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            Log.d(TAG, "handleSilentSignInResult");
            if (completedTask == null) {
                onSilentLoginFail();
                return;
            }

            // getResult throws ApiException when the task failed. Any other throwable falls to the
            // generic catch, and both paths lead to the fallback.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            onSilentLoginComplete(account);

        } catch (ApiException e) {
            e.printStackTrace();
            onSilentLoginFail();
        } catch (Throwable tr) {
            tr.printStackTrace();
            onSilentLoginFail();
        }
    }

    public static void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            Log.d(TAG, "handleSignInResult");
            if (completedTask == null) {
                onLoginFail("task_error");
                return;
            }

            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            onLoginComplete(account);

        } catch (ApiException e) {
            e.printStackTrace();
            // The ApiException status is only printed. Lua sees "exception" for both catch
            // branches.
            onLoginFail("exception");
        } catch (Throwable tr) {
            tr.printStackTrace();
            onLoginFail("exception");
        }
    }

    /**
     * putOpt skips null values, so missing account fields become absent keys. photoUrl is always
     * written, as "" when there is none, and isExpired is always written. A null account gives
     * "{}", and a JSON error gives "".
     */
    public static String getLoginJsonStringBySignInAccount(final GoogleSignInAccount account) {
        try {
            JSONObject jsonObj = new JSONObject();
            if (account != null) {
                jsonObj.putOpt("id", account.getId());// The obfuscated ID of the signed in user.
                jsonObj.putOpt("idToken", account.getIdToken());// A Google ID Token after a successful sign-in.
                jsonObj.putOpt("email", account.getEmail());// Getter for the email address of the signed in user.
                jsonObj.putOpt("displayName", account.getDisplayName());// Getter for the display name of the signed in user.
                jsonObj.putOpt("givenName", account.getGivenName());
                jsonObj.putOpt("familyName", account.getFamilyName());
                jsonObj.putOpt("photoUrl", account.getPhotoUrl() != null ? account.getPhotoUrl().toString() : "");
                jsonObj.putOpt("serverAuthCode", account.getServerAuthCode());
                jsonObj.putOpt("isExpired", account.isExpired());
            }
            return jsonObj.toString();
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
        return "";
    }

    public static void logout() {
        // Uses the same once-only guard as silentLogin, so callbackLogout fires at most once per
        // call.
        final ReferenceTag tmpTag = new ReferenceTag(false);
        try {
            Log.d(TAG, "logout");
            if (null == getGoogleSignInClient()) {
                callbackLogout(false);
                return;
            }

            Task<Void> signOutTask = getGoogleSignInClient().signOut();
            signOutTask.addOnCompleteListener(AppUtils.getCocos2dxActivity(), new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    Log.d(TAG, "logout: onComplete");
                    if (tmpTag.getTag()) return;
                    tmpTag.setTag(true);

                    // The task's own success flag decides the reported outcome, so a failed
                    // sign-out reported here gives "false".
                    callbackLogout(task.isSuccessful());
                }
            }).addOnCanceledListener(AppUtils.getCocos2dxActivity(), new OnCanceledListener() {
                @Override
                public void onCanceled() {
                    Log.d(TAG, "logout: onCanceled");
                    if (tmpTag.getTag()) return;
                    tmpTag.setTag(true);

                    callbackLogout(false);
                }
            }).addOnFailureListener(AppUtils.getCocos2dxActivity(), new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    Log.d(TAG, "logout: onFailure");
                    if (tmpTag.getTag()) return;
                    tmpTag.setTag(true);

                    callbackLogout(false);
                }
            });
        } catch (Throwable tr) {
            tr.printStackTrace();

            if (tmpTag.getTag()) return;
            tmpTag.setTag(true);
            callbackLogout(false);
        }
    }

    /**
     * Same structure as logout, reporting through the revoke-access Lua handle.
     */
    public static void revokeAccess() {
        final ReferenceTag tmpTag = new ReferenceTag(false);
        try {
            Log.d(TAG, "revokeAccess");
            if (null == getGoogleSignInClient()) {
                callbackRevokeAccess(false);
                return;
            }

            Task<Void> revokeTask = getGoogleSignInClient().revokeAccess();
            revokeTask.addOnCompleteListener(AppUtils.getCocos2dxActivity(), new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    Log.d(TAG, "revokeAccess: onComplete");
                    if (tmpTag.getTag()) return;
                    tmpTag.setTag(true);

                    callbackRevokeAccess(task.isSuccessful());
                }
            }).addOnCanceledListener(AppUtils.getCocos2dxActivity(), new OnCanceledListener() {
                @Override
                public void onCanceled() {
                    Log.d(TAG, "revokeAccess: onCanceled");
                    if (tmpTag.getTag()) return;
                    tmpTag.setTag(true);

                    callbackRevokeAccess(false);
                }
            }).addOnFailureListener(AppUtils.getCocos2dxActivity(), new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    Log.d(TAG, "revokeAccess: onFailure");
                    if (tmpTag.getTag()) return;
                    tmpTag.setTag(true);

                    callbackRevokeAccess(false);
                }
            });
        } catch (Throwable tr) {
            tr.printStackTrace();

            if (tmpTag.getTag()) return;
            tmpTag.setTag(true);
            callbackRevokeAccess(false);
        }
    }

}
