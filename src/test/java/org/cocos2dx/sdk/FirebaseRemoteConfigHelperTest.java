/*
 * Checks FirebaseRemoteConfigHelper. Values are published on the recording FirebaseRemoteConfig,
 * and updateRemoteConfig fetches them and answers one of two Lua function ids.
 * FirebaseTestCalls.settle waits for those calls. The params JSON chooses the result's form and
 * can list analytics events to log when a remote value matches a typed check, with a count kept
 * per event. Logged event names are read from FirebaseAnalytics from the mark taken in setup.
 */
package org.cocos2dx.sdk;

import static org.junit.Assert.*;

import android.os.Bundle;
import android.util.Pair;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lua.GoogleActivity;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirebaseRemoteConfigHelperTest {
    private FirebaseAnalytics analytics;
    private int before;

    @Before
    public void start() {
        Robolectric.buildActivity(GoogleActivity.class).setup();
        analytics = FirebaseAnalytics.getInstance(null);
        before = analytics.getEvents().size();
    }

    @After
    public void everyEventAgain() {
        // The once-only switch is static, so it is reset to let later tests log every event.
        FirebaseRemoteConfigHelper.setAnalyticsLogEventOnlyOnce(false);
    }

    private List<String> logged() {
        List<String> names = new ArrayList<>();
        List<Pair<String, Bundle>> events = analytics.getEvents();
        for (Pair<String, Bundle> event : events.subList(before, events.size())) {
            names.add(event.first);
        }
        return names;
    }

    private void update(int success, int fail, String params) throws InterruptedException {
        FirebaseRemoteConfigHelper.updateRemoteConfig(success, fail, params);
        // Waits for the Lua callbacks so assertions see their results.
        FirebaseTestCalls.settle();
    }

    @Test
    public void updateHandsValuesOrFailureToLua() throws Exception {
        FirebaseRemoteConfig.publish(Map.of("show_sale", "true", "level_cap", "60", "drop_rate", "0.25"));
        // With empty params the success id gets an object of every value as a string, and the
        // failure id is only released.
        update(401, 402, "");
        JSONObject values = new JSONObject(FirebaseTestCalls.last("call 401 "));
        assertEquals(3, values.length());
        assertEquals("60", values.getString("level_cap"));
        assertEquals("0.25", values.getString("drop_rate"));
        assertEquals(1, FirebaseTestCalls.count("release 402"));

        // "k_list" returns just the keys as an array.
        update(403, 404, "{\"returnValueType\":\"k_list\"}");
        JSONArray keys = new JSONArray(FirebaseTestCalls.last("call 403 "));
        assertEquals(3, keys.length());
        assertTrue(keys.toString().contains("\"show_sale\""));

        assertTrue(FirebaseRemoteConfigHelper.getRemoteBooleanValueWithKey("show_sale"));
        assertEquals(60, FirebaseRemoteConfigHelper.getRemoteIntValueWithKey("level_cap"));
        assertEquals(60L, FirebaseRemoteConfigHelper.getRemoteLongValueWithKey("level_cap"));
        assertEquals(0.25f, FirebaseRemoteConfigHelper.getRemoteFloatValueWithKey("drop_rate"), 0);
        assertEquals(0.25, FirebaseRemoteConfigHelper.getRemoteDoubleValueWithKey("drop_rate"), 0);
        assertEquals("60", FirebaseRemoteConfigHelper.getRemoteStringValueWithKey("level_cap"));
        // An empty key gives an empty string.
        assertEquals("", FirebaseRemoteConfigHelper.getRemoteStringValueWithKey(""));

        // Publishing null makes the fetch fail: the failure id receives "fail" and the success id
        // is released.
        FirebaseRemoteConfig.publish(null);
        update(405, 406, "");
        assertEquals("fail", FirebaseTestCalls.last("call 406 "));
        assertEquals(1, FirebaseTestCalls.count("release 405"));
    }

    @Test
    public void configuredEventsAreLoggedWhenValuesMatchByType() throws Exception {
        FirebaseRemoteConfig.publish(Map.of("on", "true", "wide", "4294967297", "big", "12345678901",
                "ratio", "0.1", "half", "0.5", "name", "abc"));
        // Each item names a remote key, a value to compare, its type and the event to log on a
        // match. The type is case-insensitive ("BOOLEAN"), and an empty type compares as text.
        // 4294967297 is 2^32 + 1, whose low 32 bits give 1, so the int check "1" matches. The
        // check may be a number, like 0.5. Items with an empty key and entries that are not
        // objects log nothing.
        String items = new JSONArray()
                .put(item("on", "true", "BOOLEAN", "ev_bool"))
                .put(item("on", "yes", "boolean", "no_bool"))
                .put(item("wide", "1", "int", "ev_int"))
                .put(item("wide", "x", "int", "no_int"))
                .put(item("big", "12345678901", "long", "ev_long"))
                .put(item("ratio", "0.1", "float", "ev_float"))
                .put(item("half", 0.5, "double", "ev_double"))
                .put(item("name", "abc", "", "ev_string"))
                .put(item("name", "abd", "text", "no_string"))
                .put(item("", "", "", "no_key"))
                .put("not an item").toString();
        // The item array travels as a string inside logEventJsonParam, not as a nested array.
        update(411, 412, new JSONObject().put("logEventJsonParam", items).toString());
        assertEquals(List.of("ev_bool", "ev_int", "ev_long", "ev_float", "ev_double", "ev_string"), logged());
    }

    private static JSONObject item(String key, Object value, String type, String event) throws Exception {
        return new JSONObject().put("remoteKey", key).put("checkValue", value)
                .put("checkValueType", type).put("logEventKey", event);
    }

    @Test
    public void onceOnlyCountsEachEventSinceInit() throws Exception {
        // Default processing logs an event named after each key whose value is true, with "TRUE"
        // accepted; "pvp" is false and logs nothing.
        FirebaseRemoteConfig.publish(Map.of("double_xp", "TRUE", "pvp", "false"));
        String params = "{\"isDoDefaultProcess\":true,\"isLogEventOnlyOnce\":true}";
        update(421, 422, params);
        update(423, 424, params);
        FirebaseRemoteConfigHelper.processRemoteConfigValuesByDefault();
        // With once-only on, two updates and a direct pass still log "double_xp" a single time.
        assertEquals(List.of("double_xp"), logged());
        assertEquals(1, FirebaseRemoteConfigHelper.getAnalyticsLogEventCount("double_xp"));
        // The success callback still runs even when the event is not logged again.
        assertNotNull(FirebaseTestCalls.last("call 423 "));

        FirebaseRemoteConfigHelper.setAnalyticsLogEventOnlyOnce(false);
        FirebaseRemoteConfigHelper.processRemoteConfigValuesByDefault();
        // Once-only off lets the next pass log again, raising the count to 2.
        assertEquals(List.of("double_xp", "double_xp"), logged());
        assertEquals(2, FirebaseRemoteConfigHelper.getAnalyticsLogEventCount("double_xp"));

        Robolectric.buildActivity(GoogleActivity.class).setup();
        // Setting up a new activity resets the per-event counts to 0.
        assertEquals(0, FirebaseRemoteConfigHelper.getAnalyticsLogEventCount("double_xp"));
    }
}
