/*
 * Checks the events AppsFlyerHelper passes to AppsFlyerLib, which here keeps a list of text
 * records. Starting the activity in @Before must record init, start and a session keyed by
 * DeviceInfo's machine code. Each track call must add one "event name {params}" record, and
 * malformed input must add none. recordsOf slices the shared list, so each assertion sees only
 * what its own calls added.
 */
package org.cocos2dx.sdk;

import static org.junit.Assert.*;

import com.appsflyer.AppsFlyerLib;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.cocos2dx.lua.DeviceInfo;
import org.cocos2dx.lua.GoogleActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppsFlyerHelperTest {
    private List<String> startRecords;

    @Before
    public void start() {
        // Captured before each test, so the startup records can be asserted apart from later
        // calls.
        startRecords = recordsOf(() -> Robolectric.buildActivity(GoogleActivity.class).setup());
    }

    /** What the calls added to AppsFlyer's records. */
    private static List<String> recordsOf(Runnable calls) {
        // The record list is never cleared here, so its size before the calls marks where this
        // batch begins.
        int before = AppsFlyerLib.getInstance().getRecords().size();
        calls.run();
        List<String> records = AppsFlyerLib.getInstance().getRecords();
        return records.subList(before, records.size());
    }

    @Test
    public void startInitsAppsFlyerWithTheMachineCodeAndEachTrackLogsItsEvent() {
        String machineCode = DeviceInfo.getMachineCode();
        assertFalse(machineCode.isEmpty());
        assertEquals(Arrays.asList("init YOUR_APPSFLYER_DEV_KEY", "start", "session " + machineCode), startRecords);
        assertEquals(Arrays.asList("event open_shop {}",
                "event af_level_achieved {af_level=12}",
                "event af_purchase {af_content_id=gem1, af_content_type=inapp, af_currency=EUR, af_revenue=0.99}",
                "event af_login {ServerId=s1}",
                "event af_tutorial_completion {}",
                "event Get_Hero {star=6}",
                "event Add_Guild {num=1}",
                "event Create_Guild {num=1}",
                "event Purchase_Cancel {af_content_id=gem1, af_content_type=inapp, af_currency=USD, af_revenue=0.99}",
                "event af_initiated_checkout {af_content_id=gem1, af_content_type=inapp, af_currency=USD, af_revenue=0.99}",
                "event af_complete_registration {type=email}",
                "event shop {shop=open}",
                "event ex {a=1, b=4, c=5}",
                "event buy {value=5}",
                "event a_b {}"), recordsOf(() -> {
            // The second argument does not appear in the record: open_shop is expected with empty
            // params.
            AppsFlyerHelper.addAppsFlyerEvent("open_shop", "x");
            AppsFlyerHelper.trackLevel(12);
            // trackPurchase keeps the EUR it is given, while trackPurchaseCancel and
            // trackInitiatedCheckout, which take no currency, are expected to record USD.
            AppsFlyerHelper.trackPurchase("gem1", 0.99f, "EUR");
            AppsFlyerHelper.trackLogin("s1");
            AppsFlyerHelper.trackTutorialCompletion();
            AppsFlyerHelper.trackGetHero();
            AppsFlyerHelper.trackAddGuild();
            AppsFlyerHelper.trackCreateGuild();
            AppsFlyerHelper.trackPurchaseCancel("gem1", 0.99f);
            AppsFlyerHelper.trackInitiatedCheckout("gem1", 0.99f);
            AppsFlyerHelper.trackCompletedRegistration("email");
            AppsFlyerHelper.trackCustomEvent("shop", "open");
            // A pair whose key is "?" is dropped on its own: of five pairs, only a=1, b=4 and c=5
            // remain.
            AppsFlyerHelper.trackCustomEventEx("ex", "a", "1", "?", "2", "?", "3", "b", "4", "c", "5");
            // trackCommon2 splits the name at its underscore, so buy_5 becomes event buy with
            // value=5. trackCommon keeps a_b whole as the event name.
            AppsFlyerHelper.trackCommon2("buy_5");
            AppsFlyerHelper.trackCommon("a_b");
        }));
    }

    @Test
    public void keyValueSplittingAndDroppedEvents() {
        assertEquals(Arrays.asList("event level {}", "event buy {}", "event ex {a=1, b=2, c=3, d=4, e=5}"), recordsOf(() -> {
            AppsFlyerHelper.trackCommon2("level");
            // A trailing underscore keeps the name and gives empty params.
            AppsFlyerHelper.trackCommon2("buy_");
            // A name with two underscores, or with a leading one, adds no record.
            AppsFlyerHelper.trackCommon2("a_b_c");
            AppsFlyerHelper.trackCommon2("_x");
            AppsFlyerHelper.trackCustomEventEx("ex", "a", "1", "b", "2", "c", "3", "d", "4", "e", "5");
            // A null key drops the whole event, unlike the "?" keys, which drop only their own
            // pair.
            AppsFlyerHelper.trackCustomEventEx("ex", null, "1", "?", "2", "c", "3", "d", "4", "e", "5");
            // An empty event name and a null login server id add nothing.
            AppsFlyerHelper.addAppsFlyerEvent("", "x");
            AppsFlyerHelper.trackLogin(null);
        }));
    }
}
