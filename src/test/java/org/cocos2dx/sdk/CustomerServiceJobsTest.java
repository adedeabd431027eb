/*
 * Drives the customer-service helper as Lua would, from a started GoogleActivity against the local
 * CustomerServiceServer seeded with two work orders. Each test first runs init through
 * CsTestSupport. It then checks the Lua callbacks the bridge recorded, the views CsMainView shows,
 * key handling, picture upload through the activity-result path, and destroy followed by a second
 * init. Calling start() in setUp resets the SDK and the server, so no test sees another's state.
 */
package org.cocos2dx.sdk;

import static org.cocos2dx.sdk.CsTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import io.fennemex.oversea.customer.widget.CsMainView;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lua.GoogleActivity;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import javax.imageio.ImageIO;

import io.fennemex.oversea.customer.server.CustomerServiceServer;

/** The jobs Lua gives the customer-service helper, from the started game against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceJobsTest {
    private GoogleActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = start();
        // The true flag shows later as "· new reply" on the r7 order. The second order has no
        // role, and it is the only one listed without login.
        CustomerServiceServer.addWorkOrder(GAME, "r7", "Lost my sword", true);
        CustomerServiceServer.addWorkOrder(GAME, "", "How to buy gems", false);
    }

    @Test
    public void initFetchesWorkOrders() throws Exception {
        // 101 is the init callback and 102 the new-message callback. Lua receives "true" on
        // success.
        assertEquals("true", init(101, 102, LOGGED_IN));
        assertTrue(CustomerServiceHelper.isSdkInitSuccess());
        assertFalse(CustomerServiceHelper.isSdkIniting());
        // The role id from LOGGED_IN reaches the server's first init request as KEY_ROLE_ID.
        assertEquals("r7", CustomerServiceServer.getInitRequests().get(0).get("KEY_ROLE_ID"));
    }

    @Test
    public void initFailsWithoutGameOnBadJsonAndWithoutServer() throws Exception {
        // An empty gameId, unparsable JSON and a stopped server each answer false. The finally
        // block restarts the server, so later tests find it running.
        assertEquals("false", init(111, 112, "{gameId:'',languageName:'en'}"));
        assertEquals("false", init(113, 112, "not json"));
        CustomerServiceServer.stop();
        try {
            assertEquals("false", init(114, 112, LOGGED_IN));
        } finally {
            CustomerServiceServer.start();
        }
        assertFalse(CustomerServiceHelper.isSdkInitSuccess());
        assertFalse(CustomerServiceHelper.isSdkIniting());
    }

    @Test
    public void screenShowsRoleAndOrdersAndBackClosesIt() throws Exception {
        init(121, 122, LOGGED_IN);
        CustomerServiceHelper.showWithLogin("{}");
        assertTrue(CustomerServiceHelper.isOpened());
        // The texts are joined with |, so a failed check prints what was shown.
        String shown = String.join("|", texts(CsMainView.getShown()));
        assertTrue(shown, shown.contains("Role: Hero (r7), North"));
        assertTrue(shown, shown.contains("Lost my sword · new reply"));
        assertSame(activity, CsMainView.getShown().getContext());

        // BACK down and BACK up are both consumed while the screen is open. The close takes effect
        // once the looper runs.
        assertTrue(key(activity, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(key(activity, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertFalse(CustomerServiceHelper.isOpened());
        // After closing, focus goes back to the GL surface view and the navigation bar is hidden
        // again.
        assertTrue(Cocos2dxGLSurfaceView.getInstance().isFocused());
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        assertEquals(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, flags & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @Test
    public void screenWithoutLoginClosesOnItsControl() throws Exception {
        init(131, 132, NOT_LOGGED_IN);
        CustomerServiceHelper.showWithoutLogin(null);
        assertTrue(CustomerServiceHelper.isOpened());
        // Without login, the list holds only the title, the close control and the role-less order,
        // in view order.
        assertEquals("[Customer service, Close, How to buy gems]", texts(CsMainView.getShown()).toString());
        withText(CsMainView.getShown(), "Close").performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(CustomerServiceHelper.isOpened());
        assertNull(withText(activity.getWindow().getDecorView(), "Close"));
    }

    @Test
    public void newMessageUntilTheScreenShowsIt() throws Exception {
        init(141, 142, LOGGED_IN);
        // The unread reply sends 1 to callback 142 and sets the Lua global to 1.
        waitForLua("call 142 1");
        waitForLua("global g_customer_new_message_from_java 1");
        // The 0 must not arrive before the screen opens; opening it then brings the callback and
        // the global to 0.
        assertNull(luaCall("call 142 0"));
        CustomerServiceHelper.openSDK("{}");
        waitForLua("call 142 0");
        waitForLua("global g_customer_new_message_from_java 0");
    }

    @Test
    public void languageNotchAndOrientationReachTheScreen() throws Exception {
        init(151, 152, NOT_LOGGED_IN);
        // Language and notch are set before opening, so the screen is built with them. zh switches
        // the title and close texts.
        CustomerServiceHelper.setSdkLanguage("zh");
        CustomerServiceHelper.setNotchHeight(40);
        CustomerServiceHelper.openSDK("{}");
        assertEquals("[客服, 关闭, How to buy gems]", texts(CsMainView.getShown()).toString());
        // Turning orientation on afterwards adds a rotate control to the screen already shown.
        CustomerServiceHelper.setShowOrientation(true);
        assertNotNull(withText(CsMainView.getShown(), "旋转"));
        // The notch height becomes the top padding of the close control's parent.
        assertEquals(40, ((View) withText(CsMainView.getShown(), "关闭").getParent()).getPaddingTop());
    }

    @Test
    public void uploadCropsThePickedPictureAndSendsIt() throws Exception {
        init(161, 162, LOGGED_IN);
        // The shadow content resolver serves a 400×300 PNG at a media URI ending in 42.
        Uri picked = Uri.parse("content://media/external/images/media/42");
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png(400, 300)));
        // Lua asks for a 100×80 crop. serverId, roleId, ext and actionType must reach the server
        // as upload params, and 163 is the result callback.
        CustomerServiceHelper.uploadPicture("{width:100,height:80,radius:10,serverId:'s1',roleId:'r7',ext:'x',actionType:2}", 163);
        // uploadPicture starts a GET_CONTENT picker for a result. Handing back RESULT_OK with the
        // URI continues the upload.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));

        // The callback gets JSON holding success, a picSize equal to the uploaded byte count, and
        // an originName of 42, as in the URI.
        JSONObject result = new JSONObject(waitForLua("call 163 ").substring("call 163 ".length()));
        CustomerServiceServer.Upload upload = CustomerServiceServer.getUploads().get(0);
        assertTrue(result.getBoolean("success"));
        assertEquals(upload.picture.length, result.getLong("picSize"));
        assertEquals("42", result.getString("originName"));
        assertEquals("s1 r7 x 2", upload.params.get("serverId") + " " + upload.params.get("roleId") + " "
                + upload.params.get("ext") + " " + upload.params.get("actionType"));
        // The image sent is the requested 100×80, not the 400×300 that was picked.
        BufferedImage sent = ImageIO.read(new ByteArrayInputStream(upload.picture));
        assertEquals(100, sent.getWidth());
        assertEquals(80, sent.getHeight());
    }

    @Test
    public void destroyResetsAndInitWorksAgain() throws Exception {
        init(171, 172, LOGGED_IN);
        CustomerServiceHelper.openSDK("{}");
        // Destroy resets the init state and closes the open screen. A second init then succeeds,
        // reusing new-message id 172, and the server counts two requests.
        CustomerServiceHelper.destroySDK();
        ShadowLooper.idleMainLooper();
        assertFalse(CustomerServiceHelper.isSdkInitSuccess());
        assertFalse(CustomerServiceHelper.isOpened());
        assertTrue(CsMainView.isClosed());
        assertEquals("true", init(173, 172, LOGGED_IN));
        assertEquals(2, CustomerServiceServer.getInitRequests().size());
    }

    /**
     * Encodes a blank RGB image of the given size as PNG bytes. It serves as picker content here
     * and in CustomerServiceRulesTest.
     */
    static byte[] png(int width, int height) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }
}
