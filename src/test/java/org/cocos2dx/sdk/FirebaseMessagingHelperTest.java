/*
 * Checks FirebaseMessagingHelper through the activity lifecycle and the app's declared messaging
 * service. Launch and new intents give the helper extras, which it tags by origin and hands to a
 * Lua function id. FCM events go to whichever service the manifest registers. Topics, upstream
 * messages and tokens are read back from the recording FirebaseMessaging. The
 * foreground-notification switch is static helper state, so it is reset after every test.
 */
package org.cocos2dx.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.appsflyer.AppsFlyerLib;
import com.cyneren.heros.R;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;
import java.util.Map;

import org.cocos2dx.lua.GoogleActivity;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FirebaseMessagingHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private ActivityController<GoogleActivity> start(Intent launch) {
        // launch may be null for a plain start; idling runs the work the activity posts while
        // starting.
        ActivityController<GoogleActivity> controller = Robolectric.buildActivity(GoogleActivity.class, launch).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /** Delivers an event as FCM does: to the service the manifest declares for MESSAGING_EVENT. */
    @SuppressWarnings("unchecked")
    private void deliver(Intent event) throws Exception {
        // Resolves the service the manifest declares for MESSAGING_EVENT in this package instead
        // of naming a class, so the test covers whatever service the app registers.
        ResolveInfo info = app.getPackageManager().resolveService(
                new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).setPackage(app.getPackageName()), 0);
        Class<? extends Service> service = (Class<? extends Service>) Class.forName(info.serviceInfo.name);
        // The event intent is passed when the service is built and handed over by startCommand.
        Robolectric.buildService(service, event).create().startCommand(0, 1);
    }

    private Intent message(String key, String value) {
        // A messaging event whose one extra is the message data, e.g. "reward" = "gem".
        return new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).putExtra(key, value);
    }

    @After
    public void foregroundOff() {
        FirebaseMessagingHelper.setReceivedRemoteMessageOnForeground(false);
    }

    @Test
    public void startReadsLaunchExtrasAndSavesToken() throws Exception {
        start(new Intent(app, GoogleActivity.class).putExtra("campaign", "spring").putExtra("day", 3));
        // Extras from the launch intent are tagged ACTIVITY_CREATE.
        assertEquals("ACTIVITY_CREATE", FirebaseMessagingHelper.getMessagingExtrasDataFromTag());
        String extras = FirebaseMessagingHelper.getMessagingExtrasDataJsonAndClear(false);
        JSONObject json = new JSONObject(extras);
        assertEquals("spring", json.getString("campaign"));
        // Values become strings, so the int extra 3 reads back as "3".
        assertEquals("3", json.getString("day"));
        // false returns the data and keeps it; true returns it and clears it, so the next call
        // gives "{}".
        assertEquals(extras, FirebaseMessagingHelper.getMessagingExtrasDataJsonAndClear(true));
        assertEquals("{}", FirebaseMessagingHelper.getMessagingExtrasDataJsonAndClear(true));
        assertTrue(FirebaseMessaging.getInstance().isAutoInitEnabled());
        assertEquals(FirebaseMessaging.getInstance().getToken().getResult(), FirebaseMessagingHelper.getFcmRegistrationToken());
        assertFalse(FirebaseMessagingHelper.getFcmRegistrationToken().isEmpty());
    }

    @Test
    public void newTokenFromServiceIsSaved() throws Exception {
        start(null);
        String token = "token-" + System.nanoTime();
        // The nanoTime suffix keeps the token distinct from any saved earlier; the service is
        // expected to save it and also give it to AppsFlyer as the uninstall token.
        deliver(new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", token));
        assertEquals(token, FirebaseMessagingHelper.getFcmRegistrationToken());
        assertEquals(token, AppsFlyerLib.getInstance().getUninstallToken());
    }

    @Test
    public void topicsAndUpstreamMessagesReachMessaging() {
        start(null);
        FirebaseMessaging messaging = FirebaseMessaging.getInstance();
        FirebaseMessagingHelper.subscribeTopic("news");
        FirebaseMessagingHelper.subscribeTopic("guild");
        // An empty topic is ignored.
        FirebaseMessagingHelper.subscribeTopic("");
        FirebaseMessagingHelper.unsubscribeTopic("news");
        assertTrue(messaging.getTopics().contains("guild"));
        assertFalse(messaging.getTopics().contains("news"));
        assertFalse(messaging.getTopics().contains(""));

        int sent = messaging.getSentMessages().size();
        // Only this message is sent: text that is not JSON and an empty sender id are both
        // dropped. The sender id gets "@fcm.googleapis.com" appended and JSON values become
        // strings.
        FirebaseMessagingHelper.sendAnUpstreamMessage("1234", "m-1", "{\"lv\":3,\"name\":\"ann\"}");
        FirebaseMessagingHelper.sendAnUpstreamMessage("1234", "m-2", "not json");
        FirebaseMessagingHelper.sendAnUpstreamMessage("", "m-3", "{}");
        List<RemoteMessage> messages = messaging.getSentMessages();
        assertEquals(sent + 1, messages.size());
        RemoteMessage message = messages.get(sent);
        assertEquals("1234@fcm.googleapis.com", message.getTo());
        assertEquals("m-1", message.getMessageId());
        assertEquals(Map.of("lv", "3", "name", "ann"), message.getData());
    }

    @Test
    public void foregroundMessageIsNotifiedAndItsTapHandsDataToLua() throws Exception {
        ActivityController<GoogleActivity> controller = start(null);
        // Without this permission the notification could not be posted.
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        // 311 is the Lua function id that receives message data.
        FirebaseMessagingHelper.setLuaFuncDoMessagingExtrasData(311);
        FirebaseMessagingHelper.setReceivedRemoteMessageOnForeground(true);
        // With foreground handling on, the notification fields set the channel, title and body,
        // the app icon is used, and the tap intent targets GoogleActivity.
        deliver(message("reward", "gem").putExtra("gcm.notification.title", "Gift")
                .putExtra("gcm.notification.body", "Come back").putExtra("gcm.notification.channel_id", "events"));

        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0);
        assertEquals("events", notification.getChannelId());
        assertEquals("Gift", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Come back", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.icon, notification.getSmallIcon().getResId());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(GoogleActivity.class.getName(), tap.getComponent().getClassName());

        // Delivering the tap as a new intent hands the message data to function 311, tagged
        // REMOTE_MESSAGE.
        controller.newIntent(tap);
        assertEquals("{\"reward\":\"gem\"}", FirebaseTestCalls.last("call 311 "));
        assertEquals("REMOTE_MESSAGE", FirebaseMessagingHelper.getMessagingExtrasDataFromTag());
    }

    @Test
    public void newIntentTakesStoredMessageDataOnceElseItsOwnExtras() throws Exception {
        ActivityController<GoogleActivity> controller = start(null);
        FirebaseMessagingHelper.setLuaFuncDoMessagingExtrasData(312);
        // With foreground handling off, the test expects the new intent's own extras to be sent
        // rather than this message's data.
        deliver(message("reward", "coin"));
        controller.newIntent(new Intent().putExtra("link", "shop"));
        assertEquals("{\"link\":\"shop\"}", FirebaseTestCalls.last("call 312 "));
        assertEquals("ACTIVITY_NEW_INTENT", FirebaseMessagingHelper.getMessagingExtrasDataFromTag());

        FirebaseMessagingHelper.setReceivedRemoteMessageOnForeground(true);
        // A data-only message posts no notification but is held; the next new intent sends it
        // instead of its own extras, only once, since the empty intent after it gives "{}".
        deliver(message("reward", "coin"));
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).size());
        controller.newIntent(new Intent().putExtra("link", "shop"));
        assertEquals("{\"reward\":\"coin\"}", FirebaseTestCalls.last("call 312 "));
        controller.newIntent(new Intent());
        assertEquals("{}", FirebaseTestCalls.last("call 312 "));
    }
}
