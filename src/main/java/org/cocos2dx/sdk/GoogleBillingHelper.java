/*
 * Connects Google Play Billing one-time (INAPP) products to Lua scripts. Each Lua-facing
 * "...ByLua" method stores a pair of success and failure callback ids in luaFuncMgr, then starts
 * an async BillingClient call. The listener for that call turns the result into a JSON string and
 * calls one of the two stored callbacks. All state is static and shared: the client and its
 * connection flag, cached product details keyed by product id, every product id queried so far,
 * and Vectors of bought, owned and history purchases. Call init first and setHelperConfig after
 * it, and query product details before buyProduct can launch a purchase flow.
 */
package org.cocos2dx.sdk;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.cocos2dx.lua.AppUtils;
import org.cocos2dx.lua.LuaFuncMgr;
import org.json.JSONArray;
import org.json.JSONObject;

public class GoogleBillingHelper
{
    private static final String TAG = "GoogleBillingHelper";
    /**
     * Defaults for the three flags that setHelperConfig can change. destroyBilling, and so init,
     * puts the flags back to these values.
     */
    private static final boolean DEFAULT_IS_VERIFY_PURCHASE_WITH_PUBLIC_KEY = true;
    private static final boolean DEFAULT_AUTO_LOG_PURCHASE_EVENT = true;
    private static final boolean DEFAULT_AUTO_ACKNOWLEDGE_PURCHASE = true;

    ///////////////////////////////////////////////////////////////////////////
    // lua func id(begin)
    ///////////////////////////////////////////////////////////////////////////

    private static final String LUA_FUNC_QUERY_PRODUCT_DETAIL_SUCCESS = "lua_func_query_product_detail_success";
    /**
     * Keys under which luaFuncMgr keeps the per-request callback ids. Each request type has a
     * success and failure pair, and each callbackX helper calls one key of its pair and clears the
     * other.
     */
    private static final String LUA_FUNC_QUERY_PRODUCT_DETAIL_FAILED = "lua_func_query_product_detail_failed";
    private static final String LUA_FUNC_QUERY_OWNED_PURCHASES_SUCCESS = "lua_func_query_owned_purchases_success";
    private static final String LUA_FUNC_QUERY_OWNED_PURCHASES_FAILED = "lua_func_query_owned_purchases_failed";
    private static final String LUA_FUNC_BUY_PRODUCT_SUCCESS = "lua_func_buy_product_success";
    private static final String LUA_FUNC_BUY_PRODUCT_FAIL = "lua_func_buy_product_fail";
    private static final String LUA_FUNC_QUERY_PURCHASE_HISTORY_SUCCESS = "lua_func_query_purchase_history_success";
    private static final String LUA_FUNC_QUERY_PURCHASE_HISTORY_FAILED = "lua_func_query_purchase_history_failed";
    /**
     * Lua global functions are called by name through callLuaGlobalFunc, not by a stored id. The
     * buy one fires only when no buy-success callback id is stored. The consume one fires after a
     * successful consume of a purchase found in the caches.
     */
    private static final String LUA_GLOBAL_FUNC_BUY_PRODUCT_RESULT = "g_google_billing_buy_product_result";
    private static final String LUA_GLOBAL_FUNC_CONSUME_PURCHASE_RESULT = "g_google_billing_consume_purchase_result";

    ///////////////////////////////////////////////////////////////////////////
    // lua func id(end)
    ///////////////////////////////////////////////////////////////////////////

    private static final String base64EncodedPublicKey =
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAnjCdBEZCkR8fXBb44HRFN5"
                    + "HFMr9GQMQ1obFJTSk+0yuYtV4Z+E+t6dCG6PXn9RmeF3AY0OFs/ex+IxnhQiu88HAV"
                    + "rF7OGKqq6zl6QGswwsynoBTshgRFDp8Rq6NM3Uxa/aUyqqwqarAtJ9yfyFd/Kup"
                    + "aWXnVdq2m95iGFKFh9CUcCzMZ/njsIZjSP3W6tuYDRY7TkwkRvXb7nRqpb6tZWkh"
                    + "AwvO3tss8YNVQC77k6jDGEAd1Vl2k6JmqXTK7ou66KofejSpksg591pVlaazg/5z"
                    + "dlsWC/pVh0xiJmBL/lM1FGhYB8r6/IIKTwFDdbE1ejfQpYFcffzYI6dYhHv3G3wI"
                    + "DAQAB";

    /**
     * Every non-empty product id requested since the last destroyBilling, with no duplicates.
     * buyProduct re-queries this whole list when the product it needs has no cached details.
     */
    private static final List<String> _queryDetailProductIdList = new ArrayList<>();
    /**
     * Product details from OK responses, keyed by product id. A newer detail for an id replaces
     * the older one. Entries leave only through destroyBilling. buyProduct can launch only for ids
     * that are present here.
     */
    private static final Map<String, ProductDetails> _productDetailsMap = new HashMap<>();
    /**
     * PURCHASED, verified purchases reported by onPurchasesUpdated. The list grows across buys
     * until an entry is consumed (matched by purchase token) or destroyBilling clears it, so one
     * buy result can include earlier purchases that were never consumed.
     */
    private static final Vector<Purchase> _purchaseDataListBuySuccess = new Vector<>();
    /**
     * PURCHASED, verified purchases from owned-purchase queries. Each query only adds, so entries
     * leave through consume or destroyBilling alone.
     */
    private static final Vector<Purchase> _purchaseDataListOwned = new Vector<>();
    /**
     * Replaced as a whole on each OK history response, so it always mirrors the latest successful
     * query.
     */
    private static final Vector<PurchaseHistoryRecord> _purchaseHistoryRecordList = new Vector<>();

    /**
     * Null before init and after destroyBilling. Every method that uses the client first calls
     * checkConnection, which returns false while the client is null.
     */
    private static BillingClient _billingClient;
    /**
     * Set true only by an OK setup result, and set false on disconnect or by destroyBilling.
     * checkConnection also requires the client to report CONNECTED, so this flag alone does not
     * decide the result.
     */
    private static boolean _isConnectedService;
    private static boolean _isAutoLogPurchaseEvent = DEFAULT_AUTO_LOG_PURCHASE_EVENT;
    private static boolean _isAutoAcknowledgePurchase = DEFAULT_AUTO_ACKNOWLEDGE_PURCHASE;
    private static boolean _isVerifyPurchaseWithPublicKey = DEFAULT_IS_VERIFY_PURCHASE_WITH_PUBLIC_KEY;

    /**
     * One shared manager holds the callback ids for every request type. A new request of the same
     * type overwrites the ids stored by the previous one.
     */
    private static final LuaFuncMgr luaFuncMgr = new LuaFuncMgr();

    // define billing client state listener
    private static final BillingClientStateListener _billingClientStateListener = new BillingClientStateListener()
    {
        @Override
        public void onBillingSetupFinished(@NonNull BillingResult billingResult)
        {
            // Runs asynchronously after startConnect. It is the only place that can make
            // _isConnectedService true.
            Log.d(TAG, "on billing setup finished: " + getBillingResultString(billingResult));

            // A null or non-OK setup result leaves the flag as it was. Requests made later then
            // fail checkConnection, which starts another connection attempt.
            if (null != billingResult && billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
            {
                Log.d(TAG, "on billing setup finished, and billing service connected");
                _isConnectedService = true;
            }
        }

        @Override
        public void onBillingServiceDisconnected()
        {
            Log.d(TAG, "on billing service disconnected");
            // Nothing reconnects here. The next checkConnection(true) call starts a new
            // connection.
            _isConnectedService = false;
        }
    };

    private static final ProductDetailsResponseListener _productDetailsResponseListener = new ProductDetailsResponseListener()
    {
        @Override
        public void onProductDetailsResponse(@NonNull BillingResult billingResult,
                                             @NonNull List<ProductDetails> list)
        {
            try
            {
                Log.d(TAG, "on product details response: " + getBillingResultString(billingResult));

                // On OK the response is merged into the cache, and the whole cache is returned,
                // not just this response. Example: a cache holding A plus a response for B gives a
                // JSON array with both A and B.
                if (null != billingResult && billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                {
                    // update product details data
                    updateProductDetails(list);

                    // successfully callback, and return json string
                    String jsonString = getJsonStringByProductDetails(_productDetailsMap);
                    callbackQueryProductDetail(true, jsonString);
                }
                else
                {
                    // Failure callbacks get short reason strings such as result_error or exception
                    // instead of JSON, so Lua has to tell the two apart by callback, not by
                    // payload.
                    callbackQueryProductDetail(false, "result_error");
                }
            } catch (Throwable e)
            {
                e.printStackTrace();
                callbackQueryProductDetail(false, "exception");
            }
        }
    };

    private static final PurchasesResponseListener _purchasesResponseListener = new PurchasesResponseListener()
    {
        @Override
        public void onQueryPurchasesResponse(@NonNull BillingResult billingResult,
                                             @NonNull List<Purchase> list)
        {
            try
            {
                Log.d(TAG, "on query purchases response: " + getBillingResultString(billingResult));

                // Order matters here. Acknowledgement requests go out for every PURCHASED purchase
                // before verification runs, and only purchases that pass isPurchaseVerified reach
                // the owned list that is returned.
                if (null != billingResult && billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                {
                    // auto acknowledge purchase
                    checkAutoAcknowledgePurchase(list);

                    // verify purchase with public key
                    checkVerifyPurchase(list);

                    // update owned purchase
                    updateOwnedPurchase(list);

                    // successfully callback, and return json string
                    String jsonString = getPurchasesJsonStringForOwned();
                    // The JSON lists every owned purchase cached so far, including ones from
                    // earlier queries that are still not consumed.
                    callbackQueryOwnedPurchases(true, jsonString);
                }
                else
                {
                    callbackQueryOwnedPurchases(false, "result_error");
                }
            } catch (Throwable e)
            {
                e.printStackTrace();
                callbackQueryOwnedPurchases(false, "exception");
            }
        }
    };

    private static final PurchasesUpdatedListener _purchasesUpdatedListener = new PurchasesUpdatedListener()
    {
        @Override
        public void onPurchasesUpdated(@NonNull BillingResult billingResult,
                                       @Nullable List<Purchase> list)
        {
            try
            {
                // Every update, whatever its result, tells the in-app messaging helper that the
                // billing UI closed. This pairs with the onOtherSdkUiWillOpen call in buyProduct.
                Log.d(TAG, "on purchases updated: " + getBillingResultString(billingResult));

                // other sdk ui(inner billing ui) closed
                FirebaseInAppMessagingHelper.onOtherSdkUiClosed(TAG);

                if (null == billingResult)
                {
                    callbackBuyProduct(false, "result_error");
                    return;
                }

                // The list may be null even on OK. Each helper called below checks for null
                // itself.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                {
                    // auto acknowledge purchase
                    checkAutoAcknowledgePurchase(list);

                    // verify purchase with public key
                    checkVerifyPurchase(list);

                    // update buy success purchase
                    updateBuySuccessPurchase(list);

                    // check if existing pending purchase
                    boolean isHavePendingPurchase = checkIsHavePendingPurchase(list);

                    // Success JSON is sent when the buy-success list is not empty or nothing is
                    // pending. Example: a single PENDING purchase with an empty list gives
                    // "pending". The same update with an earlier unconsumed purchase still cached
                    // gives that earlier purchase's JSON. An OK result with a null list gives
                    // success with "[]".
                    if (_purchaseDataListBuySuccess.size() > 0 || !isHavePendingPurchase)
                    {
                        // successfully callback, and return json string
                        String jsonString = getPurchasesJsonStringForBuySuccess();

                        // check if have buy product result callback
                        boolean isHaveBuyProductResultCallback = luaFuncMgr.isHaveLuaFunc(LUA_FUNC_BUY_PRODUCT_SUCCESS);

                        // callback buy product result
                        callbackBuyProduct(true, jsonString);

                        // The flag was read before callbackBuyProduct ran. The global result
                        // function therefore fires only when no buy-success callback id was stored
                        // at that moment, and it gets the same JSON.
                        if (!isHaveBuyProductResultCallback)
                        {
                            // if not have buy product result callback, notify buy product result
                            Log.d(TAG, "on purchases updated: notify buy product result");
                            notifyBuyProductResult(jsonString);
                        }
                    }
                    else
                    {
                        // successfully callback, but it has pending purchase
                        callbackBuyProduct(true, "pending");
                    }
                }
                else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED)
                {
                    // ITEM_ALREADY_OWNED gets its own reason string so Lua can react to an
                    // unconsumed earlier purchase, for example by querying owned purchases.
                    callbackBuyProduct(false, "already_owned");
                }
                else
                {
                    callbackBuyProduct(false, "result_error");
                }
            } catch (Throwable e)
            {
                e.printStackTrace();
                callbackBuyProduct(false, "exception");
            }
        }
    };

    private static final ConsumeResponseListener _consumeResponseListener = new ConsumeResponseListener()
    {
        @Override
        public void onConsumeResponse(@NonNull BillingResult billingResult,
                                      @NonNull String purchaseToken)
        {
            try
            {
                Log.d(TAG, "on consume response: " + getBillingResultString(billingResult));

                // Only an OK consume changes state. A failed consume leaves the purchase in both
                // lists and tells Lua nothing.
                if (null != billingResult && billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                {
                    // The purchase is looked up before the deletes below. After them the token no
                    // longer matches any cached purchase, and the notification and event logging
                    // would be skipped.
                    Purchase purchase = findPurchaseByPurchaseToken(purchaseToken);

                    // delete buy success purchase by purchase token
                    deleteBuySuccessPurchaseByPurchaseToken(purchaseToken);

                    // delete owned purchase by purchase token
                    deleteOwnedPurchaseByPurchaseToken(purchaseToken);

                    // A token that matches neither cache is removed from nothing and triggers no
                    // notification and no purchase event.
                    if (null != purchase)
                    {
                        // notify consume purchase result
                        String jsonString = getJsonStringByPurchaseData(purchase);
                        notifyConsumePurchase(jsonString);

                        // log purchase event
                        logPurchaseEvent(purchase);
                    }
                }
            } catch (Throwable e)
            {
                e.printStackTrace();
            }
        }
    };

    private static final AcknowledgePurchaseResponseListener _acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener()
    {
        @Override
        public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult)
        {
            try
            {
                // The acknowledgement outcome is only logged. A failed acknowledgement is not
                // retried here, and the cached purchase keeps its old isAcknowledged value.
                Log.d(TAG, "on acknowledge purchase response: " + getBillingResultString(billingResult));
            } catch (Throwable e)
            {
                e.printStackTrace();
            }
        }
    };

    private static final PurchaseHistoryResponseListener _purchaseHistoryResponseListener = new PurchaseHistoryResponseListener()
    {
        @Override
        public void onPurchaseHistoryResponse(@NonNull BillingResult billingResult,
                                              @Nullable List<PurchaseHistoryRecord> list)
        {
            try
            {
                Log.d(TAG, "on purchase history response: " + getBillingResultString(billingResult));

                // A non-OK result keeps the previous history list and reports result_error.
                if (null != billingResult && billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                {
                    // update purchase history record list
                    _purchaseHistoryRecordList.clear();
                    // A null list on OK leaves the history empty, so the success callback receives
                    // "[]".
                    if (null != list)
                    {
                        _purchaseHistoryRecordList.addAll(list);
                    }

                    // successfully callback, and return json string
                    String jsonString = getPurchaseHistoryJsonString();
                    callbackQueryPurchaseHistory(true, jsonString);
                }
                else
                {
                    callbackQueryPurchaseHistory(false, "result_error");
                }
            } catch (Throwable e)
            {
                e.printStackTrace();
                callbackQueryPurchaseHistory(false, "exception");
            }
        }
    };

    /**
     * Parses a JSON object of three optional booleans. A missing key falls back to its default,
     * not to its current value. Example: {"isAutoAcknowledgePurchase":false} also resets the other
     * two flags to true. Invalid JSON or a null param leaves every flag unchanged. init resets the
     * flags through destroyBilling, so call this after init.
     */
    public static void setHelperConfig(final String param)
    {
        Log.d(TAG, "setHelperConfig, param = " + ((null != param) ? param : "null"));

        if (null != param)
        {
            try
            {
                JSONObject obj = new JSONObject(param);

                _isAutoLogPurchaseEvent = obj.optBoolean("isAutoLogPurchaseEvent", DEFAULT_AUTO_LOG_PURCHASE_EVENT);

                _isAutoAcknowledgePurchase = obj.optBoolean("isAutoAcknowledgePurchase", DEFAULT_AUTO_ACKNOWLEDGE_PURCHASE);

                _isVerifyPurchaseWithPublicKey = obj.optBoolean("isVerifyPurchaseWithPublicKey", DEFAULT_IS_VERIFY_PURCHASE_WITH_PUBLIC_KEY);
            } catch (Throwable e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the callback pair, records the requested ids in _queryDetailProductIdList, then
     * queries either on the UI thread through AppUtils.runActionOnUiThread or on the calling
     * thread. The param is a JSON array of product ids. Invalid JSON gives an empty id list, which
     * still reaches queryInAppProductDetail.
     */
    public static void queryInAppProductDetailByLua(boolean runOnUIThread,
                                                    final int luaFuncIdSuccess,
                                                    final int luaFuncIdFailed,
                                                    final String param)
    {
        try
        {
            Log.d(TAG, "queryInAppProductDetailByLua, isOnUiThread = " + runOnUIThread
                    + ", param = " + ((null != param) ? param : "null"));

            // keep lua functions
            luaFuncMgr.setLuaFunc(LUA_FUNC_QUERY_PRODUCT_DETAIL_SUCCESS, luaFuncIdSuccess);
            luaFuncMgr.setLuaFunc(LUA_FUNC_QUERY_PRODUCT_DETAIL_FAILED, luaFuncIdFailed);

            // parse param string
            final List<String> productIdList = getProductIdListByJsonString(param);

            // update query detail productId list
            updateQueryDetailProductIdList(productIdList);

            if (runOnUIThread)
            {
                AppUtils.runActionOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        queryInAppProductDetail(productIdList);
                    }
                });
            }
            else
            {
                queryInAppProductDetail(productIdList);
            }
        } catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Stores the callback pair, then queries owned INAPP purchases on the thread chosen by
     * isOnUiThread. The answer arrives in _purchasesResponseListener.
     */
    public static void queryInAppOwnedPurchaseByLua(boolean isOnUiThread,
                                                    final int luaFuncIdSuccess,
                                                    final int luaFuncIdFailed)
    {
        try
        {
            Log.d(TAG, "queryInAppOwnedPurchaseByLua, isOnUiThread = " + isOnUiThread);

            // keep lua functions
            luaFuncMgr.setLuaFunc(LUA_FUNC_QUERY_OWNED_PURCHASES_SUCCESS, luaFuncIdSuccess);
            luaFuncMgr.setLuaFunc(LUA_FUNC_QUERY_OWNED_PURCHASES_FAILED, luaFuncIdFailed);

            if (isOnUiThread)
            {
                AppUtils.runActionOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        queryInAppOwnedPurchase();
                    }
                });
            }
            else
            {
                queryInAppOwnedPurchase();
            }
        } catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Takes no thread flag because buyProduct always moves to the UI thread itself. The callback
     * ids are stored before that hop, so they are in place before any result can arrive.
     */
    public static void buyProductByLua(final int luaFuncIdSuccess,
                                       final int luaFuncIdFailed,
                                       final String param)
    {
        try
        {
            Log.d(TAG, "buyProductByLua: param = " + ((null != param) ? param : "null"));

            // keep lua functions
            luaFuncMgr.setLuaFunc(LUA_FUNC_BUY_PRODUCT_SUCCESS, luaFuncIdSuccess);
            luaFuncMgr.setLuaFunc(LUA_FUNC_BUY_PRODUCT_FAIL, luaFuncIdFailed);

            buyProduct(param);
        } catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns the whole buy-success cache as a JSON array string: "[]" when it is empty, "" if
     * serialization throws.
     */
    public static String getPurchasesJsonStringForBuySuccess()
    {
        Log.d(TAG, "get purchases json string for buy success");
        return getJsonStringByPurchaseDataList(_purchaseDataListBuySuccess);
    }

    /**
     * Same format as the buy-success getter, built from the owned cache. It reflects whatever
     * earlier queries and consumes left there.
     */
    public static String getPurchasesJsonStringForOwned()
    {
        Log.d(TAG, "get purchases json string for owned");
        return getJsonStringByPurchaseDataList(_purchaseDataListOwned);
    }

    /**
     * Serializes the list from the latest OK history response, or "[]" before any OK response.
     */
    public static String getPurchaseHistoryJsonString()
    {
        return getJsonStringByPurchaseHistoryRecordList(_purchaseHistoryRecordList);
    }

    public static void consumePurchaseByDeveloperPayload(boolean isOnUiThread,
                                                         final String developerPayload)
    {
        try
        {
            Log.d(TAG, "consume purchase by developer payload, devPayload = " + ((null != developerPayload) ? developerPayload : "null"));

            if (isOnUiThread)
            {
                AppUtils.runActionOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        Purchase purchase = findPurchaseByDeveloperPayload(developerPayload);
                        consumePurchase(purchase);
                    }
                });
            }
            else
            {
                Purchase purchase = findPurchaseByDeveloperPayload(developerPayload);
                consumePurchase(purchase);
            }
        } catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Finds the purchase by order id, buy-success list first, then the owned list. Nothing is
     * consumed when no cached purchase carries that id or the id is empty.
     */
    public static void consumePurchaseByOrderId(boolean isOnUiThread,
                                                final String orderId)
    {
        try
        {
            Log.d(TAG, "consume purchase by order id, orderId = " + ((null != orderId) ? orderId : "null"));

            if (isOnUiThread)
            {
                AppUtils.runActionOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        Purchase purchase = findPurchaseByOrderId(orderId);
                        consumePurchase(purchase);
                    }
                });
            }
            else
            {
                Purchase purchase = findPurchaseByOrderId(orderId);
                consumePurchase(purchase);
            }
        } catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Stores the callback pair, then queries INAPP purchase history. The answer arrives in
     * _purchaseHistoryResponseListener, which replaces _purchaseHistoryRecordList.
     */
    public static void queryInAppPurchaseHistoryByLua(boolean isOnUiThread,
                                                      final int luaFuncIdSuccess,
                                                      final int luaFuncIdFailed)
    {
        try
        {
            Log.d(TAG, "queryInAppPurchaseHistoryByLua, isOnUiThread = " + isOnUiThread);

            // keep lua functions
            luaFuncMgr.setLuaFunc(LUA_FUNC_QUERY_PURCHASE_HISTORY_SUCCESS, luaFuncIdSuccess);
            luaFuncMgr.setLuaFunc(LUA_FUNC_QUERY_PURCHASE_HISTORY_FAILED, luaFuncIdFailed);

            if (isOnUiThread)
            {
                AppUtils.runActionOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        queryInAppPurchaseHistory();
                    }
                });
            }
            else
            {
                queryInAppPurchaseHistory();
            }
        } catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds billing from scratch. destroyBilling drops any old client, every cache and the
     * config flags. Then a new client bound to the cocos2dx activity and _purchasesUpdatedListener
     * is built with pending purchases enabled, and connecting starts asynchronously. Requests made
     * before onBillingSetupFinished reports OK fail checkConnection.
     */
    @SuppressLint({"LongLogTag"})
    public static void init()
    {
        try
        {
            Log.d(TAG, "init");

            // Must run before the builder, because it ends and nulls _billingClient and would
            // otherwise drop the new client.
            destroyBilling();

            _billingClient = BillingClient.newBuilder(AppUtils.getCocos2dxActivity())
                    .setListener(_purchasesUpdatedListener)
                    .enablePendingPurchases()
                    .build();

            startConnect();
        } catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Ends the connection and clears all cached data in place. Callback ids stored in luaFuncMgr
     * are not touched here, so a stale id can still be called by a late listener.
     */
    @SuppressLint({"LongLogTag"})
    public static void destroyBilling()
    {
        try
        {
            Log.d(TAG, "destroyBilling");

            // destroy billing client
            if (null != _billingClient)
            {
                _billingClient.endConnection();
                _billingClient = null;
            }

            // clear all cache data
            _isConnectedService = false;
            _queryDetailProductIdList.clear();
            _productDetailsMap.clear();
            _purchaseDataListBuySuccess.clear();
            _purchaseDataListOwned.clear();
            _purchaseHistoryRecordList.clear();
            _isAutoLogPurchaseEvent = DEFAULT_AUTO_LOG_PURCHASE_EVENT;
            _isAutoAcknowledgePurchase = DEFAULT_AUTO_ACKNOWLEDGE_PURCHASE;
            _isVerifyPurchaseWithPublicKey = DEFAULT_IS_VERIFY_PURCHASE_WITH_PUBLIC_KEY;
        } catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing without a client. The outcome arrives later in _billingClientStateListener.
     */
    @SuppressLint({"LongLogTag"})
    public static void startConnect()
    {
        Log.d(TAG, "start connect");

        try
        {
            if (null != _billingClient)
            {
                _billingClient.startConnection(_billingClientStateListener);
            }
        } catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the setup flag is set and the client reports CONNECTED; isReady is
     * only logged. When not connected and asked to, it starts a new connection unless one is
     * already CONNECTING. The current call still returns false, so the caller fails and has to
     * retry. Example: flag true but state DISCONNECTED gives false and a reconnect.
     */
    public static boolean checkConnection(boolean isAutoConnectWhenNotConnected)
    {
        try
        {
            if (null == _billingClient)
            {
                return false;
            }

            // billing connected
            boolean isConnected = _isConnectedService;

            // billing ready
            boolean isReady = _billingClient.isReady();

            // get connection state
            int connectionState = _billingClient.getConnectionState();

            if (connectionState != BillingClient.ConnectionState.CONNECTED)
            {
                isConnected = false;
            }

            if (!isConnected)
            {
                Log.d(TAG, "check connection: isConnectedService = " + _isConnectedService
                        + ", connection_state = " + connectionState
                        + ", is_ready = " + isReady);

                if (isAutoConnectWhenNotConnected)
                {
                    if (connectionState != BillingClient.ConnectionState.CONNECTING)
                    {
                        startConnect();
                    }
                }
            }

            return isConnected;
        } catch (Throwable e)
        {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Queries every id as INAPP in one async request. A null list fails with sku_error and a
     * missing connection with not_connected. The answer goes to _productDetailsResponseListener,
     * which calls the same product-detail callbacks.
     */
    @SuppressLint({"LongLogTag"})
    public static void queryInAppProductDetail(final List<String> productIdList)
    {
        try
        {
            Log.d(TAG, "query in app product detail");

            if (!checkConnection(true))
            {
                callbackQueryProductDetail(false, "not_connected");
                return;
            }

            if (null != productIdList)
            {
                List<QueryProductDetailsParams.Product> list = new ArrayList<>();

                for (String id : productIdList)
                {
                    QueryProductDetailsParams.Product.Builder builder = QueryProductDetailsParams.Product.newBuilder();
                    builder.setProductId(id);
                    builder.setProductType(BillingClient.ProductType.INAPP);
                    list.add(builder.build());
                }

                QueryProductDetailsParams.Builder queryBuilder = QueryProductDetailsParams.newBuilder();
                queryBuilder.setProductList(list);
                QueryProductDetailsParams queryParams = queryBuilder.build();

                _billingClient.queryProductDetailsAsync(queryParams, _productDetailsResponseListener);
            }
            else
            {
                callbackQueryProductDetail(false, "sku_error");
            }
        } catch (Throwable e)
        {
            // Any exception while building the request is reported through the failure callback,
            // so Lua is not left waiting.
            callbackQueryProductDetail(false, "exception");
            e.printStackTrace();
        }
    }

    /**
     * Queries owned INAPP purchases. Every outcome, including not_connected and exception, ends in
     * callbackQueryOwnedPurchases, either here or in the listener.
     */
    @SuppressLint({"LongLogTag"})
    public static void queryInAppOwnedPurchase()
    {
        try
        {
            Log.d(TAG, "query in app owned purchase");

            if (!checkConnection(true))
            {
                callbackQueryOwnedPurchases(false, "not_connected");
                return;
            }

            QueryPurchasesParams.Builder builder = QueryPurchasesParams.newBuilder();
            builder.setProductType(BillingClient.ProductType.INAPP);
            QueryPurchasesParams queryParams = builder.build();

            _billingClient.queryPurchasesAsync(queryParams, _purchasesResponseListener);
        } catch (Throwable e)
        {
            callbackQueryOwnedPurchases(false, "exception");
            e.printStackTrace();
        }
    }

    @SuppressLint({"LongLogTag"})
    public static void buyProduct(final String param)
    {
        Log.d(TAG, "buy product");

        AppUtils.runActionOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // Connection is checked before the param, so not_connected is reported even
                    // when the param is also invalid.
                    if (!checkConnection(true))
                    {
                        callbackBuyProduct(false, "not_connected");
                        return;
                    }

                    if (null == param)
                    {
                        callbackBuyProduct(false, "param_null");
                        return;
                    }

                    JSONObject jsonObject = new JSONObject(param);
                    String productId = jsonObject.optString("productId");
                    String obfuscatedAccountId = jsonObject.optString("obfuscatedAccountId");
                    String obfuscatedProfileId = jsonObject.optString("obfuscatedProfileId");
                    // Defaults to false, so the Google Play services check runs only when the
                    // caller asks for it.
                    boolean isCheckGooglePlayServices = jsonObject.optBoolean("isCheckGooglePlayServices", false);

                    if (isCheckGooglePlayServices)
                    {
                        if (!GoogleHelper.checkServicesAvailable())
                        {
                            callbackBuyProduct(false, "google_play_services_not_available");
                            return;
                        }
                    }

                    if (TextUtils.isEmpty(productId)
                            || TextUtils.isEmpty(obfuscatedProfileId))
                    {
                        callbackBuyProduct(false, "param_error");
                        return;
                    }

                    ProductDetails productDetails = getProductDetailsByProductId(productId);

                    // The messaging helper is told a UI will open before launching. Each failure
                    // path after this point reports the UI closed again, so the open and close
                    // calls stay paired.
                    if (null != productDetails)
                    {
                        // other sdk ui(inner billing ui) will open
                        FirebaseInAppMessagingHelper.onOtherSdkUiWillOpen(TAG);

                        List<BillingFlowParams.ProductDetailsParams> list = new ArrayList<>();
                        BillingFlowParams.ProductDetailsParams.Builder productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder();
                        productDetailsParams.setProductDetails(productDetails);
                        list.add(productDetailsParams.build());
                        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
                        builder.setProductDetailsParamsList(list);
                        // The optional account id is set only when non-empty. The launch
                        // parameters carry one product.
                        if (!TextUtils.isEmpty(obfuscatedAccountId))
                        {
                            builder.setObfuscatedAccountId(obfuscatedAccountId);
                        }
                        if (!TextUtils.isEmpty(obfuscatedProfileId))
                        {
                            builder.setObfuscatedProfileId(obfuscatedProfileId);
                        }
                        BillingResult billingResult = _billingClient.launchBillingFlow(AppUtils.getCocos2dxActivity(),
                                builder.build());

                        // A null or non-OK launch result means no purchase UI is waiting. Failure
                        // is reported at once and the open notice is undone.
                        if (null == billingResult
                                || billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK)
                        {
                            callbackBuyProduct(false, "billing_result_error");
                            // other sdk ui(inner billing ui) closed
                            FirebaseInAppMessagingHelper.onOtherSdkUiClosed(TAG);
                        }
                    }
                    else
                    {
                        // The re-query reports through whichever product-detail callback ids are
                        // currently stored, not through the buy callbacks.
                        queryInAppProductDetail(_queryDetailProductIdList);
                        callbackBuyProduct(false, "no_details");
                    }
                } catch (Throwable e)
                {
                    callbackBuyProduct(false, "exception");
                    // other sdk ui(inner billing ui) closed
                    FirebaseInAppMessagingHelper.onOtherSdkUiClosed(TAG);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Skips a null purchase and one already acknowledged. The outcome is only logged by
     * _acknowledgePurchaseResponseListener. checkAutoAcknowledgePurchase calls this for each
     * PURCHASED purchase before any signature check.
     */
    @SuppressLint({"LongLogTag"})
    public static void acknowledgeInAppPurchase(Purchase purchase)
    {
        try
        {
            Log.d(TAG, "acknowledge purchase");

            if (!checkConnection(true))
            {
                Log.d(TAG, "acknowledge purchase fail: not connection");
                return;
            }

            if (null == purchase)
            {
                Log.d(TAG, "acknowledge purchase fail: purchase is null");
                return;
            }

            if (purchase.isAcknowledged())
            {
                Log.d(TAG, "acknowledge purchase: purchase is acknowledged");
                return;
            }

            AcknowledgePurchaseParams.Builder acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken());
            _billingClient.acknowledgePurchase(acknowledgePurchaseParams.build(), _acknowledgePurchaseResponseListener);
        } catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Sends the purchase token to consumeAsync. Cache removal and the Lua notification happen in
     * _consumeResponseListener, and only after an OK result.
     */
    @SuppressLint({"LongLogTag"})
    public static void consumePurchase(Purchase purchase)
    {
        try
        {
            Log.d(TAG, "consume purchase");

            if (!checkConnection(true))
            {
                Log.d(TAG, "consume purchase fail: not connection");
                return;
            }

            if (null == purchase)
            {
                Log.d(TAG, "consume purchase fail: purchase is null");
                return;
            }

            ConsumeParams.Builder consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken());
            _billingClient.consumeAsync(consumeParams.build(), _consumeResponseListener);
        } catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Only INAPP history is requested. Every outcome ends in callbackQueryPurchaseHistory, either
     * here or in the listener.
     */
    @SuppressLint({"LongLogTag"})
    public static void queryInAppPurchaseHistory()
    {
        try
        {
            Log.d(TAG, "query in app purchase history");

            if (!checkConnection(true))
            {
                callbackQueryPurchaseHistory(false, "not_connected");
                return;
            }

            QueryPurchaseHistoryParams.Builder builder = QueryPurchaseHistoryParams.newBuilder()
                    .setProductType(BillingClient.ProductType.INAPP);
            _billingClient.queryPurchaseHistoryAsync(builder.build(), _purchaseHistoryResponseListener);
        } catch (Throwable e)
        {
            callbackQueryPurchaseHistory(false, "exception");
            e.printStackTrace();
        }
    }

    /**
     * Builds a log line from the response code and debug message. A null result gives an empty
     * string, so the callers' logging never fails on null.
     */
    @SuppressLint({"LongLogTag"})
    private static String getBillingResultString(BillingResult billingResult)
    {
        String resultStr = "";

        if (null != billingResult)
        {
            int responseCode = billingResult.getResponseCode();
            String debugMessage = billingResult.getDebugMessage();

            resultStr = "billing result: response code = " + responseCode
                    + ", message = " + ((null != debugMessage) ? debugMessage : "null");
        }

        return resultStr;
    }

    /**
     * Appends each non-empty id not already present, with a linear search per id. Example: stored
     * ["a"] plus input ["a", "", "b"] gives ["a", "b"]. Null or empty input changes nothing.
     */
    @SuppressLint({"LongLogTag"})
    private static void updateQueryDetailProductIdList(List<String> productIdList)
    {
        try
        {
            if (null != productIdList)
            {
                if (productIdList.size() > 0)
                {
                    for (int i = 0; i < productIdList.size(); i++)
                    {
                        String id = productIdList.get(i);

                        if (!TextUtils.isEmpty(id))
                        {
                            boolean isFound = false;
                            for (int j = 0; j < _queryDetailProductIdList.size(); j++)
                            {
                                if (id.equals(_queryDetailProductIdList.get(j)))
                                {
                                    isFound = true;
                                    break;
                                }
                            }

                            if (!isFound)
                            {
                                _queryDetailProductIdList.add(id);
                            }
                        }
                    }
                }
            }
        } catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Skips null details and empty product ids. A later detail for the same id replaces the
     * earlier one, so the cache holds the latest response for each id.
     */
    @SuppressLint({"LongLogTag"})
    public static void updateProductDetails(List<ProductDetails> list)
    {
        if (null == list)
        {
            return;
        }

        for (int i = 0; i < list.size(); i++)
        {
            ProductDetails productDetails = list.get(i);

            if (null != productDetails)
            {
                String productId = productDetails.getProductId();

                if (!TextUtils.isEmpty(productId))
                {
                    if (_productDetailsMap.containsKey(productId))
                    {
                        _productDetailsMap.remove(productId);
                    }

                    _productDetailsMap.put(productId, productDetails);
                }
            }
        }
    }

    /**
     * Returns null for an empty id or an id with no cached details. buyProduct treats that as
     * no_details.
     */
    public static ProductDetails getProductDetailsByProductId(final String productId)
    {
        if (TextUtils.isEmpty(productId))
        {
            return null;
        }

        return _productDetailsMap.get(productId);
    }

    /**
     * Returns the details for the first product id in the purchase that has cached details.
     * Example: products [x, y] with only y cached gives y's details. With nothing cached it
     * returns null, and the purchase JSON then has no productDetails.
     */
    public static ProductDetails getProductDetailsByPurchase(Purchase purchase)
    {
        if (null == purchase)
        {
            return null;
        }

        ProductDetails productDetails = null;

        List<String> list = purchase.getProducts();

        if (null != list)
        {
            for (int i = 0; i < list.size(); i++)
            {
                String productId = list.get(i);
                productDetails = getProductDetailsByProductId(productId);

                if (null != productDetails)
                {
                    break;
                }
            }
        }

        return productDetails;
    }

    /**
     * True as soon as any non-null purchase is PENDING. A null list counts as no pending purchase.
     */
    private static boolean checkIsHavePendingPurchase(List<Purchase> purchases)
    {
        if (null == purchases)
        {
            return false;
        }

        boolean pendingPurchase = false;

        for (Purchase purchase : purchases)
        {
            if (null != purchase)
            {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING)
                {
                    pendingPurchase = true;
                    break;
                }
            }
        }

        return pendingPurchase;
    }

    /**
     * When enabled, acknowledges every PURCHASED purchase whether or not its signature checks out,
     * because both listeners call this before checkVerifyPurchase.
     */
    @SuppressLint({"LongLogTag"})
    private static void checkAutoAcknowledgePurchase(List<Purchase> purchases)
    {
        try
        {
            Log.d(TAG, "check auto acknowledge purchase, purchases size: " + ((null == purchases ? 0 : purchases.size())));

            if (!_isAutoAcknowledgePurchase)
            {
                return;
            }

            if (null != purchases)
            {
                for (Purchase purchase : purchases)
                {
                    if (null != purchase)
                    {
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED)
                        {
                            acknowledgeInAppPurchase(purchase);
                        }
                    }
                }
            }
        } catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Only logs the verification outcome for each PURCHASED purchase. The filtering on the same
     * check is done separately by isPurchaseVerified inside the update methods.
     */
    @SuppressLint({"LongLogTag"})
    private static void checkVerifyPurchase(List<Purchase> purchases)
    {
        try
        {
            Log.d(TAG, "check verify purchase, purchases size: " + ((null == purchases ? 0 : purchases.size())));

            if (!_isVerifyPurchaseWithPublicKey)
            {
                return;
            }

            if (null != purchases)
            {
                for (Purchase purchase : purchases)
                {
                    if (null != purchase)
                    {
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED)
                        {
                            // Checks the signature of the purchase's original JSON against the
                            // embedded public key.
                            boolean isSuccess = Security.verifyPurchase(base64EncodedPublicKey,
                                    purchase.getOriginalJson(),
                                    purchase.getSignature());
                            Log.d(TAG, "verify purchase, is success: " + isSuccess);
                        }
                    }
                }
            }
        } catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Adds only PURCHASED purchases that pass isPurchaseVerified, so pending purchases and failed
     * signatures never reach the buy-success list. addPurchaseToList drops duplicates.
     */
    @SuppressLint({"LongLogTag"})
    private static void updateBuySuccessPurchase(List<Purchase> purchases)
    {
        try
        {
            Log.d(TAG, "update buy success purchase, purchases size: " + ((null == purchases ? 0 : purchases.size())));

            if (null != purchases)
            {
                for (Purchase purchase : purchases)
                {
                    if (null != purchase)
                    {
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                                && isPurchaseVerified(purchase))
                        {
                            boolean isAdd = addPurchaseToList(_purchaseDataListBuySuccess, purchase);
                            if (isAdd)
                            {
                                Log.d(TAG, "update buy success purchase: add success");
                            }
                        }
                    }
                }
            }
        } catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Applies the same filter as the buy-success update but feeds the owned list. The two lists
     * can hold the same purchase at once.
     */
    @SuppressLint({"LongLogTag"})
    private static void updateOwnedPurchase(List<Purchase> purchases)
    {
        try
        {
            Log.d(TAG, "update owned purchase, purchases size: " + ((null == purchases ? 0 : purchases.size())));

            if (null != purchases)
            {
                for (Purchase purchase : purchases)
                {
                    if (null != purchase)
                    {
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                                && isPurchaseVerified(purchase))
                        {
                            boolean isAdd = addPurchaseToList(_purchaseDataListOwned, purchase);
                            if (isAdd)
                            {
                                Log.d(TAG, "update owned purchase: add success");
                            }
                        }
                    }
                }
            }
        } catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns true without checking when verification is off. Returns false when
     * Security.verifyPurchase throws, so an error drops the purchase instead of caching it.
     */
    private static boolean isPurchaseVerified(Purchase purchase)
    {
        if (!_isVerifyPurchaseWithPublicKey)
        {
            return true;
        }

        try
        {
            return Security.verifyPurchase(base64EncodedPublicKey,
                    purchase.getOriginalJson(),
                    purchase.getSignature());
        } catch (Throwable e)
        {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * A duplicate means an entry with the same original JSON and the same signature. Cached
     * entries with an empty JSON or signature never count as duplicates. Returns true only when
     * the purchase was appended.
     */
    private static boolean addPurchaseToList(Vector<Purchase> purchaseDataList, Purchase purchase)
    {
        boolean result = false;

        if (null != purchaseDataList && null != purchase)
        {
            try
            {
                // check if existing the purchase data
                boolean isExistPurchaseData = false;
                String jsonDataString, jsonDataSignature;

                for (Purchase purchaseData : purchaseDataList)
                {
                    jsonDataString = purchaseData.getOriginalJson();
                    jsonDataSignature = purchaseData.getSignature();

                    if (!TextUtils.isEmpty(jsonDataString)
                            && !TextUtils.isEmpty(jsonDataSignature))
                    {
                        if (jsonDataString.equals(purchase.getOriginalJson())
                                && jsonDataSignature.equals(purchase.getSignature()))
                        {
                            isExistPurchaseData = true;
                            break;
                        }
                    }
                }

                if (!isExistPurchaseData)
                {
                    purchaseDataList.add(purchase);
                    result = true;
                }
            } catch (Throwable e)
            {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Removes buy-success entries whose order id matches the purchase's, and logs when any were
     * removed.
     */
    @SuppressLint({"LongLogTag"})
    private static void deleteBuySuccessPurchase(Purchase purchase)
    {
        Log.d(TAG, "delete buy success purchase");

        try
        {
            boolean isDelete = deletePurchaseFromList(_purchaseDataListBuySuccess, purchase);
            if (isDelete)
            {
                Log.d(TAG, "delete buy success purchase: success");
            }
        } catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Same removal by order id, applied to the owned list.
     */
    @SuppressLint({"LongLogTag"})
    private static void deleteOwnedPurchase(Purchase purchase)
    {
        Log.d(TAG, "delete owned purchase");

        try
        {
            boolean isDelete = deletePurchaseFromList(_purchaseDataListOwned, purchase);
            if (isDelete)
            {
                Log.d(TAG, "delete owned purchase: success");
            }
        } catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Removes every entry with the same order id, not just the first. A purchase with an empty
     * order id removes nothing. The iterator's remove lets the Vector change while it is being
     * walked.
     */
    private static boolean deletePurchaseFromList(Vector<Purchase> purchaseDataList, Purchase purchase)
    {
        boolean result = false;

        if (null != purchaseDataList && null != purchase)
        {
            if (!TextUtils.isEmpty(purchase.getOrderId()))
            {
                Iterator<Purchase> iterator = purchaseDataList.iterator();
                while (iterator.hasNext())
                {
                    Purchase purchaseData = iterator.next();

                    // check if have the same purchase data by order id
                    if (null != purchaseData)
                    {
                        if (purchase.getOrderId().equals(purchaseData.getOrderId()))
                        {
                            iterator.remove();
                            result = true;
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Used after an OK consume. Removes buy-success entries carrying the consumed token.
     */
    @SuppressLint({"LongLogTag"})
    private static void deleteBuySuccessPurchaseByPurchaseToken(String purchaseToken)
    {
        Log.d(TAG, "delete buy success purchase by purchase token");

        try
        {
            boolean isDelete = deletePurchaseFromListByPurchaseToken(_purchaseDataListBuySuccess, purchaseToken);
            if (isDelete)
            {
                Log.d(TAG, "delete buy success purchase by purchase token: success");
            }
        } catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Removes owned entries carrying the consumed token, so a later owned-purchase JSON no longer
     * lists it.
     */
    @SuppressLint({"LongLogTag"})
    private static void deleteOwnedPurchaseByPurchaseToken(String purchaseToken)
    {
        Log.d(TAG, "delete owned purchase by purchase token");

        try
        {
            boolean isDelete = deletePurchaseFromListByPurchaseToken(_purchaseDataListOwned, purchaseToken);
            if (isDelete)
            {
                Log.d(TAG, "delete owned purchase by purchase token: success");
            }
        } catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Removes every entry whose purchase token equals the given one. An empty token removes
     * nothing.
     */
    private static boolean deletePurchaseFromListByPurchaseToken(Vector<Purchase> purchaseDataList, String purchaseToken)
    {
        boolean result = false;

        if (null != purchaseDataList && !TextUtils.isEmpty(purchaseToken))
        {
            Iterator<Purchase> iterator = purchaseDataList.iterator();
            while (iterator.hasNext())
            {
                Purchase purchaseData = iterator.next();

                // check if have the same purchase data by purchase token
                if (null != purchaseData)
                {
                    if (purchaseToken.equals(purchaseData.getPurchaseToken()))
                    {
                        iterator.remove();
                        result = true;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Searches the buy-success list first, then the owned list. A purchase cached in both returns
     * the buy-success copy. An empty token returns null.
     */
    private static Purchase findPurchaseByPurchaseToken(String purchaseToken)
    {
        try
        {
            if (TextUtils.isEmpty(purchaseToken))
            {
                return null;
            }

            Purchase purchaseData = null;

            purchaseData = findPurchaseDataByPurchaseToken(_purchaseDataListBuySuccess, purchaseToken);
            if (null != purchaseData)
            {
                Log.d(TAG, "find purchase data in buy success, purchaseToken = " + purchaseToken);
                return purchaseData;
            }

            purchaseData = findPurchaseDataByPurchaseToken(_purchaseDataListOwned, purchaseToken);
            if (null != purchaseData)
            {
                Log.d(TAG, "find purchase data in owned, purchaseToken = " + purchaseToken);
                return purchaseData;
            }

        } catch (Throwable e)
        {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Same two-list search order as the token lookup. The per-entry matching rule lives in
     * findPurchaseDataByDeveloperPayload.
     */
    private static Purchase findPurchaseByDeveloperPayload(String devPayload)
    {
        try
        {
            if (TextUtils.isEmpty(devPayload))
            {
                return null;
            }

            Purchase purchaseData = null;

            purchaseData = findPurchaseDataByDeveloperPayload(_purchaseDataListBuySuccess, devPayload);
            if (null != purchaseData)
            {
                Log.d(TAG, "find purchase data in buy success, devPayload = " + devPayload);
                return purchaseData;
            }

            purchaseData = findPurchaseDataByDeveloperPayload(_purchaseDataListOwned, devPayload);
            if (null != purchaseData)
            {
                Log.d(TAG, "find purchase data in owned, devPayload = " + devPayload);
                return purchaseData;
            }
        } catch (Throwable e)
        {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Searches the buy-success list, then the owned list, and returns the first entry with an
     * equal order id.
     */
    private static Purchase findPurchaseByOrderId(String orderId)
    {
        try
        {
            if (TextUtils.isEmpty(orderId))
            {
                return null;
            }

            Purchase purchaseData = null;

            purchaseData = findPurchaseDataByOrderId(_purchaseDataListBuySuccess, orderId);
            if (null != purchaseData)
            {
                Log.d(TAG, "find purchase data in buy success, orderId = " + orderId);
                return purchaseData;
            }

            purchaseData = findPurchaseDataByOrderId(_purchaseDataListOwned, orderId);
            if (null != purchaseData)
            {
                Log.d(TAG, "find purchase data in owned, orderId = " + orderId);
                return purchaseData;
            }
        } catch (Throwable e)
        {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns the first non-null entry with an equal purchase token, or null for an empty token or
     * null list.
     */
    private static Purchase findPurchaseDataByPurchaseToken(Vector<Purchase> purchaseDataList, String purchaseToken)
    {
        try
        {
            if (TextUtils.isEmpty(purchaseToken) || null == purchaseDataList)
            {
                return null;
            }

            for (Purchase purchaseData : purchaseDataList)
            {
                if (null != purchaseData)
                {
                    if (purchaseToken.equals(purchaseData.getPurchaseToken()))
                    {
                        return purchaseData;
                    }
                }
            }
        } catch (Throwable e)
        {
            e.printStackTrace();
        }

        return null;
    }

    private static Purchase findPurchaseDataByDeveloperPayload(Vector<Purchase> purchaseDataList, String devPayload)
    {
        try
        {
            if (TextUtils.isEmpty(devPayload) || null == purchaseDataList)
            {
                return null;
            }

            for (Purchase purchaseData : purchaseDataList)
            {
                if (null != purchaseData)
                {
                    AccountIdentifiers accountIdentifiers = purchaseData.getAccountIdentifiers();

                    if (null != accountIdentifiers)
                    {
                        if (devPayload.equals(accountIdentifiers.getObfuscatedProfileId()))
                        {
                            return purchaseData;
                        }
                    }

                    if (devPayload.equals(purchaseData.getDeveloperPayload()))
                    {
                        return purchaseData;
                    }
                }
            }
        } catch (Throwable e)
        {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns the first non-null entry with an equal order id. Entries with a null order id never
     * match.
     */
    private static Purchase findPurchaseDataByOrderId(Vector<Purchase> purchaseDataList, String orderId)
    {
        try
        {
            if (TextUtils.isEmpty(orderId) || null == purchaseDataList)
            {
                return null;
            }

            for (Purchase purchaseData : purchaseDataList)
            {
                if (null != purchaseData)
                {
                    if (orderId.equals(purchaseData.getOrderId()))
                    {
                        return purchaseData;
                    }
                }
            }
        } catch (Throwable e)
        {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Skipped when auto logging is off, or when the purchase has no cached details with a one-time
     * offer. Price comes in micros: 1990000 micros becomes 1.99f for the first tracking call. The
     * second call gets the raw micros together with purchase time, token and package name.
     */
    @SuppressLint({"LongLogTag"})
    private static void logPurchaseEvent(Purchase purchase)
    {
        try
        {
            Log.d(TAG, "logPurchaseEvent");

            if (!_isAutoLogPurchaseEvent)
            {
                return;
            }

            if (null == purchase)
            {
                return;
            }

            ProductDetails productDetails = getProductDetailsByPurchase(purchase);

            if (null == productDetails
                    || null == productDetails.getOneTimePurchaseOfferDetails())
            {
                return;
            }

            Log.d(TAG, "logPurchaseEvent: success");
            AppsFlyerHelper.trackPurchase(productDetails.getProductId(),
                    productDetails.getOneTimePurchaseOfferDetails().getPriceAmountMicros() / 1000000f,
                    productDetails.getOneTimePurchaseOfferDetails().getPriceCurrencyCode());

            FacebookHelper.fbLoggerPurchases(productDetails.getProductId(),
                    purchase.getPurchaseTime(),
                    purchase.getPurchaseToken(),
                    purchase.getPackageName(),
                    productDetails.getProductType(),
                    productDetails.getTitle(),
                    productDetails.getDescription(),
                    productDetails.getOneTimePurchaseOfferDetails().getPriceAmountMicros(),
                    productDetails.getOneTimePurchaseOfferDetails().getPriceCurrencyCode());
        } catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Calls the callback for the outcome, then clears the stored id for the opposite outcome, so
     * the pair left over from this request is not reused.
     */
    @SuppressLint({"LongLogTag"})
    private static void callbackQueryOwnedPurchases(boolean isSuccess, final String param)
    {
        Log.d(TAG, "callbackQueryOwnedPurchases, isSuccess = " + isSuccess);

        if (isSuccess)
        {
            luaFuncMgr.callLuaFunc(LUA_FUNC_QUERY_OWNED_PURCHASES_SUCCESS, param);
            luaFuncMgr.clearLuaFunc(LUA_FUNC_QUERY_OWNED_PURCHASES_FAILED);
        }
        else
        {
            luaFuncMgr.callLuaFunc(LUA_FUNC_QUERY_OWNED_PURCHASES_FAILED, param);
            luaFuncMgr.clearLuaFunc(LUA_FUNC_QUERY_OWNED_PURCHASES_SUCCESS);
        }
    }

    /**
     * Reached from the query method for early failures and from _productDetailsResponseListener
     * for the async answer, including the re-query started by buyProduct.
     */
    @SuppressLint({"LongLogTag"})
    private static void callbackQueryProductDetail(boolean isSuccess, final String param)
    {
        Log.d(TAG, "callbackQueryProductDetail, isSuccess = " + isSuccess);

        if (isSuccess)
        {
            luaFuncMgr.callLuaFunc(LUA_FUNC_QUERY_PRODUCT_DETAIL_SUCCESS, param);
            luaFuncMgr.clearLuaFunc(LUA_FUNC_QUERY_PRODUCT_DETAIL_FAILED);
        }
        else
        {
            luaFuncMgr.callLuaFunc(LUA_FUNC_QUERY_PRODUCT_DETAIL_FAILED, param);
            luaFuncMgr.clearLuaFunc(LUA_FUNC_QUERY_PRODUCT_DETAIL_SUCCESS);
        }
    }

    /**
     * Purchase updates also arrive here. A pending purchase reaches Lua on the success callback
     * with the string "pending", not JSON.
     */
    @SuppressLint({"LongLogTag"})
    private static void callbackBuyProduct(boolean isSuccess, final String param)
    {
        Log.d(TAG, "callbackBuyProduct, isSuccess = " + isSuccess);

        if (isSuccess)
        {
            luaFuncMgr.callLuaFunc(LUA_FUNC_BUY_PRODUCT_SUCCESS, param);
            luaFuncMgr.clearLuaFunc(LUA_FUNC_BUY_PRODUCT_FAIL);
        }
        else
        {
            luaFuncMgr.callLuaFunc(LUA_FUNC_BUY_PRODUCT_FAIL, param);
            luaFuncMgr.clearLuaFunc(LUA_FUNC_BUY_PRODUCT_SUCCESS);
        }
    }

    /**
     * Reached for early failures in queryInAppPurchaseHistory and for the listener's answer.
     */
    @SuppressLint({"LongLogTag"})
    private static void callbackQueryPurchaseHistory(boolean isSuccess, final String param)
    {
        Log.d(TAG, "callbackQueryPurchaseHistory, isSuccess = " + isSuccess);

        if (isSuccess)
        {
            luaFuncMgr.callLuaFunc(LUA_FUNC_QUERY_PURCHASE_HISTORY_SUCCESS, param);
            luaFuncMgr.clearLuaFunc(LUA_FUNC_QUERY_PURCHASE_HISTORY_FAILED);
        }
        else
        {
            luaFuncMgr.callLuaFunc(LUA_FUNC_QUERY_PURCHASE_HISTORY_FAILED, param);
            luaFuncMgr.clearLuaFunc(LUA_FUNC_QUERY_PURCHASE_HISTORY_SUCCESS);
        }
    }

    /**
     * Receives the same JSON as the buy-success callback. Called only when no buy-success callback
     * id was stored.
     */
    @SuppressLint({"LongLogTag"})
    private static void notifyBuyProductResult(final String param)
    {
        Log.d(TAG, "notifyBuyProductResult");

        luaFuncMgr.callLuaGlobalFunc(LUA_GLOBAL_FUNC_BUY_PRODUCT_RESULT, param);
    }

    /**
     * Receives one purchase as a JSON object string, or "" if serialization failed.
     */
    @SuppressLint({"LongLogTag"})
    private static void notifyConsumePurchase(final String param)
    {
        Log.d(TAG, "notifyConsumePurchase");

        luaFuncMgr.callLuaGlobalFunc(LUA_GLOBAL_FUNC_CONSUME_PURCHASE_RESULT, param);
    }

    /**
     * Keeps non-empty items of a JSON array, converting each with optString. Example: ["a", "", 5]
     * gives ["a", "5"]. Empty or invalid input gives an empty list.
     */
    private static List<String> getProductIdListByJsonString(final String jsonString)
    {
        List<String> list = new ArrayList<>();

        try
        {
            if (!TextUtils.isEmpty(jsonString))
            {
                JSONArray jsonArray = new JSONArray(jsonString);

                for (int i = 0; i < jsonArray.length(); i++)
                {
                    String productId = jsonArray.optString(i);

                    if (!TextUtils.isEmpty(productId))
                    {
                        list.add(productId);
                    }
                }
            }

            Log.d(TAG, "productList = " + list.toString());
        } catch (Throwable e)
        {
            e.printStackTrace();
        }

        return list;
    }

    ///////////////////////////////////////////////////////////////////////////
    // helper methods(begin)
    ///////////////////////////////////////////////////////////////////////////

    private static String getJsonStringByProductDetails(final Map<String, ProductDetails> productDetailsMap)
    {
        // Serializes the cached details in HashMap iteration order, which is unspecified, and
        // skips entries that fail to serialize. Returns "" only if building the array throws.
        String result = "";

        try
        {
            JSONArray jsonArray = new JSONArray();

            if (null != productDetailsMap)
            {
                Iterator<Map.Entry<String, ProductDetails>> iterator = productDetailsMap.entrySet().iterator();

                while (iterator.hasNext())
                {
                    Map.Entry<String, ProductDetails> entry = iterator.next();

                    JSONObject productDetailsObj = getJsonObjectByProductDetails(entry.getValue());

                    if (null != productDetailsObj)
                    {
                        jsonArray.put(productDetailsObj);
                    }
                }
            }

            result = jsonArray.toString();
        } catch (Throwable e)
        {
            e.printStackTrace();
        }

        return result;
    }

    private static JSONObject getJsonObjectByProductDetails(ProductDetails productDetails)
    {
        // putOpt skips null values, so absent fields are left out of the object. The price fields
        // appear only when a one-time offer exists. Any exception returns null, so callers skip
        // the entry.
        JSONObject result = null;

        if (null != productDetails)
        {
            try
            {
                result = new JSONObject();
                result.putOpt("productType", productDetails.getProductType());
                result.putOpt("productId", productDetails.getProductId());
                result.putOpt("name", productDetails.getName());
                result.putOpt("title", productDetails.getTitle());
                result.putOpt("description", productDetails.getDescription());

                if (null != productDetails.getOneTimePurchaseOfferDetails())
                {
                    result.putOpt("price", productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice());
                    result.putOpt("priceAmountMicros", productDetails.getOneTimePurchaseOfferDetails().getPriceAmountMicros());
                    result.putOpt("priceCurrencyCode", productDetails.getOneTimePurchaseOfferDetails().getPriceCurrencyCode());
                }
            } catch (Throwable e)
            {
                e.printStackTrace();
                result = null;
            }
        }

        return result;
    }

    private static String getJsonStringByPurchaseDataList(Vector<Purchase> purchaseDataList)
    {
        // Gives "[]" for a null or empty list. A purchase that fails to serialize is left out of
        // the array.
        String result = "";

        try
        {
            JSONArray jsonArray = new JSONArray();

            if (null != purchaseDataList)
            {
                for (Purchase purchaseData : purchaseDataList)
                {
                    JSONObject purchaseDataObj = getJsonObjectByPurchaseData(purchaseData);

                    if (null != purchaseDataObj)
                    {
                        jsonArray.put(purchaseDataObj);
                    }
                }
            }

            result = jsonArray.toString();
        } catch (Throwable e)
        {
            e.printStackTrace();
        }

        return result;
    }

    private static String getJsonStringByPurchaseData(Purchase purchaseData)
    {
        // Gives "" for a null purchase or a serialization failure, so the consume notification can
        // carry an empty string.
        String result = "";

        try
        {
            JSONObject jsonObject = getJsonObjectByPurchaseData(purchaseData);

            if (null != jsonObject)
            {
                result = jsonObject.toString();
            }
        } catch (Throwable e)
        {
            e.printStackTrace();
        }

        return result;
    }

    private static JSONObject getJsonObjectByPurchaseData(Purchase purchaseData)
    {
        // The account ids are present only when the purchase has account identifiers. "skus" holds
        // the non-empty product ids. "productDetails" is nested only when cached details exist, so
        // purchase JSON is fuller after a product query.
        JSONObject result = null;

        if (null != purchaseData)
        {
            try
            {
                result = new JSONObject();
                result.putOpt("orderId", purchaseData.getOrderId());
                result.putOpt("developerPayload", purchaseData.getDeveloperPayload());
                result.putOpt("quantity", purchaseData.getQuantity());
                result.putOpt("purchaseTime", purchaseData.getPurchaseTime());
                result.putOpt("purchaseState", purchaseData.getPurchaseState());
                result.putOpt("purchaseToken", purchaseData.getPurchaseToken());
                result.putOpt("packageName", purchaseData.getPackageName());
                result.putOpt("isAutoRenewing", purchaseData.isAutoRenewing());
                result.putOpt("isAcknowledged", purchaseData.isAcknowledged());
                result.putOpt("originalJson", purchaseData.getOriginalJson());
                result.putOpt("signature", purchaseData.getSignature());

                // add AccountIdentifiers object
                AccountIdentifiers accountIdentifiers = purchaseData.getAccountIdentifiers();
                if (null != accountIdentifiers)
                {
                    result.putOpt("obfuscatedAccountId", accountIdentifiers.getObfuscatedAccountId());
                    result.putOpt("obfuscatedProfileId", accountIdentifiers.getObfuscatedProfileId());
                }

                // add skus
                List<String> list = purchaseData.getProducts();

                if (null != list)
                {
                    JSONArray skusArray = new JSONArray();

                    for (int i = 0; i < list.size(); i++)
                    {
                        String productId = list.get(i);

                        if (!TextUtils.isEmpty(productId))
                        {
                            skusArray.put(productId);
                        }
                    }

                    result.put("skus", skusArray);
                }

                // add product details object if have
                ProductDetails productDetails = getProductDetailsByPurchase(purchaseData);
                JSONObject productDetailsObj = getJsonObjectByProductDetails(productDetails);

                if (null != productDetailsObj)
                {
                    result.put("productDetails", productDetailsObj);
                }
            } catch (Throwable e)
            {
                e.printStackTrace();
                result = null;
            }
        }

        return result;
    }

    private static String getJsonStringByPurchaseHistoryRecordList(Vector<PurchaseHistoryRecord> purchaseHistoryRecordList)
    {
        // Serializes history records in the order the latest response gave them, skipping any that
        // fail.
        String result = "";

        try
        {
            JSONArray jsonArray = new JSONArray();

            if (null != purchaseHistoryRecordList)
            {
                for (PurchaseHistoryRecord purchaseHistoryRecord : purchaseHistoryRecordList)
                {
                    JSONObject jsonObject = getJsonObjectByPurchaseHistoryRecord(purchaseHistoryRecord);

                    if (null != jsonObject)
                    {
                        jsonArray.put(jsonObject);
                    }
                }
            }

            result = jsonArray.toString();
        } catch (Throwable e)
        {
            e.printStackTrace();
        }

        return result;
    }

    private static JSONObject getJsonObjectByPurchaseHistoryRecord(PurchaseHistoryRecord purchaseHistoryRecord)
    {
        // Holds fewer fields than a purchase: no order id, state, package or account ids, and no
        // nested product details, only the product ids under "skus".
        JSONObject result = null;

        if (null != purchaseHistoryRecord)
        {
            try
            {
                result = new JSONObject();
                result.putOpt("developerPayload", purchaseHistoryRecord.getDeveloperPayload());
                result.putOpt("quantity", purchaseHistoryRecord.getQuantity());
                result.putOpt("purchaseTime", purchaseHistoryRecord.getPurchaseTime());
                result.putOpt("purchaseToken", purchaseHistoryRecord.getPurchaseToken());
                result.putOpt("originalJson", purchaseHistoryRecord.getOriginalJson());
                result.putOpt("signature", purchaseHistoryRecord.getSignature());

                // add skus
                List<String> list = purchaseHistoryRecord.getProducts();

                if (null != list)
                {
                    JSONArray skusArray = new JSONArray();

                    for (int i = 0; i < list.size(); i++)
                    {
                        String productId = list.get(i);

                        if (!TextUtils.isEmpty(productId))
                        {
                            skusArray.put(productId);
                        }
                    }

                    result.put("skus", skusArray);
                }
            } catch (Throwable e)
            {
                e.printStackTrace();
                result = null;
            }
        }

        return result;
    }

    ///////////////////////////////////////////////////////////////////////////
    // helper methods(end)
    ///////////////////////////////////////////////////////////////////////////
}
