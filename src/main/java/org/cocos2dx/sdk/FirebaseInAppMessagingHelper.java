/*
 * Connects Firebase In-App Messaging and Firebase Installations to a Lua game layer through static
 * methods that share static fields. Init registers one click listener and starts asynchronous
 * fetches that store the installation id and token. It then turns message display on and enables
 * automatic data collection. On a click, the listener builds a JSON description of the message and
 * action, logs it, and passes its text to a global Lua function only when the Lua flag is on.
 * Callers can also trigger events, suppress display directly, or have display suppressed between
 * onOtherSdkUiWillOpen and onOtherSdkUiClosed.
 */
package org.cocos2dx.sdk;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingClickListener;
import com.google.firebase.inappmessaging.model.Action;
import com.google.firebase.inappmessaging.model.Button;
import com.google.firebase.inappmessaging.model.CampaignMetadata;
import com.google.firebase.inappmessaging.model.InAppMessage;
import com.google.firebase.inappmessaging.model.MessageType;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.InstallationTokenResult;

import java.util.Iterator;
import java.util.Map;

import org.cocos2dx.lua.LuaFuncMgr;
import org.json.JSONObject;

public class FirebaseInAppMessagingHelper {
    private static final String TAG = "FirebaseInAppMessagingHelper";

    /**
     * Defaults to false, so clicks are only logged until
     * setIsCallLuaFuncOnInAppMessagingEvent(true) is called.
     */
    private static final boolean DEFAULT_CALL_LUA_FUNC_ON_IN_APP_MESSAGING_EVENT = false;
    private static final boolean DEFAULT_SUPPRESSED_IN_APP_MESSAGING_ON_OPEN_OTHER_SDK_UI = true;

    private static final String LUA_GLOBAL_FUNC_FIREBASE_IN_APP_MESSAGING_CLICKED = "g_firebase_in_app_messaging_clicked_form_sdk";

    /**
     * Both values start empty and are filled later by success callbacks, so a getter called right
     * after Init can still return an empty string.
     */
    private static String sFirebaseInstallationId = "";
    private static String sFirebaseInstallationToken = "";
    private static boolean sIsCallLuaFuncOnInAppMessagingEvent = DEFAULT_CALL_LUA_FUNC_ON_IN_APP_MESSAGING_EVENT;
    private static boolean sIsSuppressedInAppMessagingOnOpenOtherSdkUi = DEFAULT_SUPPRESSED_IN_APP_MESSAGING_ON_OPEN_OTHER_SDK_UI;

    /**
     * One LuaFuncMgr is shared by every click callback.
     */
    private static LuaFuncMgr sLuaFuncMgr = new LuaFuncMgr();

    /**
     * A single shared instance, so the remove-then-add in setInAppMessagingListener refers to the
     * same object each time.
     */
    private static MyInAppMessagingClickListener sInAppMessagingClickListener = new MyInAppMessagingClickListener();

    /**
     * Forwards each click the SDK reports to doInAppMessagingClicked.
     */
    public static class MyInAppMessagingClickListener implements FirebaseInAppMessagingClickListener {
        @Override
        public void messageClicked(InAppMessage inAppMessage, Action action) {
            Log.d(TAG, "messageClicked");
            FirebaseInAppMessagingHelper.doInAppMessagingClicked(inAppMessage, action);
        }
    }

    /**
     * Each helper called here catches its own errors, so only a failure of getInstance or of the
     * calls below reaches this catch. If the suppression call fails, the data-collection call is
     * skipped.
     */
    public static void Init() {
        try {
            Log.d(TAG, "Init");
            FirebaseInAppMessagingHelper.setInAppMessagingListener();
            FirebaseInAppMessagingHelper.checkFirebaseInstallationId();
            FirebaseInAppMessagingHelper.checkFirebaseInstallationToken(false);
            // Clears any suppression set earlier, so calling Init again also lifts suppression.
            FirebaseInAppMessaging.getInstance().setMessagesSuppressed(/* suppress */ false);
            FirebaseInAppMessaging.getInstance().setAutomaticDataCollectionEnabled(/* enable */ true);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void setInAppMessagingListener() {
        try {
            Log.d(TAG, "setInAppMessagingListener");
            // Removing the same instance before adding it means repeated calls, for example a
            // second Init, do not stack another registration of it.
            FirebaseInAppMessaging.getInstance().removeClickListener(FirebaseInAppMessagingHelper.sInAppMessagingClickListener);
            FirebaseInAppMessaging.getInstance().addClickListener(FirebaseInAppMessagingHelper.sInAppMessagingClickListener);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void checkFirebaseInstallationId() {
        try {
            Log.d(TAG, "checkFirebaseInstallationId");
            // getId returns a task, so this method returns before the id is stored. A null id
            // keeps the previously stored value.
            FirebaseInstallations.getInstance().getId().addOnSuccessListener(new OnSuccessListener<String>() {
                @Override
                public void onSuccess(String id) {
                    String msg = "checkFirebaseInstallationId: success, id = ";
                    msg += ((id != null) ? id : "null");
                    Log.d(TAG, msg);
                    if (id != null) {
                        sFirebaseInstallationId = id;
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    // A failure is only logged, and the stored id keeps its previous value.
                    Log.d(TAG, "checkFirebaseInstallationId: fail");
                }
            });
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * With forceRefresh true, a new token is requested instead of a cached one; Init passes false.
     */
    public static void checkFirebaseInstallationToken(boolean forceRefresh) {
        try {
            Log.d(TAG, "checkFirebaseInstallationToken, forceRefresh = " + forceRefresh);
            FirebaseInstallations.getInstance().getToken(forceRefresh).addOnSuccessListener(new OnSuccessListener<InstallationTokenResult>() {
                @Override
                public void onSuccess(InstallationTokenResult installationTokenResult) {
                    Log.d(TAG, "checkFirebaseInstallationToken: success");
                    // A null result or null token leaves the previously stored token in place.
                    if (installationTokenResult != null && installationTokenResult.getToken() != null) {
                        sFirebaseInstallationToken = installationTokenResult.getToken();
                        String msg = "checkFirebaseInstallationToken: token = ";
                        // Only a placeholder is logged, never the token text.
                        msg += sFirebaseInstallationToken != null ? "<redacted>" : "null";
                        Log.d(TAG, msg);
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    Log.d(TAG, "checkFirebaseInstallationToken: fail");
                }
            });
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Deletes the installation remotely but does not reset the stored id or token fields. The
     * getters keep returning the old values until the check methods succeed again.
     */
    public static void deleteFirebaseInstallationId() {
        try {
            Log.d(TAG, "deleteFirebaseInstallationId");
            // On failure, both the complete listener and the failure listener run, so one failed
            // delete can log "fail" twice.
            FirebaseInstallations.getInstance().delete().addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    if (task != null && task.isSuccessful()) {
                        Log.d(TAG, "deleteFirebaseInstallationId: success");
                    } else {
                        Log.d(TAG, "deleteFirebaseInstallationId: fail");
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    Log.d(TAG, "deleteFirebaseInstallationId: fail");
                }
            });
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Returns the value from the last successful callback, or an empty string before the first
     * one.
     */
    public static String getFirebaseInstallationId() {
        return sFirebaseInstallationId;
    }

    public static String getFirebaseInstallationToken() {
        return sFirebaseInstallationToken;
    }

    public static void setIsCallLuaFuncOnInAppMessagingEvent(boolean isCallLua) {
        Log.d(TAG, "setIsCallLuaFuncOnInAppMessagingEvent:" + isCallLua);
        FirebaseInAppMessagingHelper.sIsCallLuaFuncOnInAppMessagingEvent = isCallLua;
    }

    /**
     * Produces {"inAppMessage": {...}, "action": {...}}, leaving out either part when its source
     * is null. putOpt skips null keys and values, so missing fields are absent rather than JSON
     * null. If an exception occurs, the partly filled object is still returned.
     */
    private static JSONObject getJSONObjectWithInAppMessageAndAction(InAppMessage inAppMessage, Action action) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (inAppMessage != null) {
                MessageType messageType = inAppMessage.getMessageType();
                CampaignMetadata campaignMetadata = inAppMessage.getCampaignMetadata();
                Map<String, String> messageData = inAppMessage.getData();
                JSONObject jsonInAppMessage = new JSONObject();
                if (messageType != null) {
                    // The ordinal depends on enum declaration order, so the name is sent alongside
                    // it for readers that need a stable value.
                    jsonInAppMessage.putOpt("messageType", messageType.ordinal());
                    jsonInAppMessage.putOpt("messageTypeName", messageType.name());
                }
                if (campaignMetadata != null) {
                    jsonInAppMessage.putOpt("campaignId", campaignMetadata.getCampaignId());
                    jsonInAppMessage.putOpt("campaignName", campaignMetadata.getCampaignName());
                    jsonInAppMessage.putOpt("isTestMessage", campaignMetadata.getIsTestMessage());
                }
                if (messageData != null) {
                    JSONObject jsonMessageData = new JSONObject();
                    // Copies every entry of the custom data map as a string. Entries with a null
                    // value are dropped by putOpt.
                    Iterator<String> iter = messageData.keySet().iterator();
                    while (iter.hasNext()) {
                        String key = iter.next();
                        String val = messageData.get(key);
                        jsonMessageData.putOpt(key, val);
                    }
                    jsonInAppMessage.put("messageData", jsonMessageData);
                }
                jsonObject.put("inAppMessage", jsonInAppMessage);
            }
            if (action != null) {
                JSONObject jsonAction = new JSONObject();
                jsonAction.putOpt("actionUrl", action.getActionUrl());
                Button button = action.getButton();
                // Button text is nested inside a Text object. An action without a button yields
                // only actionUrl.
                if (button != null && button.getText() != null) {
                    jsonAction.putOpt("buttonText", button.getText().getText());
                }
                jsonObject.put("action", jsonAction);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Nothing happens unless both the message and the action are non-null. When they are, the JSON
     * is always built and logged, even when the Lua flag is off.
     */
    private static void doInAppMessagingClicked(InAppMessage inAppMessage, Action action) {
        try {
            Log.d(TAG, "doInAppMessagingClicked");
            if (inAppMessage != null && action != null) {
                JSONObject jsonObject = FirebaseInAppMessagingHelper.getJSONObjectWithInAppMessageAndAction(inAppMessage, action);
                String msg = (jsonObject != null) ? jsonObject.toString() : "{}";
                Log.d(TAG, "doInAppMessagingClicked, msg = " + (msg != null ? msg : ""));
                if (FirebaseInAppMessagingHelper.sIsCallLuaFuncOnInAppMessagingEvent) {
                    // The JSON text is the only argument passed to the Lua global function.
                    FirebaseInAppMessagingHelper.sLuaFuncMgr.callLuaGlobalFunc(FirebaseInAppMessagingHelper.LUA_GLOBAL_FUNC_FIREBASE_IN_APP_MESSAGING_CLICKED, msg);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Triggers the in-app messages bound to the given event name.
     */
    public static void triggerEvent(String eventName) {
        try {
            Log.d(TAG, "triggerEvent: " + (eventName != null ? eventName : ""));
            // A null event name is logged as empty and is not passed to the SDK.
            if (eventName != null) {
                FirebaseInAppMessaging.getInstance().triggerEvent(eventName);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void setInAppMessagingSuppressed(boolean isSuppressed) {
        try {
            Log.d(TAG, "setInAppMessagingSuppressed: " + isSuppressed);
            // True hides messages until this method is called with false or Init runs again.
            FirebaseInAppMessaging.getInstance().setMessagesSuppressed(isSuppressed);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Changes only the flag read by the two callbacks below and leaves the current suppression
     * state as it is.
     */
    public static void setSuppressedOnOpenOtherSdkUi(boolean isSuppressedInAppMessagingOnOpenOtherSdkUi) {
        Log.d(TAG, "setSuppressedOnOpenOtherSdkUi: " + isSuppressedInAppMessagingOnOpenOtherSdkUi);
        FirebaseInAppMessagingHelper.sIsSuppressedInAppMessagingOnOpenOtherSdkUi = isSuppressedInAppMessagingOnOpenOtherSdkUi;
    }

    /**
     * sdkName is used only for logging. Open and close calls are not counted: with two such UIs
     * open, closing the first one already lifts suppression.
     */
    public static void onOtherSdkUiWillOpen(String sdkName) {
        try {
            Log.d(TAG, "onOtherSdkUiWillOpen: " + (sdkName != null ? sdkName : "null"));
            if (FirebaseInAppMessagingHelper.sIsSuppressedInAppMessagingOnOpenOtherSdkUi) {
                FirebaseInAppMessagingHelper.setInAppMessagingSuppressed(/* suppress */true);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * The flag is read again at close time. If it was switched off after the open call, display
     * stays suppressed until setInAppMessagingSuppressed(false) or Init is called.
     */
    public static void onOtherSdkUiClosed(String sdkName) {
        try {
            Log.d(TAG, "onOtherSdkUiClosed: " + (sdkName != null ? sdkName : "null"));
            if (FirebaseInAppMessagingHelper.sIsSuppressedInAppMessagingOnOpenOtherSdkUi) {
                FirebaseInAppMessagingHelper.setInAppMessagingSuppressed(/* suppress */false);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
