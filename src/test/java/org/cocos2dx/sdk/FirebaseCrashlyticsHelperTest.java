/*
 * Checks FirebaseCrashlyticsHelper against the recording FirebaseCrashlytics instance. An
 * exception logged while collection is off stays unsent until sendUnsentReports flushes it. Init
 * turns collection on, after which log lines, the user id, typed custom keys and exceptions reach
 * the instance directly. A second test checks that the forced test crash surfaces once the main
 * looper runs.
 */
package org.cocos2dx.sdk;

import static org.junit.Assert.*;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Map;

import org.cocos2dx.lua.GoogleActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FirebaseCrashlyticsHelperTest {
    @Test
    public void reportsReachCrashlytics() {
        Robolectric.buildActivity(GoogleActivity.class).setup();
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        // Disabling collection first is what keeps the early exception in the unsent list.
        crashlytics.setCrashlyticsCollectionEnabled(false);
        RuntimeException early = new RuntimeException("before init");
        FirebaseCrashlyticsHelper.logException(early);
        assertTrue(crashlytics.getUnsentReports().contains(early));
        FirebaseCrashlyticsHelper.sendUnsentReports();
        assertTrue(crashlytics.getSentReports().contains(early));
        assertTrue(crashlytics.getUnsentReports().isEmpty());

        FirebaseCrashlyticsHelper.Init();
        assertTrue(crashlytics.isCrashlyticsCollectionEnabled());
        int logs = crashlytics.getLogs().size();
        FirebaseCrashlyticsHelper.addLog("entered battle");
        // An empty log line is ignored, so the count grows by one only.
        FirebaseCrashlyticsHelper.addLog("");
        assertEquals(logs + 1, crashlytics.getLogs().size());
        FirebaseCrashlyticsHelper.setUserId("p7");
        assertEquals("p7", crashlytics.getUserId());
        FirebaseCrashlyticsHelper.clearUserId();
        // Clearing leaves an empty string, not null.
        assertEquals("", crashlytics.getUserId());

        FirebaseCrashlyticsHelper.setCustomStringValue("zone", "north");
        FirebaseCrashlyticsHelper.setCustomBoolValue("paid", true);
        FirebaseCrashlyticsHelper.setCustomIntValue("level", 12);
        // The value arrives as text; "12345678901" parses to a long beyond int range, while "many"
        // cannot be parsed and sets no key.
        FirebaseCrashlyticsHelper.setCustomLongValue("gold", "12345678901");
        FirebaseCrashlyticsHelper.setCustomLongValue("gems", "many");
        FirebaseCrashlyticsHelper.setCustomNumberValue("rate", 0.5f);
        Map<String, Object> keys = crashlytics.getCustomKeys();
        assertEquals("north", keys.get("zone"));
        assertEquals(true, keys.get("paid"));
        assertEquals(12, keys.get("level"));
        assertEquals(12345678901L, keys.get("gold"));
        assertFalse(keys.containsKey("gems"));
        assertEquals(0.5f, keys.get("rate"));

        RuntimeException late = new RuntimeException("after init");
        FirebaseCrashlyticsHelper.logException(late);
        // With collection on after Init, exceptions are reported at once.
        assertTrue(crashlytics.getSentReports().contains(late));
    }

    @Test
    public void testForceCrashThrowsOnUiThread() {
        Robolectric.buildActivity(GoogleActivity.class).setup();
        RuntimeException crash = assertThrows(RuntimeException.class, () -> {
            FirebaseCrashlyticsHelper.testForceCrash();
            // The crash is posted to the main thread, so it throws only when the looper is idled
            // inside the lambda.
            ShadowLooper.idleMainLooper();
        });
        assertEquals("Test Crash", crash.getMessage());
    }
}
