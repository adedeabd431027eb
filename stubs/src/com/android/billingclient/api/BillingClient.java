// Stand-in for Play Billing's BillingClient: serves the PlayStore stand-in of this device and answers its listeners on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class ConnectionState {
        public static final int DISCONNECTED = 0;
        public static final int CONNECTING = 1;
        public static final int CONNECTED = 2;
        public static final int CLOSED = 3;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
    }

    public static class Builder {
        private final Context mContext;
        private PurchasesUpdatedListener mListener;

        private Builder(Context context) {
            mContext = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Does nothing in this stub; in Play Billing it enables pending purchases.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * No checks here: a missing listener is kept as null, where Play Billing's build() throws.
         */
        public BillingClient build() {
            return new BillingClient(mContext, mListener);
        }
    }

    private final PlayStore mStore;
    private final PurchasesUpdatedListener mListener;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private volatile int mState = ConnectionState.DISCONNECTED;
    private BillingClientStateListener mStateListener;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        mStore = PlayStore.get(context);
        mListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    private static BillingResult result(int code, String message) {
        return new BillingResult(code, message);
    }

    public void startConnection(final BillingClientStateListener listener) {
        // Always connects with OK on the next main-loop turn; the real client binds to the Play
        // Store service and can answer with an error.
        mState = ConnectionState.CONNECTING;
        mStateListener = listener;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mState != ConnectionState.CONNECTING) {
                    return;
                }
                mState = ConnectionState.CONNECTED;
                synchronized (mStore) {
                    mStore.connected.add(BillingClient.this);
                }
                listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
            }
        });
    }

    public void endConnection() {
        mState = ConnectionState.CLOSED;
        synchronized (mStore) {
            mStore.connected.remove(this);
        }
    }

    public boolean isReady() {
        return mState == ConnectionState.CONNECTED;
    }

    public int getConnectionState() {
        return mState;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, final ProductDetailsResponseListener listener) {
        final List<ProductDetails> found = new ArrayList<>();
        if (isReady()) {
            synchronized (mStore) {
                for (QueryProductDetailsParams.Product wanted : params.products) {
                    for (ProductDetails details : mStore.products) {
                        if (details.getProductId().equals(wanted.productId)
                                && details.getProductType().equals(wanted.productType)) {
                            found.add(details);
                        }
                    }
                }
            }
        }
        final BillingResult result = answer();
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onProductDetailsResponse(result, found);
            }
        });
    }

    /** The store's purchases are all one-time products (INAPP), the only type this app sells. */
    public void queryPurchasesAsync(QueryPurchasesParams params, final PurchasesResponseListener listener) {
        final List<Purchase> found = isReady() ? mStore.getOwned() : new ArrayList<Purchase>();
        final BillingResult result = answer();
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryPurchasesResponse(result, found);
            }
        });
    }

    /**
     * Ignores the params' product type and returns every history record; Play Billing returns only
     * records of the type asked.
     */
    public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams params, final PurchaseHistoryResponseListener listener) {
        final List<PurchaseHistoryRecord> found = new ArrayList<>();
        if (isReady()) {
            synchronized (mStore) {
                found.addAll(mStore.history);
            }
        }
        final BillingResult result = answer();
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchaseHistoryResponse(result, found);
            }
        });
    }

    /** The flow opens (OK) and, with no one to pay, ends with the user cancelled. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!isReady()) {
            return answer();
        }
        synchronized (mStore) {
            mStore.launchedFlows.add(params.toString());
        }
        purchasesUpdated(BillingResponseCode.USER_CANCELED, "user cancelled", null);
        return result(BillingResponseCode.OK, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
        final BillingResult result = ownedOrNot(params.purchaseToken);
        if (result.getResponseCode() == BillingResponseCode.OK) {
            synchronized (mStore) {
                mStore.acknowledged.add(params.purchaseToken);
            }
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAcknowledgePurchaseResponse(result);
            }
        });
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener listener) {
        final BillingResult result = ownedOrNot(params.purchaseToken);
        if (result.getResponseCode() == BillingResponseCode.OK) {
            synchronized (mStore) {
                mStore.owned.remove(mStore.findOwned(params.purchaseToken));
            }
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeResponse(result, params.purchaseToken);
            }
        });
    }

    void serviceDisconnected() {
        mState = ConnectionState.DISCONNECTED;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mStateListener.onBillingServiceDisconnected();
            }
        });
    }

    void purchasesUpdated(final int code, final String message, final List<Purchase> purchases) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onPurchasesUpdated(result(code, message), purchases);
            }
        });
    }

    private BillingResult answer() {
        return isReady() ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.SERVICE_DISCONNECTED, "not connected");
    }

    private BillingResult ownedOrNot(String purchaseToken) {
        if (!isReady()) {
            return answer();
        }
        return mStore.findOwned(purchaseToken) != null ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.ITEM_NOT_OWNED, "item not owned");
    }
}
