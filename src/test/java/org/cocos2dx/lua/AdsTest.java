/*
 * Drives the ads flow end to end under Robolectric. Building a GoogleActivity starts AdManager,
 * which waits for the customer-service SDK before choosing a helper and loading. reset makes sure
 * that SDK has initialized, then clears AdManager (cancelling its Timer), both helper singletons
 * and any scripted load failures, so each test starts loading from nothing. Tests script failures
 * with failNextLoads and show ads with two Lua handles. reachedLua then checks which calls and
 * releases reached the Lua bridge. AdRulesTest shares reset, await and startAndLoad.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.facebook.ads.RewardedVideoAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.fennemex.oversea.customer.server.CustomerServiceServer;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.sdk.CustomerServiceHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The ads jobs, as Lua drives them from the started activity (through AppActivity's static calls). */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * The trailing space is part of the text; failure checks match the exact entry "call <handle>
     * <message>".
     */
    static final String FAIL_MSG = "Has some problem. Please try again! ";
    static final String CS_INIT = "{gameId:'3',languageName:'en'}";

    @Before
    public void freshAds() throws Exception {
        reset();
    }

    static void reset() throws Exception {
        // the ads wait for the customer-service SDK: Lua's init against its stand-in server
        if (!CustomerServiceHelper.isSdkInitSuccess()) {
            CustomerServiceServer.start();
            Robolectric.buildActivity(GoogleActivity.class).setup();
            CustomerServiceHelper.sdkInit(790, 791, CS_INIT);
            await(CustomerServiceHelper::isSdkInitSuccess);
        }
        // AdManager and the helpers are process singletons: each test starts from none
        Field manager = AdManager.class.getDeclaredField("stAdManager");
        manager.setAccessible(true);
        if (manager.get(null) != null) {
            // A Timer's thread keeps running its tasks until cancelled, so tasks of the dropped
            // manager would otherwise act during the next test.
            Field timer = AdManager.class.getDeclaredField("timer");
            timer.setAccessible(true);
            if (timer.get(manager.get(null)) != null) {
                ((Timer) timer.get(manager.get(null))).cancel();
            }
        }
        manager.set(null, null);
        for (Class<?> helper : new Class<?>[] {AdHelperGoogle.class, AdHelperFacebook.class}) {
            Field instance = helper.getDeclaredField("_instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // Zero clears failures scripted by an earlier test that did not use them all.
        RewardedAd.failNextLoads(0);
        RewardedVideoAd.failNextLoads(0);
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        // Each pass advances main-looper time by 1 s, so delayed main-thread tasks come due, then
        // sleeps 50 ms to let background threads progress; the 20 s deadline is wall-clock time.
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(50);
        }
    }

    static boolean reachedLua(String call) {
        return Cocos2dxLuaJavaBridge.getCalls().contains(call);
    }

    static AdManager startAndLoad() throws InterruptedException {
        Robolectric.buildActivity(GoogleActivity.class).setup();
        AdManager ads = AdManager.getInstance();
        // Returns only once a helper has a loaded ad.
        await(ads::getADload);
        return ads;
    }

    @Test
    public void adMobAdPlaysWithInAppMessagesHeldBack() throws Exception {
        // With the customer-service SDK destroyed, the manager never gets past waiting: after 1.5
        // s and an idle, the type is still unknown.
        CustomerServiceHelper.destroySDK();
        Robolectric.buildActivity(GoogleActivity.class).setup();
        AdManager ads = AdManager.getInstance();
        Thread.sleep(1500);
        ShadowLooper.idleMainLooper();
        assertEquals(AdManager.UNKOWN_AD, ads.getNowAdType());
        AppActivity.showPayAds(803, 804);   // no ad helper yet
        // The first handle is for success and the second for failure; the failure handle is called
        // with the message and the unused success handle is only released.
        await(() -> reachedLua("call 804 " + FAIL_MSG) && reachedLua("release 803"));
        assertFalse(FirebaseInAppMessaging.getInstance().areMessagesSuppressed());
        CustomerServiceHelper.sdkInit(792, 793, CS_INIT);
        await(AppActivity::getADload);
        assertEquals(AdManager.ADMOB_AD, ads.getNowAdType());
        AppActivity.showPubAds(801, 802);
        // Messages are held back as soon as the show call returns, and are let through again once
        // the ad has finished.
        assertTrue(FirebaseInAppMessaging.getInstance().areMessagesSuppressed());
        await(() -> reachedLua("call 801 success") && reachedLua("release 802"));
        assertFalse(FirebaseInAppMessaging.getInstance().areMessagesSuppressed());
        await(AppActivity::getADload);
        // After a successful play the failure handle was only released, never called.
        assertFalse(reachedLua("call 802 " + FAIL_MSG));
    }

    @Test
    public void showWithNoAdLoadedCallsFail() throws Exception {
        RewardedAd.failNextLoads(5);
        Robolectric.buildActivity(GoogleActivity.class).setup();
        AdManager ads = AdManager.getInstance();
        // The type is set when the AdMob helper is chosen, before the scripted failures are used
        // up, so no ad is loaded yet and a show fails at once.
        await(() -> ads.getNowAdType() == AdManager.ADMOB_AD);
        assertFalse(AppActivity.getADload());
        AppActivity.showPayAds(811, 812);
        await(() -> reachedLua("call 812 " + FAIL_MSG) && reachedLua("release 811"));
        assertFalse(FirebaseInAppMessaging.getInstance().areMessagesSuppressed());
    }

    @Test
    public void sixLoadFailuresFallBackToAudienceNetwork() throws Exception {
        // Six failures make AdMob give up, and Audience Network loads and plays instead.
        RewardedAd.failNextLoads(6);
        Robolectric.buildActivity(GoogleActivity.class).setup();
        AdManager ads = AdManager.getInstance();
        await(() -> ads.getNowAdType() == AdManager.FACEOOK_AD && ads.getADload());
        ads.showPubAds(821, 822);
        await(() -> reachedLua("call 821 success"));
        await(ads::getADload);
    }

    @Test
    public void activityDestroyDropsTheLoadedAd() throws Exception {
        ActivityController<GoogleActivity> first = Robolectric.buildActivity(GoogleActivity.class).setup();
        AdManager ads = AdManager.getInstance();
        await(ads::getADload);
        // Destroying the activity drops the loaded ad; a new activity does not bring it back, so
        // the next show calls the failure handle.
        first.pause().stop().destroy();
        Robolectric.buildActivity(GoogleActivity.class).setup();
        ads.showPubAds(841, 842);
        await(() -> reachedLua("call 842 " + FAIL_MSG));
    }

    @Test
    public void gmsCheckWithoutPlayServicesFallsBack() throws Exception {
        // With the GMS check on and no Play Services package installed, the manager picks Audience
        // Network.
        AdManager.initAdHelperSetting("{\"googleAdIsCheckGMS\":true}");
        Robolectric.buildActivity(GoogleActivity.class).setup();
        AdManager ads = AdManager.getInstance();
        await(() -> ads.getNowAdType() == AdManager.FACEOOK_AD && ads.getADload());
        // A null argument still reads AppActivity.context's package manager, as installing the
        // package there changes the result.
        assertFalse(AdHelperGoogle.checkGmsAvailable(null));
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(AppActivity.context.getPackageManager()).installPackage(playServices);
        assertTrue(AdHelperGoogle.checkGmsAvailable(null));
    }
}
