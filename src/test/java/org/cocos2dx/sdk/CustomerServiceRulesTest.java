/*
 * Checks the rules the customer-service jobs depend on, from a started GoogleActivity against the
 * local server. It covers which role fields init sends and how it prefixes the game version, and
 * that a second init during a running one replaces it. It also covers that calls made while a
 * language switch is pending are dropped, how keys are routed, and which upload cases answer Lua
 * with success false. Calling start() in setUp begins each test with the SDK destroyed and the
 * server empty.
 */
package org.cocos2dx.sdk;

import static org.cocos2dx.sdk.CsTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import io.fennemex.oversea.customer.widget.CsMainView;

import org.cocos2dx.lua.AppUtils;
import org.cocos2dx.lua.GoogleActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import io.fennemex.oversea.customer.server.CustomerServiceServer;

/** The rules the customer-service jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceRulesTest {
    private GoogleActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = start();
    }

    @Test
    public void initSendsRoleOnlyWithAccountAndRoleAndPrefixesTheVersion() throws Exception {
        init(201, 202, LOGGED_IN);
        // There is no accountId here, so none of the role fields are sent, even though roleId and
        // roleName are given.
        init(203, 202, "{gameId:'3',languageName:'en',roleId:'r7',roleName:'Hero',serverId:'s1'}");
        Map<String, String> withRole = CustomerServiceServer.getInitRequests().get(0);
        Map<String, String> withoutAccount = CustomerServiceServer.getInitRequests().get(1);
        // The version sent is the app's version code string. When Lua gives a gameVersion, it is
        // appended after an underscore, so code 5 with 1.2.3 gives 5_1.2.3.
        String code = AppUtils.getAppVersionCodeString();
        assertEquals("a7 r7 Hero 9 2", withRole.get("KEY_ACCOUNT_ID") + " " + withRole.get("KEY_ROLE_ID") + " "
                + withRole.get("KEY_ROLE_NAME") + " " + withRole.get("KEY_ROLE_LEVEL") + " " + withRole.get("KEY_VIP_LEVEL"));
        assertEquals(code + "_1.2.3", withRole.get("gameVersion"));
        for (String key : new String[]{"KEY_ACCOUNT_ID", "KEY_ROLE_ID", "KEY_ROLE_NAME", "KEY_ROLE_LEVEL", "KEY_VIP_LEVEL"}) {
            assertFalse(key, withoutAccount.containsKey(key));
        }
        assertEquals("s1", withoutAccount.get("KEY_SERVER_ID"));
        assertEquals(code, withoutAccount.get("gameVersion"));
    }

    @Test
    public void oneInitAtATime() throws Exception {
        // Called without waiting, so the first init is still running when the second arrives.
        CustomerServiceHelper.sdkInit(211, 212, LOGGED_IN);
        assertTrue(CustomerServiceHelper.isSdkIniting());
        CustomerServiceHelper.sdkInit(213, 212, LOGGED_IN);
        // Only callback 213 answers and 211 never does, and the server sees a single request.
        waitForLua("call 213 true");
        assertNull(luaCall("call 211 "));
        assertEquals(1, CustomerServiceServer.getInitRequests().size());
    }

    @Test
    public void languageSwitchBlocksCallsWhileItRuns() throws Exception {
        init(221, 222, NOT_LOGGED_IN);
        // Lua calls from its own thread; the switch runs on the UI thread later.
        Thread lua = new Thread(() -> {
            CustomerServiceHelper.setSdkLanguage("zh");
            CustomerServiceHelper.openSDK("{}");
        });
        lua.start();
        lua.join();
        ShadowLooper.idleMainLooper();
        assertFalse(CustomerServiceHelper.isOpened());
        // Once the switch has run, openSDK works and the screen shows zh.
        CustomerServiceHelper.openSDK("{}");
        assertNotNull(withText(CsMainView.getShown(), "关闭"));
    }

    @Test
    public void keysGoToTheOpenScreenElseToTheEngine() throws Exception {
        // With no screen open, BACK is reported handled and A is not.
        assertTrue(key(activity, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(key(activity, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        init(231, 232, NOT_LOGGED_IN);
        CustomerServiceHelper.openSDK("{}");
        // BACK down alone leaves the screen open, and A is not consumed even then. The screen
        // closes on BACK up.
        assertTrue(key(activity, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(CustomerServiceHelper.isOpened());
        assertFalse(key(activity, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        assertTrue(CustomerServiceHelper.isOpened());
        assertTrue(key(activity, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(CustomerServiceHelper.isOpened());
    }

    @Test
    public void uploadFailsBeforeInitWithoutParamOnCancelAndWithoutServer() throws Exception {
        // Before init, the upload answers false straight away.
        CustomerServiceHelper.uploadPicture("{}", 241);
        assertEquals("call 241 {\"success\":false}", waitForLua("call 241 "));
        init(242, 243, LOGGED_IN);
        // After init, a null param also answers false.
        CustomerServiceHelper.uploadPicture(null, 244);
        assertEquals("call 244 {\"success\":false}", waitForLua("call 244 "));

        CustomerServiceHelper.uploadPicture("{}", 245);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // A cancelled pick answers false.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertEquals("call 245 {\"success\":false}", waitForLua("call 245 "));

        android.net.Uri picked = android.net.Uri.parse("content://media/external/images/media/7");
        shadowOf(activity.getContentResolver()).registerInputStream(picked,
                new java.io.ByteArrayInputStream(CustomerServiceJobsTest.png(50, 50)));
        CustomerServiceHelper.uploadPicture("{}", 246);
        pick = shadowOf(activity).getNextStartedActivityForResult();
        // The server stops after the picker has opened, so only the send fails. The finally block
        // restarts it.
        CustomerServiceServer.stop();
        try {
            shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
            assertEquals("call 246 {\"success\":false}", waitForLua("call 246 "));
        } finally {
            CustomerServiceServer.start();
        }
    }
}
