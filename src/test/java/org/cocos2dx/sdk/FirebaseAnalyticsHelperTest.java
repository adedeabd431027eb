/*
 * Checks FirebaseAnalyticsHelper against the recording FirebaseAnalytics instance. Each test sets
 * up a GoogleActivity, calls Init and notes how many events already exist, so assertions see only
 * the events that test logged. The tests cover each logging form, how event names, parameter keys,
 * values and user properties are cut or dropped, and the switch that turns that checking off.
 */
package org.cocos2dx.sdk;

import static org.junit.Assert.*;

import android.os.Bundle;
import android.util.Pair;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lua.GoogleActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirebaseAnalyticsHelperTest {
    private FirebaseAnalytics analytics;
    private int before;

    @Before
    public void start() {
        Robolectric.buildActivity(GoogleActivity.class).setup();
        FirebaseAnalyticsHelper.Init();
        // The test relies on this returning the same shared recording instance the helper logs to,
        // even though no context is given.
        analytics = FirebaseAnalytics.getInstance(null);
        // The event list is shared across tests; before marks where this test's events begin.
        before = analytics.getEvents().size();
    }

    private List<Pair<String, Bundle>> logged() {
        List<Pair<String, Bundle>> events = analytics.getEvents();
        return events.subList(before, events.size());
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (Pair<String, Bundle> event : logged()) {
            names.add(event.first);
        }
        return names;
    }

    @Test
    public void eachFormReachesAnalytics() {
        FirebaseAnalyticsHelper.logEventWithoutValue("open_shop");
        FirebaseAnalyticsHelper.logEventWithLongValue("gold", 5);
        FirebaseAnalyticsHelper.logEventWithDoubleValue("pay", 1.5);
        FirebaseAnalyticsHelper.logEventWithStringValue("map", "north");
        FirebaseAnalyticsHelper.logEventWithLongParam("stage", "level", 7);
        FirebaseAnalyticsHelper.logEventWithJsonValue("buy", "{\"item\":\"sword\",\"n\":2}");
        FirebaseAnalyticsHelper.logCustomEvent("{\"eventId\":\"quest\",\"params\":{\"id\":9}}");
        FirebaseAnalyticsHelper.logCustomEvent("{\"eventId\":\"quit\"}");
        FirebaseAnalyticsHelper.setUserProperty("vip", "3");
        FirebaseAnalyticsHelper.setUserProperty("guild", "owls");
        FirebaseAnalyticsHelper.removeUserProperty("guild");
        FirebaseAnalyticsHelper.setUserId("player-7");

        // User-property and user-id calls add no events, so exactly these eight names appear, in
        // call order.
        assertEquals(List.of("open_shop", "gold", "pay", "map", "stage", "buy", "quest", "quit"), names());
        List<Pair<String, Bundle>> events = logged();
        assertEquals(5L, events.get(1).second.getLong("value"));
        assertEquals(1.5, events.get(2).second.getDouble("value"), 0);
        assertEquals("north", events.get(3).second.getString("value"));
        assertEquals(7L, events.get(4).second.getLong("level"));
        assertEquals("sword", events.get(5).second.getString("item"));
        // JSON values are stored as strings, so "n":2 reads back as "2".
        assertEquals("2", events.get(5).second.getString("n"));
        assertEquals("9", events.get(6).second.getString("id"));
        // A custom event with no params object is logged with an empty bundle.
        assertTrue(events.get(7).second.isEmpty());
        assertEquals("3", analytics.getUserProperties().get("vip"));
        // removeUserProperty drops the key entirely rather than storing an empty value.
        assertFalse(analytics.getUserProperties().containsKey("guild"));
        assertEquals("player-7", analytics.getUserId());
    }

    @Test
    public void namesAreValidatedUnlessTurnedOff() {
        // 45 characters; the logged name is expected to be cut to its first 40.
        String longName = "a234567890b234567890c234567890d234567890e2345";
        FirebaseAnalyticsHelper.logEventWithoutValue("1st-win now");
        FirebaseAnalyticsHelper.logEventWithoutValue("firebase_open");
        FirebaseAnalyticsHelper.logEventWithoutValue("ga_tick");
        FirebaseAnalyticsHelper.logEventWithoutValue("_ga");
        FirebaseAnalyticsHelper.logEventWithoutValue(longName);
        FirebaseAnalyticsHelper.logEventWithoutValue("");
        // "1st-win now" has its hyphen and space replaced by underscores and gets a "K" prefix
        // because it starts with a digit; "_ga" also gets the "K" prefix; names starting
        // "firebase_" or "ga_" and the empty name log nothing.
        assertEquals(List.of("K1st_win_now", "K_ga", longName.substring(0, 40)), names());
    }

    @Test
    public void parametersAndPropertiesAreCutOrDropped() {
        String text = "x".repeat(120);
        // The "google_" key drops this whole event, as only one "shop" appears below.
        FirebaseAnalyticsHelper.logEventWithStringParam("shop", "google_item", "sword");
        FirebaseAnalyticsHelper.logEventWithStringParam("shop", "item name", text);
        // The "ga_" key is removed but the event is still logged with its one other parameter.
        FirebaseAnalyticsHelper.logEventWithJsonValue("bag", "{\"ga_slot\":1,\"size\":3}");
        // Text that is not JSON logs no event.
        FirebaseAnalyticsHelper.logEventWithJsonValue("bag", "not json");
        // The property name is cut from 26 to 24 characters and the value from 120 to 36.
        FirebaseAnalyticsHelper.setUserProperty("favourite_hero_of_the_week", text);
        FirebaseAnalyticsHelper.setUserProperty("", "x");

        List<Pair<String, Bundle>> events = logged();
        assertEquals(List.of("shop", "bag"), names());
        assertEquals(text.substring(0, 100), events.get(0).second.getString("item_name"));
        assertEquals(1, events.get(1).second.size());
        assertEquals("3", events.get(1).second.getString("size"));
        assertEquals(text.substring(0, 36), analytics.getUserProperties().get("favourite_hero_of_the_we"));
    }

    @Test
    public void validationOffPassesNamesThrough() {
        // The switch is static, so finally restores it even if a call throws, keeping other tests
        // validated.
        FirebaseAnalyticsHelper.setValidateInput(false);
        try {
            FirebaseAnalyticsHelper.logEventWithStringParam("firebase_raw-name", "ga key", "x".repeat(120));
            FirebaseAnalyticsHelper.logEventWithoutValue("");
        } finally {
            FirebaseAnalyticsHelper.setValidateInput(true);
        }
        // With checking off the raw name, the key with a space and the 120-character value pass
        // unchanged, but the empty name still logs nothing.
        assertEquals(List.of("firebase_raw-name"), names());
        assertEquals(120, logged().get(0).second.getString("ga key").length());
    }
}
