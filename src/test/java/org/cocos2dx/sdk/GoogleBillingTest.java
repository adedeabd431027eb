package org.cocos2dx.sdk;

import static org.junit.Assert.*;

import com.android.billingclient.api.PlayStore;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.GoogleActivity;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GoogleBillingTest {
    /**
     * Product details the store serves for gem_1; priceAmountMicros is the price times a million,
     * 0.99 × 1,000,000 = 990000.
     */
    private static final String GEM = "{\"productId\":\"gem_1\",\"type\":\"inapp\",\"title\":\"Gems\","
            + "\"name\":\"Gems\",\"description\":\"60 gems\",\"oneTimePurchaseOfferDetails\":"
            + "{\"formattedPrice\":\"$0.99\",\"priceAmountMicros\":990000,\"priceCurrencyCode\":\"USD\"}}";
    /**
     * An owned purchase of gem_1 with token tok-1, order GPA.1 and profile p1, the values the
     * consume calls and acknowledge checks look for.
     */
    private static final String PURCHASE = "{\"orderId\":\"GPA.1\",\"packageName\":\"com.cyneren.heros.en\","
            + "\"productId\":\"gem_1\",\"purchaseTime\":1700000000000,\"purchaseState\":0,"
            + "\"purchaseToken\":\"tok-1\",\"obfuscatedProfileId\":\"p1\",\"quantity\":1}";
    /** No key the app knows signed it: the purchase check must turn it away. */
    private static final String SIGNATURE = "c2lnbmVkIGJ5IG5vIGtleQ==";
    private static final String BUY = "{\"productId\":\"gem_1\",\"obfuscatedProfileId\":\"p1\"}";
    private PlayStore store;
    private int firstCall;

    @Before
    public void start() throws Exception {
        // Taken before the activity and init, so anything they send to Lua is still seen.
        firstCall = Cocos2dxLuaJavaBridge.getCalls().size();
        GoogleActivity activity = Robolectric.buildActivity(GoogleActivity.class).setup().get();
        store = PlayStore.get(activity);
        store.addProduct(GEM);
        GoogleBillingHelper.init();
    }

    /** The value the Lua function (id, or global name) got once main-thread work and the GL thread ran. */
    private String lua(Object func) throws InterruptedException {
        String prefix = (func instanceof Integer ? "call " : "global ") + func + " ";
        // Up to 200 rounds of 10 ms, about two seconds; each round runs posted billing listeners
        // on the main looper, while the GL thread delivers to Lua on its own.
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            for (String call : callsSinceStart()) {
                if (call.startsWith(prefix)) {
                    return call.substring(prefix.length());
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("Lua function " + func + " not called");
    }

    /**
     * A fresh view from firstCall on is taken at each call, so new calls show up in the next
     * polling round.
     */
    private List<String> callsSinceStart() {
        List<String> calls = Cocos2dxLuaJavaBridge.getCalls();
        return calls.subList(firstCall, calls.size());
    }

    /**
     * Idling first lets init's connection finish; the details query then leaves gem_1's details
     * cached, which a later buy needs to avoid no_details.
     */
    private void connectAndQueryDetails() throws InterruptedException {
        ShadowLooper.idleMainLooper();
        GoogleBillingHelper.queryInAppProductDetailByLua(false, 90, 91, "[\"gem_1\"]");
        lua(90);
    }

    @Test
    public void initConnectsAndDetailsAnswerOnceConnected() throws Exception {
        GoogleBillingHelper.queryInAppProductDetailByLua(false, 101, 102, "[\"gem_1\"]");
        // The connection is still pending because the main looper has not run since init.
        assertEquals("not_connected", lua(102));
        ShadowLooper.idleMainLooper();
        GoogleBillingHelper.queryInAppProductDetailByLua(false, 103, 104, "[\"gem_1\",\"gem_2\"]");
        JSONArray details = new JSONArray(lua(103));
        assertEquals(1, details.length());
        JSONObject gem = details.getJSONObject(0);
        assertEquals("gem_1", gem.getString("productId"));
        assertEquals("$0.99", gem.getString("price"));
        assertEquals(990000, gem.getLong("priceAmountMicros"));
    }

    @Test
    public void launchedBuyEndsCancelledAndLiftsTheMessageSuppression() throws Exception {
        connectAndQueryDetails();
        FirebaseInAppMessagingHelper.setSuppressedOnOpenOtherSdkUi(true);
        GoogleBillingHelper.buyProductByLua(111, 112, BUY);
        assertTrue(FirebaseInAppMessaging.getInstance().areMessagesSuppressed());
        assertEquals(Collections.singletonList("[gem_1] account=null profile=p1"), store.getLaunchedFlows());
        assertEquals("result_error", lua(112));
        assertFalse(FirebaseInAppMessaging.getInstance().areMessagesSuppressed());
    }

    @Test
    public void buyChecksConnectionParametersAndDetailsBeforeAnyFlow() throws Exception {
        GoogleBillingHelper.queryInAppProductDetailByLua(false, 120, 121, "[\"gem_1\"]");
        GoogleBillingHelper.buyProductByLua(122, 123, BUY);
        assertEquals("not_connected", lua(123));
        ShadowLooper.idleMainLooper();
        // With the connection up, each bad parameter set fails before any flow: null, a missing
        // profile id, and the Play services check, which fails since the Robolectric device has no
        // Play services.
        GoogleBillingHelper.buyProductByLua(124, 125, null);
        assertEquals("param_null", lua(125));
        GoogleBillingHelper.buyProductByLua(126, 127, "{\"productId\":\"gem_1\"}");
        assertEquals("param_error", lua(127));
        GoogleBillingHelper.buyProductByLua(128, 129, "{\"productId\":\"gem_1\",\"obfuscatedProfileId\":\"p1\",\"isCheckGooglePlayServices\":true}");
        assertEquals("google_play_services_not_available", lua(129));
        assertTrue(store.getLaunchedFlows().isEmpty());
        // no details yet: the ids asked before are queried again, so the retry buys
        GoogleBillingHelper.buyProductByLua(130, 131, BUY);
        assertEquals("no_details", lua(131));
        ShadowLooper.idleMainLooper();
        GoogleBillingHelper.buyProductByLua(132, 133, BUY);
        assertEquals("result_error", lua(133));
        assertEquals(1, store.getLaunchedFlows().size());
    }

    @Test
    public void ownedAndHistoryAnswerTheirJsonWithoutTheUnverifiedPurchase() throws Exception {
        // Both the owned list and the history get the purchase with the signature no known key
        // made.
        store.addPurchase(PURCHASE, SIGNATURE);
        store.addHistory(PURCHASE, SIGNATURE);
        ShadowLooper.idleMainLooper();
        GoogleBillingHelper.queryInAppOwnedPurchaseByLua(false, 141, 142);
        // The owned query leaves out the purchase whose signature fails, while the history below
        // still returns it, with productId turned into a one-item skus array.
        assertEquals("[]", lua(141));
        GoogleBillingHelper.queryInAppPurchaseHistoryByLua(false, 143, 144);
        JSONArray history = new JSONArray(lua(143));
        assertEquals(1, history.length());
        assertEquals("tok-1", history.getJSONObject(0).getString("purchaseToken"));
        assertEquals("[\"gem_1\"]", history.getJSONObject(0).getJSONArray("skus").toString());
    }

    @Test
    public void anUnverifiedCompletedPurchaseIsNeitherReportedBoughtNorConsumed() throws Exception {
        connectAndQueryDetails();
        // The store reports the purchase through the purchases-updated listener, and the helper
        // answers the global buy result with an empty list.
        store.completePurchase(PURCHASE, SIGNATURE);
        assertEquals("[]", lua("g_google_billing_buy_product_result"));
        GoogleBillingHelper.consumePurchaseByDeveloperPayload(false, "p1");
        GoogleBillingHelper.consumePurchaseByOrderId(false, "GPA.1");
        GoogleBillingHelper.queryInAppOwnedPurchaseByLua(false, 151, 152);
        // a consume's answer would have reached Lua before this later query's
        assertEquals("[]", lua(151));
        assertEquals(1, store.getOwned().size());
        for (String call : callsSinceStart()) {
            assertFalse(call, call.startsWith("global g_google_billing_consume_purchase_result"));
        }
    }

    @Test
    public void autoAcknowledgeFollowsTheHelperConfig() throws Exception {
        store.addPurchase(PURCHASE, SIGNATURE);
        ShadowLooper.idleMainLooper();
        // With isAutoAcknowledgePurchase false nothing gets acknowledged; with "{}" the owned
        // query acknowledges tok-1, while the list sent to Lua stays empty.
        GoogleBillingHelper.setHelperConfig("{\"isAutoAcknowledgePurchase\":false}");
        GoogleBillingHelper.queryInAppOwnedPurchaseByLua(false, 161, 162);
        lua(161);
        assertTrue(store.getAcknowledged().isEmpty());
        GoogleBillingHelper.setHelperConfig("{}");
        GoogleBillingHelper.queryInAppOwnedPurchaseByLua(false, 163, 164);
        assertEquals("[]", lua(163));
        assertEquals(Arrays.asList("tok-1"), store.getAcknowledged());
    }

    @Test
    public void aLostConnectionIsRestartedByTheNextCall() throws Exception {
        ShadowLooper.idleMainLooper();
        // The store drops the connection; idling runs the posted disconnect callback.
        store.stopService();
        ShadowLooper.idleMainLooper();
        GoogleBillingHelper.queryInAppPurchaseHistoryByLua(false, 171, 172);
        // This call answers not_connected and starts a new connection, which the next idle
        // completes.
        assertEquals("not_connected", lua(172));
        ShadowLooper.idleMainLooper();
        GoogleBillingHelper.queryInAppPurchaseHistoryByLua(false, 173, 174);
        assertEquals("[]", lua(173));
    }

    @Test
    public void destroyBillingDropsTheClientAndTheCaches() throws Exception {
        connectAndQueryDetails();
        GoogleBillingHelper.destroyBilling();
        GoogleBillingHelper.queryInAppOwnedPurchaseByLua(false, 181, 182);
        assertEquals("not_connected", lua(182));
        GoogleBillingHelper.init();
        ShadowLooper.idleMainLooper();
        GoogleBillingHelper.buyProductByLua(183, 184, BUY);
        // The re-created helper has no cached details, so the buy cannot find gem_1.
        assertEquals("no_details", lua(184));
    }
}
