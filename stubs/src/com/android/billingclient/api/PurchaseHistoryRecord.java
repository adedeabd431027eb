// Stand-in for Play Billing's PurchaseHistoryRecord: read from the record's signed JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Equality is identity here; Play Billing's record compares the JSON and signature.
 */
public class PurchaseHistoryRecord {
    private final String mOriginalJson;
    private final String mSignature;
    private final JSONObject mJson;

    public PurchaseHistoryRecord(String jsonPurchaseInfo, String signature) throws JSONException {
        mOriginalJson = jsonPurchaseInfo;
        mSignature = signature;
        mJson = new JSONObject(jsonPurchaseInfo);
    }

    public String getDeveloperPayload() {
        return mJson.optString("developerPayload");
    }

    public int getQuantity() {
        return mJson.optInt("quantity", 1);
    }

    public long getPurchaseTime() {
        return mJson.optLong("purchaseTime");
    }

    public String getPurchaseToken() {
        return mJson.optString("purchaseToken");
    }

    public String getOriginalJson() {
        return mOriginalJson;
    }

    public String getSignature() {
        return mSignature;
    }

    public List<String> getProducts() {
        return Purchase.productsOf(mJson);
    }
}
