/*
 * Robolectric tests of GoogleSignInHelper's Lua entry points and GoogleHelper's Play services
 * check, run on a GoogleActivity. The login calls open the sign-in screen with
 * startActivityForResult. answerSignIn plays that screen by replying to the recorded start with an
 * account JSON or a cancel, and lua() then polls the recorded Lua calls for the success or fail
 * function id. Play services count as present only after installPlayServices puts their package
 * into the shadow package manager.
 */
package org.cocos2dx.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.cyneren.heros.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.GoogleActivity;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GoogleSignInTest {
    /**
     * Account the screen returns; the silent and last-account tests look for its id u1 in what Lua
     * gets.
     */
    private static final String ACCOUNT = "{\"id\":\"u1\",\"idToken\":\"tok1\",\"email\":\"p@mail.test\",\"displayName\":\"P\"}";
    private GoogleActivity activity;
    private int firstCall;

    @Before
    public void start() {
        // Calls made before this test are skipped by lua().
        firstCall = Cocos2dxLuaJavaBridge.getCalls().size();
        activity = Robolectric.buildActivity(GoogleActivity.class).setup().get();
    }

    /** The value the Lua function got, once main-thread work and the GL thread have run. */
    private String lua(int funcId) throws InterruptedException {
        String prefix = "call " + funcId + " ";
        // Up to 200 rounds of 10 ms; each idles the main looper so the activity result is handled,
        // while delivery to Lua goes through the GL thread.
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            List<String> calls = Cocos2dxLuaJavaBridge.getCalls();
            for (String call : calls.subList(firstCall, calls.size())) {
                if (call.startsWith(prefix)) {
                    return call.substring(prefix.length());
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("Lua function " + funcId + " not called");
    }

    /** Plays the sign-in screen the helper opened: it answers with data (null: closed). */
    private void answerSignIn(Intent data) {
        ShadowLooper.idleMainLooper();
        // get, unlike peek, takes the start off the record, so each screen is answered once and a
        // later null means no screen was opened.
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GoogleSignInClient.ACTION_SIGN_IN, screen.intent.getAction());
        // Closing the screen without data is played as RESULT_CANCELED, an answer as RESULT_OK.
        shadowOf(activity).receiveResult(screen.intent, data == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
    }

    private static Intent account(String json) {
        return new Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT, json);
    }

    private void installPlayServices() {
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(activity.getPackageManager()).installPackage(playServices);
    }

    @Test
    public void servicesCheckAnswersFromTheDevice() {
        // A fresh Robolectric device has no Play services package.
        assertFalse(GoogleHelper.checkServicesAvailable());
        installPlayServices();
        assertTrue(GoogleHelper.checkServicesAvailable());
    }

    @Test
    public void loginOpensTheScreenAndItsAccountReachesLua() throws Exception {
        assertFalse(GoogleSignInHelper.hasLastLoginAccount());
        GoogleSignInHelper.googleLogin(false, 11, 12, false);
        // peek leaves the start recorded for answerSignIn; the screen is passed the server client
        // id from the app's resources.
        ShadowActivity.IntentForResult screen = shadowOf(activity).peekNextStartedActivityForResult();
        assertEquals(activity.getString(R.string.server_client_id), screen.intent.getStringExtra("serverClientId"));
        answerSignIn(account(ACCOUNT));
        JSONObject json = new JSONObject(lua(11));
        assertEquals("p@mail.test", json.getString("email"));
        assertEquals("tok1", json.getString("idToken"));
        // The cached login info holds the same JSON that Lua got.
        assertEquals(json.toString(), new JSONObject(GoogleSignInHelper.getCacheLoginInfo()).toString());
        assertTrue(GoogleSignInHelper.hasCacheLoginAccount());
        assertTrue(GoogleSignInHelper.hasLastLoginAccount());
    }

    @Test
    public void failedSilentLoginFallsBackToTheScreenAndTheKeptAccountSignsInSilently() throws Exception {
        // No account is kept yet, so the silent login opens the screen, and its answer still
        // reaches success function 21.
        GoogleSignInHelper.googleSilentLogin(false, 21, 22, false);
        answerSignIn(account(ACCOUNT));
        assertTrue(lua(21).contains("\"u1\""));
        // The account from the screen is now kept, so silent login, and googleLogin with true as
        // its last argument, answer without a screen.
        GoogleSignInHelper.googleSilentLogin(false, 23, 24, false);
        assertTrue(lua(23).contains("\"u1\""));
        GoogleSignInHelper.googleLogin(false, 25, 26, true);
        assertTrue(lua(25).contains("\"u1\""));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void screenFailuresReachTheFailFunctionWithTheirReason() throws Exception {
        GoogleSignInHelper.googleLogin(false, 31, 32, false);
        // A cancel gives result_error, an OK with no account extra gives exception, and an account
        // JSON the helper rejects gives account_error; none of them leaves an account kept.
        answerSignIn(null);
        assertEquals("result_error", lua(32));
        GoogleSignInHelper.googleLogin(false, 33, 34, false);
        answerSignIn(new Intent());
        assertEquals("exception", lua(34));
        GoogleSignInHelper.googleLogin(false, 35, 36, false);
        answerSignIn(account("{\"id\":\"u1\",\"expirationTimeSecs\":1}"));
        assertEquals("account_error", lua(36));
        assertFalse(GoogleSignInHelper.hasCacheLoginAccount());
        assertFalse(GoogleSignInHelper.hasLastLoginAccount());
        assertEquals("{}", GoogleSignInHelper.getCacheLoginInfo());
    }

    @Test
    public void logoutAndRevokeForgetTheAccountAndAnswerTrue() throws Exception {
        GoogleSignInHelper.googleLogin(false, 41, 42, false);
        answerSignIn(account(ACCOUNT));
        lua(41);
        GoogleSignInHelper.googleLogoutWithCallback(false, 43);
        // Logout and revoke each answer true and drop the kept account, so the test signs in again
        // between them.
        assertEquals("true", lua(43));
        assertFalse(GoogleSignInHelper.hasLastLoginAccount());
        GoogleSignInHelper.googleLogin(false, 44, 45, false);
        answerSignIn(account(ACCOUNT));
        lua(44);
        GoogleSignInHelper.googleRevokeAccessWithCallback(false, 46);
        assertEquals("true", lua(46));
        assertFalse(GoogleSignInHelper.hasLastLoginAccount());
    }

    @Test
    public void loginWithParamChecksServicesThenTheLastAccountBeforeTheScreen() throws Exception {
        GoogleSignInHelper.loginWithParam(false, 51, 52, "{\"isCheckServices\":true}");
        // With isCheckServices set, the call fails on a device without Play services.
        assertEquals("google services is not available", lua(52));
        installPlayServices();
        GoogleSignInHelper.loginWithParam(false, 53, 54, "{\"isCheckServices\":true,\"isSilentLogin\":false}");
        assertNotNull(shadowOf(activity).peekNextStartedActivityForResult());
        answerSignIn(account(ACCOUNT));
        lua(53);
        // isCheckLast finds the account kept from the previous login and answers without opening a
        // screen.
        GoogleSignInHelper.loginWithParam(false, 55, 56, "{\"isCheckLast\":true}");
        assertTrue(lua(55).contains("\"u1\""));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
