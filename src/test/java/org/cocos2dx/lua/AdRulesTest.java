/*
 * Tests the AdManager and AdHelperBase rules that AdsTest's flows rely on, reusing AdsTest.reset
 * before each test and AdsTest.await to run the main looper until a condition holds. Load failures
 * are scripted through failNextLoads on the rewarded-ad classes. The RewardedVideoAd log tag
 * records which placement each Audience Network load used. threadOf runs a job through a helper
 * from a thread named "caller" and reports the name of the thread it ran on; that is how the
 * thread-type settings are checked. The settings test feeds JSON to initAdHelperSetting and reads
 * back the shared setting object.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.*;

import com.facebook.ads.RewardedVideoAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** The rules the ads jobs rest on: retry counting, placement rotation, threads, settings. */
@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {
    @Before
    public void freshAds() throws Exception {
        AdsTest.reset();
    }

    @Test
    public void fiveFailuresRetryAndAFillStartsTheCountAgain() throws Exception {
        // Five failures followed by a fill at start: AdMob stays the ad type because it takes six
        // failures to switch (see sixLoadFailuresFallBackToAudienceNetwork).
        RewardedAd.failNextLoads(5);
        AdManager ads = AdsTest.startAndLoad();
        ads.showPubAds(831, 832);
        // Scripted after the show, so the reloads that follow the ad are the ones that fail; had
        // the count not restarted at the earlier fill, these would make ten and AdMob would be
        // dropped before 138.
        RewardedAd.failNextLoads(5);
        AdsTest.await(() -> AdsTest.reachedLua("call 831 success"));
        AdsTest.await(ads::getADload);
        assertEquals(AdManager.ADMOB_AD, ads.getNowAdType());
    }

    @Test
    public void audienceNetworkRetriesRotatePlacementsUntilNoTypeIsLeft() throws Exception {
        // Six AdMob failures switch the type to Audience Network, whose own six loads then all
        // fail.
        RewardedAd.failNextLoads(6);
        RewardedVideoAd.failNextLoads(6);
        Robolectric.buildActivity(GoogleActivity.class).setup();
        List<String> placements = new ArrayList<>();
        AdsTest.await(() -> {
            placements.clear();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("RewardedVideoAd")) {
                // Keeps the last character of each log message as the placement used for that
                // load.
                placements.add(item.msg.substring(item.msg.length() - 1));
            }
            return placements.size() >= 6;
        });
        assertEquals(List.of("1", "2", "3", "1", "2", "3"), placements);
        // Three more seconds of main-looper time after the sixth failure: no further load is
        // logged, the type stays Audience Network and nothing is loaded.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(AdManager.FACEOOK_AD, AdManager.getInstance().getNowAdType());
        assertFalse(AdManager.getInstance().getADload());
        assertEquals(6, ShadowLog.getLogsForTag("RewardedVideoAd").size());
    }

    static String threadOf(AdHelperBase helper, boolean load) throws Exception {
        AtomicReference<String> ran = new AtomicReference<>();
        Runnable job = () -> ran.set(Thread.currentThread().getName());
        Thread caller = new Thread(() -> {
            if (load) {
                helper.loadAdsOnThreadType(job);
            } else {
                helper.initAdsOnThreadType(job);
            }
        }, "caller");
        caller.start();
        // Joined first so the helper's dispatch has returned; a job run inline is already
        // recorded, and one posted to the main looper runs when await idles it.
        caller.join();
        AdsTest.await(() -> ran.get() != null);
        return ran.get();
    }

    @Test
    public void threadTypesPickWhereInitAndLoadRun() throws Exception {
        AdHelperBase helper = new AdHelperBase();
        helper._context = Robolectric.buildActivity(GoogleActivity.class).setup().get();
        helper._adListener = AdManager.getInstance();
        helper._adType = AdManager.ADMOB_AD;
        String main = Thread.currentThread().getName();
        // Init type 0 runs the job on the calling thread; load type 2 runs it on a thread that is
        // neither main nor caller.
        AdManager.initAdHelperSetting("{\"googleAdInitAdsThreadType\":0,\"googleAdLoadAdsThreadType\":2}");
        assertEquals("caller", threadOf(helper, false));
        assertNotEquals(main, threadOf(helper, true));
        assertNotEquals("caller", threadOf(helper, true));
        // This JSON omits the init type, which resets it to its default (see the settings test);
        // load type 1 runs on the main thread.
        AdManager.initAdHelperSetting("{\"googleAdLoadAdsThreadType\":1}");
        assertEquals(main, threadOf(helper, true));
        // Without a context, a load runs inline on the caller even though the type is 1.
        helper._context = null;
        assertEquals("caller", threadOf(helper, true));
        // With the context still null and the Unity ad type, init also runs inline on the caller.
        helper._adType = AdManager.UNITY_AD;
        assertEquals("caller", threadOf(helper, false));
    }

    @Test
    public void settingsJsonResetsMissingKeysAndIgnoresEmptyOrBadJson() {
        // Fetched once; later calls to initAdHelperSetting change this same object, which the
        // assertions go on reading.
        AdHelperSetting setting = AdManager.getInstance().getAdHelperSetting();
        AdManager.initAdHelperSetting("{\"facebookAdLoadAdsThreadType\":0,\"googleAdInitAdsThreadType\":2}");
        assertEquals(0, setting.getFacebookAdLoadAdsThreadType());
        // A valid JSON sets every key it omits back to its default, so the Facebook load type and
        // the Google init type leave the values from 199.
        AdManager.initAdHelperSetting("{\"googleAdIsCheckGMS\":true}");
        assertTrue(setting.getGoogleAdIsCheckGMS());
        assertEquals(AdHelperSetting.TYPE_NEW_THREAD, setting.getFacebookAdLoadAdsThreadType());
        assertEquals(AdHelperSetting.TYPE_UI_THREAD, setting.getGoogleAdInitAdsThreadType());
        AdManager.initAdHelperSetting("{\"googleAdLoadAdsThreadType\":2}");
        // Empty, null and malformed inputs change nothing, so the last valid JSON (205) stands,
        // and the GMS check is false because that JSON omitted it.
        AdManager.initAdHelperSetting("");
        AdManager.initAdHelperSetting(null);
        AdManager.initAdHelperSetting("{googleAdLoadAdsThreadType:");
        assertEquals(AdHelperSetting.TYPE_NEW_THREAD, setting.getGoogleAdLoadAdsThreadType());
        assertFalse(setting.getGoogleAdIsCheckGMS());
    }
}
