// Stand-in for the Google Play side of Play Billing on this device: its catalog and the account's purchases and history, empty until a test's own call gives them, and what the app asked of it.
package com.android.billingclient.api;

import android.content.Context;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PlayStore {
    private static Context sApplication;
    private static PlayStore sStore;

    final List<ProductDetails> products = new ArrayList<>();
    final List<Purchase> owned = new ArrayList<>();
    final List<PurchaseHistoryRecord> history = new ArrayList<>();
    final List<String> acknowledged = new ArrayList<>();
    final List<String> launchedFlows = new ArrayList<>();
    final List<BillingClient> connected = new ArrayList<>();

    /** The store of the device the context runs on; a new application (a new run) starts empty. */
    public static synchronized PlayStore get(Context context) {
        Context application = context.getApplicationContext();
        if (sStore == null || sApplication != application) {
            sApplication = application;
            sStore = new PlayStore();
        }
        return sStore;
    }

    public synchronized void addProduct(String json) throws JSONException {
        products.add(new ProductDetails(json));
    }

    /** A purchase the account made earlier and still owns. */
    public synchronized void addPurchase(String json, String signature) throws JSONException {
        owned.add(new Purchase(json, signature));
    }

    public synchronized void addHistory(String json, String signature) throws JSONException {
        history.add(new PurchaseHistoryRecord(json, signature));
    }

    /** A purchase flow finishing with this purchase: it is owned and every connected client hears of it. */
    public void completePurchase(String json, String signature) throws JSONException {
        Purchase purchase = new Purchase(json, signature);
        List<BillingClient> clients;
        synchronized (this) {
            owned.add(purchase);
            clients = new ArrayList<>(connected);
        }
        for (BillingClient client : clients) {
            client.purchasesUpdated(BillingClient.BillingResponseCode.OK, "", Collections.singletonList(purchase));
        }
    }

    /** The Play service stops (e.g. while it updates): every connected client loses its connection. */
    public void stopService() {
        List<BillingClient> clients;
        synchronized (this) {
            clients = new ArrayList<>(connected);
            connected.clear();
        }
        for (BillingClient client : clients) {
            client.serviceDisconnected();
        }
    }

    public synchronized List<Purchase> getOwned() {
        return new ArrayList<>(owned);
    }

    public synchronized List<String> getAcknowledged() {
        return new ArrayList<>(acknowledged);
    }

    /** Each launched flow as "[productIds] account=... profile=...". */
    public synchronized List<String> getLaunchedFlows() {
        return new ArrayList<>(launchedFlows);
    }

    synchronized Purchase findOwned(String purchaseToken) {
        for (Purchase purchase : owned) {
            if (purchase.getPurchaseToken().equals(purchaseToken)) {
                return purchase;
            }
        }
        return null;
    }
}
