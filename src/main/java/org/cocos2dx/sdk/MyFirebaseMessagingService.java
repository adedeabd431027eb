/*
 * Receives Firebase Cloud Messaging callbacks. A new registration token is passed to AppsFlyer as
 * its uninstall-tracking token and saved through FirebaseMessagingHelper. Incoming messages are
 * handed to FirebaseMessagingHelper with this service as the context. The remaining callbacks only
 * log, and exceptions are printed and swallowed.
 */
package org.cocos2dx.sdk;

import android.content.Context;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMessagingService";

    @Override
    public void onNewToken(String token) {
        // A null token is dropped before the superclass or any helper sees it.
        if (token == null) return;
        try {
            super.onNewToken(token);
            Log.d(TAG, "onNewToken: " + token);
            // onNewToken一般为第一次获取的token，或者是刷新的时候获取
            Context appContext = getApplicationContext();
            AppsFlyerLib.getInstance().updateServerUninstallToken(appContext, token);

            FirebaseMessagingHelper.saveFcmRegistrationToken(token);
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            Log.d(TAG, "onMessageReceived");
            // A null message is ignored rather than passed to the helper.
            if (remoteMessage == null) return;

            FirebaseMessagingHelper.receivedRemoteMessage(this, remoteMessage);
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    @Override
    public void onDeletedMessages() {
        Log.d(TAG, "onDeletedMessages");
    }

    @Override
    public void onMessageSent(String msgId) {
        Log.d(TAG, "onMessageSent");
    }

    @Override
    public void onSendError(String msgId, Exception exception) {
        Log.d(TAG, "onSendError");
    }

}
