/*
 * Drives FacebookHelper's login, share and app-event methods under Robolectric and checks what
 * reaches Lua and the event logger. The login or share screen the helper opens is answered through
 * the activity's shadow, and the result is read back from the calls recorded by
 * Cocos2dxLuaJavaBridge. Logged events are read from AppEventsLogger. Each test starts with a
 * fresh GoogleActivity and a logged-out helper, because the helper keeps its token and profile in
 * static state. Lua results arrive on another thread, so the helpers below poll for them instead
 * of reading once.
 */
package org.cocos2dx.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.appevents.AppEventsLogger;

import java.util.Arrays;
import java.util.Date;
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
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FacebookHelperTest {
    private GoogleActivity activity;

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume, so the helper has an
        // activity before any test call.
        activity = Robolectric.buildActivity(GoogleActivity.class).setup().get();
        // Clears the token and cached login info left by an earlier test; later assertions rely on
        // starting logged out.
        FacebookHelper.logoutFromFacebook();
    }

    /** Answers the screen the helper opened; the result comes back through the activity. */
    private Intent answerScreen(int resultCode, Intent result) {
        // Takes the latest startActivityForResult launch; null means the helper opened no screen,
        // and the assert reports that instead of failing on the next line.
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(opened);
        shadowOf(activity).receiveResult(opened.intent, resultCode, result);
        // Runs the posted result handling on the main looper so the helper has processed the
        // answer before the caller checks Lua.
        ShadowLooper.idleMainLooper();
        // Share tests use the returned launch intent to check the extras the helper put on the
        // screen.
        return opened.intent;
    }

    private static Intent user(String id, String name) {
        return new Intent().putExtra("user_id", id).putExtra("name", name).putExtra("email", name + "@mail.example");
    }

    /** Waits for the GL thread to hand all the expected calls to Lua; returns every call so far. */
    private static List<String> luaCallsWith(List<String> expected) throws InterruptedException {
        // Polls at most 100 times with 20 ms sleeps, about two seconds, and stops as soon as every
        // expected entry is present; on timeout the assert message prints the whole call list.
        for (int i = 0; i < 100 && !Cocos2dxLuaJavaBridge.getCalls().containsAll(expected); i++) {
            Thread.sleep(20);
        }
        List<String> calls = Cocos2dxLuaJavaBridge.getCalls();
        assertTrue(calls.toString(), calls.containsAll(expected));
        return calls;
    }

    /**
     * Recorded calls look like "call <id> <arg>", so for id 44101 the prefix is "call 44101 " and
     * the rest is the JSON argument; after about two seconds with no match it returns null and the
     * caller's assertion fails.
     */
    private static String luaArg(int funcId) throws InterruptedException {
        String prefix = "call " + funcId + " ";
        for (int i = 0; i < 100; i++) {
            for (String call : Cocos2dxLuaJavaBridge.getCalls()) {
                if (call.startsWith(prefix)) {
                    return call.substring(prefix.length());
                }
            }
            Thread.sleep(20);
        }
        return null;
    }

    private static List<String> eventsOf(Runnable calls) {
        // The logger's list keeps growing across tests, so only the slice added while the runnable
        // ran is returned.
        int before = AppEventsLogger.getLoggedEvents().size();
        calls.run();
        List<String> events = AppEventsLogger.getLoggedEvents();
        return events.subList(before, events.size());
    }

    @Test
    public void loginAnswersTokenAndProfileReusesTheTokenAndCachesTheProfile() throws Exception {
        // The first id gets the login JSON and the second a failure code, as the next test shows.
        FacebookHelper.loginToFacebook(44101, 44102);
        answerScreen(Activity.RESULT_OK, user("42", "Ann"));
        String json = luaArg(44101);
        JSONObject login = new JSONObject(json);
        assertEquals("42", login.getString("userId"));
        assertEquals("42", login.getString("id"));
        assertEquals("Ann", login.getString("name"));
        assertEquals("Ann@mail.example", login.getString("email"));
        assertFalse(login.getString("token").isEmpty());
        assertFalse(login.getBoolean("isExpired"));
        // After a real login the token exists and is unexpired, so both checks hold.
        assertTrue(FacebookHelper.checkFacebookLogin() && FacebookHelper.isCurrentAccessTokenAvailable());
        assertEquals(json, FacebookHelper.getCurrentLoginInfoJsonString());

        // With a valid token already held, a second login opens no screen and replays the same
        // JSON to the new success id.
        FacebookHelper.loginToFacebook(44103, 44104);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(json, luaArg(44103));

        FacebookHelper.logoutFromFacebook();
        assertFalse(FacebookHelper.checkFacebookLogin());
        // Logout empties the cached login info to "{}".
        assertEquals("{}", FacebookHelper.getCurrentLoginInfoJsonString());
        FacebookHelper.loginToFacebook(44105, 44106);
        // The screen now answers "Bob" for the same user id 42, yet the test expects the name
        // "Ann" with a new token, so the profile for that id survives logout while the token does
        // not.
        answerScreen(Activity.RESULT_OK, user("42", "Bob"));
        JSONObject again = new JSONObject(luaArg(44105));
        assertEquals("Ann", again.getString("name"));
        assertNotEquals(login.getString("token"), again.getString("token"));
    }

    @Test
    public void loginFailsWithNoActivityCancelOrErrorAndAnExpiredTokenNeedsTheScreen() throws Exception {
        // Clearing the static activity field stands for a login with no activity; the failure id
        // then gets "0".
        ReflectionHelpers.setStaticField(FacebookHelper.class, "sActivity", null);
        FacebookHelper.loginToFacebook(44201, 44202);
        assertEquals("0", luaArg(44202));
        // Setting up a new activity is expected to give the helper an activity again for the
        // remaining steps.
        activity = Robolectric.buildActivity(GoogleActivity.class).setup().get();
        FacebookHelper.loginToFacebook(44203, 44204);
        // A cancelled screen gives failure code 1 and an error extra gives code 2, per the
        // expected calls below; each unused success id is released.
        answerScreen(Activity.RESULT_CANCELED, null);
        FacebookHelper.loginToFacebook(44205, 44206);
        answerScreen(Activity.RESULT_OK, new Intent().putExtra("error", "denied"));
        luaCallsWith(Arrays.asList("call 44204 1", "call 44206 2", "release 44201", "release 44203", "release 44205"));
        assertFalse(FacebookHelper.checkFacebookLogin());

        // A token whose expiry is epoch 0 still counts as logged in but not as available, so the
        // next login must open the screen again.
        AccessToken.setCurrentAccessToken(new AccessToken("old", null, "42", new Date(0), new Date(0), new Date(0), "facebook"));
        assertTrue(FacebookHelper.checkFacebookLogin());
        assertFalse(FacebookHelper.isCurrentAccessTokenAvailable());
        FacebookHelper.loginToFacebook(44207, 44208);
        assertNotNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void shareCallsBackOkAfterASuccessfulShare() throws Exception {
        FacebookHelper.shareToFacebook("https://game.example/invite", 44301);
        // The post_id extra marks the share as done; the returned launch intent carries the link
        // and a fixed hashtag.
        Intent shown = answerScreen(Activity.RESULT_OK, new Intent().putExtra("post_id", "p1"));
        assertEquals("https://game.example/invite", shown.getStringExtra("link"));
        assertEquals("#TapRPG", shown.getStringExtra("hashtag"));
        assertEquals("ok", luaArg(44301));
    }

    @Test
    public void emptyCancelledOrFailedShareReleasesTheFunctionUncalled() throws Exception {
        // An empty link opens no screen; like a cancel or an error, it only releases the callback.
        FacebookHelper.shareToFacebook("", 44401);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        FacebookHelper.shareToFacebook("https://game.example/a", 44402);
        answerScreen(Activity.RESULT_CANCELED, null);
        FacebookHelper.shareToFacebook("https://game.example/b", 44403);
        answerScreen(Activity.RESULT_OK, new Intent().putExtra("error", "network"));
        List<String> calls = luaCallsWith(Arrays.asList("release 44401", "release 44402", "release 44403"));
        // The pattern matches any call to 44401, 44402 or 44403 with an argument, and none may
        // exist.
        assertFalse(calls.toString(), calls.stream().anyMatch(call -> call.matches("call 4440[123] .*")));
    }

    @Test
    public void eachLoggerMethodLogsItsEvent() {
        // Each entry is the event name, then the value to sum if any, then its parameters; the
        // purchase amount 4990000 is expected as 4.99, i.e. divided by 1,000,000.
        assertEquals(Arrays.asList("fb_mobile_level_achieved {fb_level=5}",
                "fb_mobile_achievement_unlocked {fb_description=first win}",
                "Get_Hero {Star=6}", "Add_Guild", "Create_Guild", "Purchase_Cancel",
                "fb_mobile_initiated_checkout 1.5 {fb_content_id=gem1, fb_content_type=inapp, fb_currency=USD}",
                "fb_mobile_complete_registration {fb_registration_method=email}",
                "fb_mobile_tutorial_completion {fb_success=1}",
                "fb_mobile_purchase 4.99 {fb_currency=EUR, fb_iap_package_name=com.cyneren.heros.en, "
                        + "fb_iap_product_description=100 gems, fb_iap_product_id=gem1, fb_iap_product_title=Gems, "
                        + "fb_iap_product_type=inapp, fb_iap_purchase_time=1700000000000, fb_iap_purchase_token=tok}",
                "buy {value=5}", "daily"), eventsOf(() -> {
            FacebookHelper.fbLoggerAchievedLevel("5");
            FacebookHelper.fbLoggerUnlockAchievement("first win");
            FacebookHelper.fbLoggerGetHero("6");
            FacebookHelper.fbLoggerAddGuild();
            FacebookHelper.fbLoggerCreateGuild();
            FacebookHelper.fbLoggerPurchaseCancel();
            FacebookHelper.fbLoggerInitiatedCheckout("gem1", "inapp", 1.5f);
            FacebookHelper.fbLoggerCompletedRegistration("email");
            FacebookHelper.fbLoggerCompletedTutorial(1);
            FacebookHelper.fbLoggerPurchases("gem1", 1700000000000L, "tok", "com.cyneren.heros.en", "inapp",
                    "Gems", "100 gems", 4990000L, "EUR");
            // "buy_5" is split at the underscore into event "buy" with parameter value=5.
            FacebookHelper.fbLoggerCommon2("buy_5");
            FacebookHelper.fbLoggerCommon("daily");
        }));
    }

    @Test
    public void keyValueSplittingAndPurchasesLoggedOnlyWithProductAndKnownCurrency() {
        // Only "level" (no underscore) and "buy" (from "buy_", logged without a value) appear;
        // "a_b_c", "_x", the purchase with an empty product id and the one in currency "ZZZ" log
        // nothing.
        assertEquals(Arrays.asList("level", "buy"), eventsOf(() -> {
            FacebookHelper.fbLoggerCommon2("level");
            FacebookHelper.fbLoggerCommon2("buy_");
            FacebookHelper.fbLoggerCommon2("a_b_c");
            FacebookHelper.fbLoggerCommon2("_x");
            FacebookHelper.fbLoggerPurchases("", 0, null, null, null, null, null, 990000L, "USD");
            FacebookHelper.fbLoggerPurchases("gem1", 0, null, null, null, null, null, 990000L, "ZZZ");
        }));
    }
}
