/*
 * Wraps Google Play in-app billing through IabHelper and reports each step to Lua by calling named
 * global functions on the GL thread. Construction starts setup asynchronously; on success a
 * purchase-update receiver is registered and the inventory queried, each later query result
 * replacing the shared mInventory. A successful purchase triggers a narrower re-query whose
 * listener hands owned purchases to Lua via consumeAll. Consumption itself happens only when
 * sendConsumerMsg routes a payload or order id through the handler to consumer. The static fields
 * are overwritten by each construction, and free() makes pending callbacks stop.
 */
package org.cocos2dx.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.cyneren.heros.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.DeviceInfo;
import org.cocos2dx.lua.GoogleActivity;
import org.cocos2dx.plugin.util.IabBroadcastReceiver;
import org.cocos2dx.plugin.util.IabHelper;
import org.cocos2dx.plugin.util.IabResult;
import org.cocos2dx.plugin.util.Inventory;
import org.cocos2dx.plugin.util.Purchase;
import org.cocos2dx.plugin.util.SkuDetails;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * receivedBroadcast is the callback IabBroadcastReceiver uses when the store announces changed
 * purchases.
 */
public class GooglePlayHelper implements IabBroadcastReceiver.IabBroadcastListener {
    private static final String TAG = "googole_sdk";
    /**
     * Request code given to launchPurchaseFlow; the result only reaches IabHelper when
     * onActivityResult below is called with it.
     */
    private static final int RC_REQUEST = 10001;
    /**
     * Set by the most recent constructor and read by the static handler and dialog callbacks, so
     * only the latest instance is served.
     */
    private static Activity sActivity;
    private static GooglePlayHelper sInstance;

    /**
     * Created by registerConsumerHandler; message what 1 carries a payload string for consumer,
     * what 2 shows the market dialog.
     */
    private static Handler mConsumerHandler;

    // The helper object
    private IabHelper mIabHelper;

    /**
     * Latest successful inventory from either query listener; null until the first query succeeds,
     * and purchases are erased from it as consumes succeed.
     */
    private Inventory mInventory;

    /**
     * Purchases rebuilt from JSON by addLocalPurchaseData, searched by consumer only when the
     * inventory has no payload match.
     */
    private List<Purchase> mLocalPurchaseData = new ArrayList<>();

    /**
     * Created only after setup succeeds, which is why free() checks it for null before
     * unregistering.
     */
    private IabBroadcastReceiver mBroadcastReceiver;
    private static final String base64EncodedPublicKey = "YOUR_GOOGLE_PLAY_LICENSE_KEY";
    public GooglePlayHelper(Activity activity){
        sActivity = activity;
        sInstance = this;
        mIabHelper = new IabHelper(activity, base64EncodedPublicKey);
        // Setup is asynchronous, so the constructor returns before billing is ready and mInventory
        // stays null until the query below completes.
        mIabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                Log.d(TAG, "Setup finished.");

                if (!result.isSuccess()) {
                    // Oh noes, there was a problem.
                    Log.e(TAG, "init google iab failure: " + result);
                    return;
                }

                // Have we been disposed of in the meantime? If so, quit.
                if (mIabHelper == null) return;

                // The receiver triggers receivedBroadcast, which re-runs the same inventory query
                // as setup does.
                mBroadcastReceiver = new IabBroadcastReceiver(GooglePlayHelper.this);
                IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                sActivity.registerReceiver(mBroadcastReceiver, broadcastFilter);

                // IAB is fully set up. Now, let's get an inventory of stuff we own.
                Log.d(TAG, "Setup successful. Querying inventory.");
                try {
                    mIabHelper.queryInventoryAsync(true, mGetInventoryListenerInActivity);
                } catch (Exception e) {
                    Log.e(TAG, "Error querying inventory. Another async operation in progress.");
                }
            }
        });

        // Called on the constructing thread, so the no-argument Handler binds to that thread's
        // Looper and all its messages are handled there.
        registerConsumerHandler();
    }

    @Override
    public void receivedBroadcast() {
        // Received a broadcast notification that the inventory of items has changed
        Log.d(TAG, "Received broadcast notification. Querying inventory.");
        try {
            // Uses the activity listener, which stores the inventory and signals Lua but consumes
            // nothing.
            mIabHelper.queryInventoryAsync(true, mGetInventoryListenerInActivity);
        } catch (Exception e) {
            Log.e(TAG, "Error querying inventory. Another async operation in progress.");
        }
    }
    //
    // Purchase successful callback.
    //

    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);
            // if we were disposed of in the meantime, quit.
            if (mIabHelper == null) return;

            if (result.isFailure()) {
                Log.d(TAG, "onIabPurchaseFinished: purchase failure " + result.getResponse());

                // Response 7 sends "0" to the resume callback; every other code goes to the fail
                // callback as its decimal string, e.g. 3 becomes "3".
                final int google_purchase_error_no = result.getResponse();
                switch (google_purchase_error_no) {
                    case 7:
                        // Lua functions are invoked only through runOnGLThread, so each call is
                        // wrapped in a Runnable posted to the GL thread rather than run on the
                        // billing callback's thread.
                        Cocos2dxHelper.runOnGLThread(new Runnable() {
                            public void run() {
                                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("G_GooglePayResumePurcahseCallFunc", "" + 0);
                            }
                        });
                        break;
                    default:
                        Cocos2dxHelper.runOnGLThread(new Runnable() {
                            public void run() {
                                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("G_GooglePayFailCallFunc", Integer.toString(google_purchase_error_no));
                            }
                        });
                        break;
                }

            } else {

                // Lua gets the purchase JSON right away, before the re-query for this SKU
                // finishes. That query's listener then calls consumeAll. A re-query that can't
                // start while another async operation runs is only logged; the JSON still goes.
                try {
                    List<String> skus = new ArrayList<>();
                    skus.add(purchase.getSku());
                    try {
                        mIabHelper.queryInventoryAsync(true, skus, null, mGetInventoryListenerInPurchase);
                    } catch (Exception e) {
                        Log.e(TAG, "Error querying inventory. Another async operation in progress.");
                    }
                    // The ItemType, OriginalJson and Signature keys are the ones
                    // addLocalPurchaseData reads, so this JSON is in the shape it accepts; a
                    // JSONException keeps the keys put so far and the JSON is still sent.
                    final JSONObject json = new JSONObject();
                    try {
                        json.put("DeveloperPayload", purchase.getDeveloperPayload());
                        json.put("OriginalJson", purchase.getOriginalJson());
                        json.put("Signature", purchase.getSignature());
                        json.put("Purchase", purchase.toString());
                        json.put("OrderId", purchase.getOrderId());
                        json.put("ItemType", purchase.getItemType());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Cocos2dxHelper.runOnGLThread(new Runnable() {
                        public void run() {
                            Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("G_GooglePayStartQueryCallFunc", json.toString());
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }


                Log.d(TAG, "Purchase successful.");
            }

        }
    };

    //
    // Query inventory callback.
    //

    IabHelper.QueryInventoryFinishedListener mGetInventoryListenerInActivity = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inv) {
            // Serves the startup and broadcast queries: failure reports the response code to
            // G_GooglePayFailQueryCallFunc and keeps the old inventory; success replaces
            // mInventory and sends "OK".
            Log.d(TAG, "Query inventory finished.(in activity)");

            // Have we been disposed of in the meantime? If so, quit.
            if (mIabHelper == null) return;

            // Is it a failure?
            if (result.isFailure()) {
                Log.e(TAG, "Failed to query inventory: " + result + "(in activity)");
                final int google_purchase_error_no = result.getResponse();
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    public void run() {
                        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("G_GooglePayFailQueryCallFunc", Integer.toString(google_purchase_error_no));
                    }
                });
                return;
            } else {
                setInventory(inv);
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    public void run() {
                        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("G_QuerOrderCallFunc", "OK");
                    }
                });
            }
        }
    };


    //
    // Query inventory callback.
    //

    IabHelper.QueryInventoryFinishedListener mGetInventoryListenerInPurchase = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inv) {
            // Serves only the post-purchase re-query: failure reports like the activity listener,
            // while success replaces mInventory with this narrower result and passes its purchases
            // to Lua.
            Log.d(TAG, "Query inventory finished.(in Purchase)");

            // Have we been disposed of in the meantime? If so, quit.
            if (mIabHelper == null) return;

            // Is it a failure?
            if (result.isFailure()) {
                Log.e(TAG, "Failed to query inventory: " + result + "(in Purchase)");
                final int google_purchase_error_no = result.getResponse();
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    public void run() {
                        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("G_GooglePayFailQueryCallFunc", Integer.toString(google_purchase_error_no));
                    }
                });

                return;
            } else {
                Log.d(TAG, "Query inventory was successful.(in Purchase)");
                setInventory(inv);
                // Must follow setInventory, because consumeAll reads mInventory and returns at
                // once while it is null.
                consumeAll();
            }
        }
    };

    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        @Override
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            // On success, the purchase is tracked with the price converted from micros, e.g.
            // 990000 / 1e6 = 0.99. It is then erased from the inventory so payload lookups no
            // longer find it. With no inventory, nothing is tracked or erased, and without SKU details
            // nothing is tracked; failures are only logged.
            Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);

            // After free() the listener stops, so neither tracking nor erasing happens for a late
            // consume result.
            if (mIabHelper == null) return;

            if (result.isSuccess()) {
                if (mInventory != null) {
                    SkuDetails skuDetails = mInventory.getSkuDetails(purchase.getSku());
                    if (skuDetails != null) {
                        AppsFlyerHelper.trackPurchase(purchase.getSku(), skuDetails.getPriceAmountMicros() / 1e6f, skuDetails.getPriceCurrencyCode());
                        FacebookHelper.fbLoggerPurchases(purchase, skuDetails);
                    }
                    mInventory.erasePurchase(purchase.getSku());
                }
            } else {
                Log.d(TAG, "onConsumeFinished: on comsume error");

            }
        }
    };

    /**
     * Called from each constructor, replacing the previous static handler. what 1 consumes only if
     * GoogleActivity.checkPlayServices() returns true, otherwise the payload is dropped;
     * unrecognised codes are ignored.
     */
    @SuppressLint("HandlerLeak")
    private static void registerConsumerHandler() {
        mConsumerHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        String payLoadString = (String) msg.obj;
                        if (GoogleActivity.checkPlayServices()) {
                            sInstance.consumer(payLoadString);
                        }
                        break;
                    case 2:
                        sInstance.showMarketUnBillingDialog();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Posts a message instead of consuming directly, so consumer runs on the handler's thread; the
     * string may be a developer payload or an order id.
     */
    public void sendConsumerMsg(String payLoadString) {
        Message msg = new Message();
        msg.what = 1;
        msg.obj = payLoadString;
        mConsumerHandler.sendMessage(msg);
    }

    /**
     * The inventory is searched first by developer payload. Otherwise every locally added purchase
     * matching by order id or payload is consumed. Each match is removed from the local list once
     * its consume has started, and kept if consumeAsync threw. With an empty local list nothing
     * happens.
     */
    public void consumer(String payLoadString) {
        final Purchase purchase = getPurchaseByPayLoadString(payLoadString);
        if (purchase != null) {
            try {
                mIabHelper.consumeAsync(purchase, mConsumeFinishedListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (!mLocalPurchaseData.isEmpty() && mLocalPurchaseData.size() > 0) {
                Iterator<Purchase> it = mLocalPurchaseData.iterator();
                Purchase tempPurchase = null;
                while (it.hasNext()) {
                    tempPurchase = it.next();
                    // Matches by order id or developer payload, so one string can select several
                    // local entries and all of them are consumed.
                    if (tempPurchase.getOrderId().equals(payLoadString) || tempPurchase.getDeveloperPayload().equals(payLoadString)) {
                        try {
                            mIabHelper.consumeAsync(tempPurchase, mConsumeFinishedListener);
                            // Removing through the iterator keeps the loop valid; removing from
                            // the list directly would throw ConcurrentModificationException on the
                            // next step.
                            it.remove();
                        } catch (IabHelper.IabAsyncInProgressException e) {
                            e.printStackTrace();
                        }
                    }
                }
                Log.d(TAG, "consumer: purchase is null");
            }
        }
    }

    /**
     * No consume call is made here: each inventory purchase is sent as JSON to
     * G_GoogleConsumerCallFunc, one GL-thread call per purchase. An empty inventory sends
     * G_GooglePayEndQueryCallFunc with "" instead, and a null inventory sends nothing.
     */
    public void consumeAll() {
        if (mInventory == null)
            return;
        if (mInventory.getAllPurchases().isEmpty() || mInventory.getAllPurchases().size() <= 0) {
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                public void run() {
                    Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("G_GooglePayEndQueryCallFunc", "");
                }
            });
            return;
        }

        for (final Purchase purchase : mInventory.getAllPurchases()) {
            SkuDetails skuDetails = mInventory.getSkuDetails(purchase.getSku());
            // Without SKU details the currency falls back to "USD" and the price and SkuDetails
            // keys are left out; with details, 4990000 micros is sent as 4.99.
            String code = "USD";
            if (skuDetails != null) {
                code = skuDetails.getPriceCurrencyCode();
            }
            final JSONObject json = new JSONObject();
            try {
                json.put("DeveloperPayload", purchase.getDeveloperPayload());
                json.put("OriginalJson", purchase.getOriginalJson());
                json.put("Signature", purchase.getSignature());
                json.put("PriceCurrencyCode", code);
                if (skuDetails != null) {
                    json.put("PriceAmountMicros", skuDetails.getPriceAmountMicros() / 1e6f);
                }
                json.put("Purchase", purchase.toString());
                if (skuDetails != null) {
                    json.put("SkuDetails", skuDetails.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Cocos2dxHelper.runOnGLThread(new Runnable() {
                public void run() {
                    Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("G_GoogleConsumerCallFunc", json.toString());
                }
            });
        }
    }

    public void launchPurchaseFlow(String sku, String extraData) {
        try {
            // The outcome arrives in mPurchaseFinishedListener only after onActivityResult
            // forwards the RC_REQUEST result.
            mIabHelper.launchPurchaseFlow(sActivity, sku, RC_REQUEST, mPurchaseFinishedListener, extraData);
        } catch (Exception e) {
            e.printStackTrace();
            // If the flow cannot start, a what 2 message shows the market dialog on the handler's
            // thread.
            Message msg = new Message();
            msg.what = 2;
            mConsumerHandler.sendMessage(msg);
        }

    }

    /**
     * Not cancelable, so the user must pick a button: OK opens this app's store page and exits the
     * game, Cancel reports failure "1" to Lua.
     */
    private void showMarketUnBillingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(sActivity);
        builder.setMessage(sActivity.getApplicationContext().getString(R.string.msg_google_market_un_billing));
        builder.setPositiveButton(sActivity.getApplicationContext().getString(R.string.text_button_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sInstance.launchAppDetail(sActivity.getPackageName(), "com.android.vending");
                DeviceInfo.ExitGame();
            }
        });
        builder.setNegativeButton(sActivity.getApplicationContext().getString(R.string.text_button_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    public void run() {
                        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("G_GooglePayFailCallFunc", "1");
                    }
                });
            }
        });
        builder.setCancelable(false).create().show();
    }

    private void launchAppDetail(String appPkg, String marketPkg) {
        try {
            if (TextUtils.isEmpty(appPkg))
                return;

            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkg))
                intent.setPackage(marketPkg);

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            sActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first inventory purchase whose developer payload equals str, or null when there
     * is no inventory or no match; order ids are not compared here.
     */
    public Purchase getPurchaseByPayLoadString(String str) {

        if (mInventory != null) {
            for (Purchase purchase : mInventory.getAllPurchases()) {
                if (purchase.getDeveloperPayload().equals(str)) {
                    return purchase;
                }
            }
        }
        Log.d(TAG, "getPurchaseByPayLoadString: mInventory is null..");
        return null;
    }

    public void setInventory(Inventory inventory) {
        mInventory = inventory;
    }

    /**
     * Expects JSON with ItemType, OriginalJson and Signature keys; malformed JSON or a missing key
     * is printed and nothing is added. Repeated calls with the same JSON add duplicates.
     */
    public void addLocalPurchaseData(String purchaseJson) {
        try {
            JSONObject jsStr = new JSONObject(purchaseJson);
            Purchase purchase = new Purchase(jsStr.get("ItemType").toString(), jsStr.get("OriginalJson").toString(), jsStr.get("Signature").toString());
            mLocalPurchaseData.add(purchase);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static GooglePlayHelper getsInstance() {

        return sInstance;

    }

    public static Activity getsActivity() {
        return sActivity;
    }

    /**
     * Returns false once free() has run; otherwise returns whatever IabHelper's handling of the
     * result reports.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mIabHelper == null) return false;

        // Pass on the activity result to the helper for handling
        return mIabHelper.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Unregisters the receiver, then disposes the helper; nulling mIabHelper makes every listener
     * above return early when a late callback arrives.
     */
    public void free() {
        if (mBroadcastReceiver != null) {
            sActivity.unregisterReceiver(mBroadcastReceiver);
        }
        if (mIabHelper != null) {
            mIabHelper.disposeWhenFinished();
            mIabHelper = null;
        }
    }

}
