/*
 * Checks FirebaseInAppMessagingHelper against a recording FirebaseInAppMessaging. Before each test
 * a GoogleActivity is set up, Init runs and the main looper is idled, then a card campaign is
 * published under the trigger "boss_won" so triggerEvent can display it. Clicking a displayed
 * message is forwarded to Lua as a global call whose JSON argument is read back through
 * FirebaseTestCalls. Other tests cover holding messages back while another SDK's screen is open
 * and getting a new installation id after deletion.
 */
package org.cocos2dx.sdk;

import static org.junit.Assert.*;

import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.firebase.inappmessaging.model.Action;
import com.google.firebase.inappmessaging.model.Button;
import com.google.firebase.inappmessaging.model.CampaignMetadata;
import com.google.firebase.inappmessaging.model.InAppMessage;
import com.google.firebase.inappmessaging.model.MessageType;
import com.google.firebase.inappmessaging.model.Text;
import com.google.firebase.installations.FirebaseInstallations;

import java.util.Map;

import org.cocos2dx.lua.GoogleActivity;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FirebaseInAppMessagingHelperTest {
    /**
     * Prefix of the recorded Lua call for a clicked message; the JSON argument follows it.
     */
    private static final String CLICKED = "global g_firebase_in_app_messaging_clicked_form_sdk ";
    private final FirebaseInAppMessaging fiam = FirebaseInAppMessaging.getInstance();

    @Before
    public void start() {
        Robolectric.buildActivity(GoogleActivity.class).setup();
        FirebaseInAppMessagingHelper.Init();
        // Lets the work Init posts to the main thread finish before the campaign is published.
        ShadowLooper.idleMainLooper();
        fiam.publishCampaign("boss_won", new InAppMessage(MessageType.CARD,
                new CampaignMetadata("c-17", "Spring sale", false), Map.of("gift", "7"),
                new Action("https://shop.example/spring", new Button(new Text("Open")))));
    }

    @Test
    public void clickedMessageReachesLuaOnlyWhenAsked() throws Exception {
        FirebaseInAppMessagingHelper.Init();
        ShadowLooper.idleMainLooper();
        // A second Init must not register another click listener; the count stays at 1.
        assertEquals(1, fiam.getClickListenerCount());
        assertEquals(FirebaseInstallations.getInstance().getCurrentId(), FirebaseInAppMessagingHelper.getFirebaseInstallationId());
        assertFalse(FirebaseInAppMessagingHelper.getFirebaseInstallationId().isEmpty());
        assertFalse(FirebaseInAppMessagingHelper.getFirebaseInstallationToken().isEmpty());

        // Remembers the current number of click calls so the next click can be shown to add none.
        int clicks = FirebaseTestCalls.count(CLICKED);
        FirebaseInAppMessagingHelper.setIsCallLuaFuncOnInAppMessagingEvent(false);
        FirebaseInAppMessagingHelper.triggerEvent("boss_won");
        fiam.clickDisplayedMessage();
        assertEquals(clicks, FirebaseTestCalls.count(CLICKED));

        FirebaseInAppMessagingHelper.setIsCallLuaFuncOnInAppMessagingEvent(true);
        FirebaseInAppMessagingHelper.triggerEvent("boss_won");
        fiam.clickDisplayedMessage();
        JSONObject json = new JSONObject(FirebaseTestCalls.last(CLICKED));
        JSONObject message = json.getJSONObject("inAppMessage");
        // messageType is the enum ordinal, with the name sent alongside.
        assertEquals(MessageType.CARD.ordinal(), message.getInt("messageType"));
        assertEquals("CARD", message.getString("messageTypeName"));
        assertEquals("c-17", message.getString("campaignId"));
        assertEquals("Spring sale", message.getString("campaignName"));
        assertFalse(message.getBoolean("isTestMessage"));
        assertEquals("7", message.getJSONObject("messageData").getString("gift"));
        assertEquals("https://shop.example/spring", json.getJSONObject("action").getString("actionUrl"));
        assertEquals("Open", json.getJSONObject("action").getString("buttonText"));
    }

    @Test
    public void messagesWaitWhileAnotherSdkUiIsOpen() {
        FirebaseInAppMessagingHelper.setSuppressedOnOpenOtherSdkUi(true);
        // With suppression on, opening a UI named "billing" holds messages back, so the trigger
        // shows nothing; closing the same name lets the next trigger display.
        FirebaseInAppMessagingHelper.onOtherSdkUiWillOpen("billing");
        FirebaseInAppMessagingHelper.triggerEvent("boss_won");
        assertNull(fiam.getDisplayedMessage());
        FirebaseInAppMessagingHelper.onOtherSdkUiClosed("billing");
        FirebaseInAppMessagingHelper.triggerEvent("boss_won");
        assertNotNull(fiam.getDisplayedMessage());
        fiam.clickDisplayedMessage();

        FirebaseInAppMessagingHelper.setSuppressedOnOpenOtherSdkUi(false);
        FirebaseInAppMessagingHelper.onOtherSdkUiWillOpen("ads");
        // Turning suppression on after "ads" already opened does not suppress messages for that
        // open UI.
        FirebaseInAppMessagingHelper.setSuppressedOnOpenOtherSdkUi(true);
        assertFalse(fiam.areMessagesSuppressed());
    }

    @Test
    public void deletedInstallationGetsANewId() {
        String old = FirebaseInAppMessagingHelper.getFirebaseInstallationId();
        FirebaseInAppMessagingHelper.deleteFirebaseInstallationId();
        // Deletion completes asynchronously, so the looper is idled before the current id is read
        // as null.
        ShadowLooper.idleMainLooper();
        assertNull(FirebaseInstallations.getInstance().getCurrentId());
        // Expected to obtain a fresh, non-empty id that differs from the deleted one.
        FirebaseInAppMessagingHelper.checkFirebaseInstallationId();
        ShadowLooper.idleMainLooper();
        assertNotEquals(old, FirebaseInAppMessagingHelper.getFirebaseInstallationId());
        assertFalse(FirebaseInAppMessagingHelper.getFirebaseInstallationId().isEmpty());
    }
}
